// Stand-in for the JsBridge library (see README, "Stand-ins"): a WebView that exchanges JSON
// messages with the page. Native to page: javascript:WebViewJavascriptBridge._handleMessageFromNative
// (queued until the page has loaded); page to native: a yy://return/<json list of messages> link.
// Message fields: handlerName, data, callbackId, responseId, responseData.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://return/";
    /** The page side of the bridge, installed when a page has loaded. */
    static final String PAGE_BRIDGE = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;function post(m){location.href='" + SCHEME + "'+encodeURIComponent(JSON.stringify([m]));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var m={handlerName:k,data:d};if(f){m.callbackId='js_'+(++n);c[m.callbackId]=f;}post(m);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){c[m.responseId](m.responseData);delete c[m.responseId];return;}"
            + "var f=h[m.handlerName];if(f)f(m.data,function(r){if(m.callbackId)post({responseId:m.callbackId,responseData:r});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<String> pending = new ArrayList<>();
    private long lastId;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void send(String data) {
        callHandler(null, data, null);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++lastId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatch(message);
    }

    private void dispatch(JSONObject message) {
        String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        if (pending != null) {
            pending.add(js);
        } else {
            // This stub calls loadUrl on whatever thread sends the message, unlike the library,
            // which sends a message only when called on the main thread and otherwise drops it.
            loadUrl(js);
        }
    }

    void onPageLoaded() {
        loadUrl(PAGE_BRIDGE);
        List<String> queued = pending;
        pending = null;
        if (queued != null) {
            for (String js : queued) {
                loadUrl(js);
            }
        }
    }

    /** Takes the page's messages from a bridge link; false for any other link. */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(url.substring(SCHEME.length()), "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                onMessageFromPage(messages.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    void onMessageFromPage(JSONObject message) {
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            dispatch(response);
        };
        String name = message.optString("handlerName", null);
        BridgeHandler handler = name != null && handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }
}
