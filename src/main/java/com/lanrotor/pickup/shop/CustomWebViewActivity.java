/*
 * Shows a web page in a WebView with a title bar and back button, configured from the launching
 * intent. onCreate reads the url, name and orientation extras, applies the orientation and sets
 * the title. It configures the WebView through initWebView and only then loads the URL, so
 * settings such as JavaScript are in place before the first request. Tracking helpers are called
 * alongside the load, the back click and onNewIntent.
 */
package com.lanrotor.pickup.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrotor.pickup.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class CustomWebViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_web);
        String locationURL = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("name");
        // A missing extra defaults to 1, which setRequestedOrientation takes as
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        int screenMode = getIntent().getIntExtra("orientation", 1);
        setRequestedOrientation(screenMode);


        mWebView = findViewById(R.id.webView);
        ConstraintLayout cl = findViewById(R.id.cl);
        TextView t = cl.findViewById(R.id.tv_title);
        ImageView back = cl.findViewById(R.id.iv_back);

        // The title is set only when it is non-empty, and the 《 and 》 brackets are stripped, so
        // "《Terms》" shows as "Terms".
        if (null != title && !title.isEmpty()) {
            title = title.replace("《", "").replace("》", "");
            t.setText(title);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the on-screen back button behaves like the
                // system back key; the click is reported to tracking afterwards.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initWebView();

        WebView lWebView = mWebView;
        // Loads whatever the url extra holds, then passes the same view and URL to
        // JSHookAop.loadUrl.
        lWebView.loadUrl(locationURL);
        JSHookAop.loadUrl(lWebView, locationURL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Enables JavaScript, DOM storage, database storage and file access, and lets scripts open
     * windows. Wide pages are fitted to the screen, all zoom is turned off, and network images and
     * loads are explicitly unblocked.
     */
    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true);     //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setDomStorageEnabled(true);
        //关闭缩放
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true); //设置可以访问文件

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the push tracking helper; the page is not reloaded from it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
