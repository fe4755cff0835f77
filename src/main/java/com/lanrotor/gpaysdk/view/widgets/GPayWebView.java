/*
 * Sets up a WebView for payment pages: JavaScript, DOM storage and cookies, including third-party
 * cookies, are enabled in init. Every link the page follows goes through shouldOverrideUrlLoading.
 * Links starting with "alipay" go to the OnWebViewLoadCallBack, and all others are reloaded in
 * this view. JavaScript alerts, confirms and prompts are confirmed at once, with no dialog shown.
 * Call setCallBack before the page can reach an alipay link, or that link is only logged.
 */
package com.lanrotor.gpaysdk.view.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrotor.gpaysdk.common.GPaySdkConstants;
import com.lanrotor.gpaysdk.utils.OnWebViewLoadCallBack;
import com.lanrotor.gpaysdk.utils.PayLog;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class GPayWebView extends WebView {
    /**
     * Null until setCallBack is called, and read on each alipay link.
     */
    OnWebViewLoadCallBack callBack;

    public void setCallBack(OnWebViewLoadCallBack callBack) {
        this.callBack = callBack;
    }

    public GPayWebView(Context context) {
        super(getFixedContext(context));
        init(context);
    }

    public GPayWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init(context);
    }

    public GPayWebView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init(context);
    }

    /**
     * Wraps the caller's context in one from createConfigurationContext with a freshly built
     * Configuration. The WebView superclass gets this wrapped context, while init still receives
     * the original.
     */
    private static Context getFixedContext(Context context) {
        Configuration configuration = new Configuration();
        return context.createConfigurationContext(configuration);
    }

    private void init(Context context) {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, so this instance is passed in.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        webSettings.setDomStorageEnabled(true);
        this.setVerticalScrollbarOverlay(true);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PayLog.d(GPaySdkConstants.TAG, "===page start=>" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PayLog.d(GPaySdkConstants.TAG, "===page finish=>" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PayLog.d(GPaySdkConstants.TAG, "===page override=>" + url);
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    if (callBack != null)
                        callBack.overLoad(url);
                    else Log.e(GPaySdkConstants.TAG, "set webView callback now!!" + url);
                } else {
                    view.loadUrl(url);
                    JSHookAop.loadUrl(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failure is only logged; the page and the callback get no notice.
                Log.e(GPaySdkConstants.TAG, "===page override=>" + failingUrl);
            }

        });

        this.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PayLog.d(GPaySdkConstants.TAG, "======>onReceivedTitle:" + title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                PayLog.d(GPaySdkConstants.TAG, "======>onJsAlert:" + message);
                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                PayLog.d(GPaySdkConstants.TAG, "======>onJsConfirm:" + message);
                // Every confirm gets a positive answer, so pages that ask before going on always
                // go on.
                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                PayLog.d(GPaySdkConstants.TAG, "======>onJsPrompt:" + message);
                // The prompt is confirmed without asking the user for text.
                result.confirm();
                return super.onJsPrompt(view, url, message, message, result);
            }
        });

    }
}
