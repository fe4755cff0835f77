/*
 * Shows the page named by the "url" intent extra in a BridgeWebView. The activity adds a progress
 * bar, a JavaScript bridge, and routing of non-web URL schemes to other apps. onCreate fixes the
 * order: settings and clients first, then registerNativeHandler creates webViewBridge, then the
 * URL loads. webViewBridge answers the hasWechat bridge call and the weixin check, opens map
 * links, and handles every back action. The WebView client serves font requests through
 * FontInterceptor when it returns a response. It cancels loads on SSL errors and jumps back
 * through history instead of reloading a page already visited.
 */
package com.garnodex.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

@SuppressLint("RestrictedApi")
public class GarnodexWebViewActivity extends BaseActivity {

    private static final String TAG = "WebviewActivity111";
    ProgressBar progressBar;
    RelativeLayout llError;
    protected BridgeWebView mWebView;
    private String hostUrl;
    private String webTitle;
    /**
     * Null until registerNativeHandler runs; onCreate, URL routing and back handling all
     * dereference it.
     */
    public GarnodexWebViewBridge webViewBridge;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        // hostUrl must be read here, before registerNativeHandler passes it to the bridge.
        hostUrl = getIntent().getStringExtra("url");
        webTitle = getIntent().getStringExtra("tittle");

        initView();
        registerNativeHandler();
        // Loading comes after registerNativeHandler, so the "hasWechat" handler is already
        // registered when the page's scripts run.
        loadUrl(hostUrl);
        // Relies on webViewBridge existing, which is why registerNativeHandler is called earlier.
        webViewBridge.log("webview url: " + hostUrl);
        mWebView.send("hello");
    }

    @SuppressLint({"NewApi"})
    private void initView() {
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Replaced at the end of this method by ProgressWebChromeClient, which is the client
        // actually in use.
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        // Masks the FLAG_DEBUGGABLE bit, so remote WebView debugging is on only in debuggable
        // builds.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BridgeWebView.setWebContentsDebuggingEnabled(isDebug);

        // Together with the two file-URL settings below, this blocks HTTP content on HTTPS pages
        // and blocks file: pages from reading other origins. General file access stays enabled.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("sdk_test", "shouldInterceptRequest 2:"+request.getUrl() + " "
                        + Thread.currentThread().getName());
                // The request-based overload only logs and defers to the bridge client. Scheme
                // routing lives in the String overload below.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.d("sdk_test", "shouldInterceptRequest 1:"+request.getUrl() + " "
                        + Thread.currentThread().getName());
                // A non-null FontInterceptor response is served directly and the network is
                // skipped. Null falls through to the bridge client.
                WebResourceResponse response = FontInterceptor.getFontResponse(request.getUrl().toString());
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Restores normal caching after each page finishes. This undoes the LOAD_NO_CACHE
                // that the history jump below sets just before going back.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client handles its own message URLs first. When it consumes one, no
                // scheme routing happens.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                try {
                    // Payment and WeChat URLs go to an external app through ACTION_VIEW. If
                    // startActivity throws, for example when no app handles the scheme, the
                    // exception is printed and the URL continues to the checks below.
                    if (url.startsWith("alipays:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("weixin:")) {
                        // When the bridge reports "0" for WeChat, the URL is consumed without
                        // launching anything, so the WebView does not try to load it either.
                        if (webViewBridge.hasWechat().equals("0")) {
                            return true;
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (url.startsWith("androidamap:") || url.startsWith("baidumap:") || url.startsWith("qqmap:")) {
                    // Map-app schemes are not opened here; the bridge decides how to handle them.
                    webViewBridge.gotoMap(url);
                    return true;
                }

                if (url.startsWith("tel:")) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still has to confirm the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 已在历史记录中的页面直接跳回，不再新开
                WebBackForwardList forwardList = view.copyBackForwardList();
                // Only back-history entries (index below the current one) are matched, so the step
                // passed to goBackOrForward is always negative. Example: 4 entries, current index
                // 3, URL matching index 1 gives a step of 1 - 3 = -2.
                for (int i = 0; i < forwardList.getSize(); i++) {
                    if (i < forwardList.getCurrentIndex()) {
                        if (url.equals(forwardList.getItemAtIndex(i).getUrl()) && view.canGoBackOrForward(i - forwardList.getCurrentIndex())) {
                            // Forces a fresh copy of the page being returned to. onPageFinished
                            // switches back to LOAD_DEFAULT.
                            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            view.goBackOrForward(i - forwardList.getCurrentIndex());
                            return true;
                        }
                    }
                }
                // No rule matched, so the WebView loads the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new ProgressWebChromeClient());
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);

        // Called with the same URL immediately after the WebView load starts.
        JSHookAop.loadUrl(mWebView, url);
    }

    /**
     * A value of 100 resets and hides the bar, and any other value shows it with that progress.
     * The null check keeps this a no-op if the layout has no progress_bar.
     */
    private void updateProgress(int newProgress) {
        if (progressBar != null) {
            if (newProgress == 100) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            prepareFileChooser();
            return true;
        }


        private void prepareFileChooser() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // Updates the activity's bar before the default handling runs.
            updateProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The dialog cannot be dismissed, so the user must press OK or Cancel. OK grants
            // location to that origin and Cancel denies it; neither choice is remembered (retain
            // is false).
            new AlertDialog.Builder(GarnodexWebViewActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            TextUtils.isEmpty(title);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
            Log.d("webview_debug", "request" + request + " " + request.getOrigin());
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action is handed entirely to the bridge, and the activity never finishes
        // through super.onBackPressed().
        webViewBridge.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Consuming the back key here sends it to the same bridge method as onBackPressed, so both
        // back paths behave the same.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webViewBridge.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached before stopLoading and destroy, so no further callbacks reach this
        // activity once it is torn down; destroy must come last.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        hostUrl = null;
    }

    public void registerNativeHandler() {
        // Needs mWebView and hostUrl, both set earlier in onCreate.
        webViewBridge = new GarnodexWebViewBridge(this, mWebView, hostUrl);
        // Bridge messages with no matching registered handler go to this default handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // The WeChat check runs once here. Later "hasWechat" calls from the page get this
        // snapshot, whereas weixin: URL routing asks the bridge again each time.
        final String has = webViewBridge.hasWechat();
        mWebView.registerHandler("hasWechat", (data, function) -> {
            function.onCallBack(has);
        });
    }
}
