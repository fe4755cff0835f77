/*
 * Error screen shown in place of a web page. It reads the url, title and holderId intent extras.
 * When the user retries, the web page opens only if a url was given and the network is available.
 * The web page's native callback either opens the user-manual screen for a returned url, or
 * answers a "holderId" request by passing the stored holder id back to the page through
 * WebViewFragment's native-to-JS callback.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.common.web.WebViewFragment;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class HomeNetworkDefaultActivity extends BaseMvpActivity {

    private TitleBarManager titleBar;
    /**
     * The fields default to an empty string and are replaced only by non-empty extras, so they are
     * never null.
     */
    private String mUrl = "";
    private String mTitle = "";
    private String mHolderId = "";

    @Override
    public int getContentView() {
        return R.layout.home_activity_network_default;
    }

    @Override
    public void initTitleBar() {
        // The extras are read here, before initView installs the retry listener that uses them.
        Intent intent = getIntent();
        if(intent!=null){
            String url = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(url)){
                mUrl = url;
            }
            String title = intent.getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                mTitle = title;
            }
            String holderId = intent.getStringExtra("holderId");
            if(!TextUtils.isEmpty(holderId)){
                mHolderId = holderId;
            }
        }

        titleBar = getTitleBar();
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This back arrow simply finishes and sets no result.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView() {
        TextView btnNetworkEmpty = findViewById(R.id.btn_network_empty);
        btnNetworkEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold; otherwise the click only records tracking and the
                // screen stays, so the user can retry later.
                if (!TextUtils.isEmpty(mUrl) && NetWorkUtils.isNetworkAvailable(HomeNetworkDefaultActivity.this)) {
                    // This screen is finished before the web page starts, so going back from the
                    // web page skips the error screen.
                    finish();
                    WebViewActivity.show(HomeNetworkDefaultActivity.this, mUrl,
                            new NativeCallbackStack.NativeResultCallback() {
                                @Override
                                public void onCallback(HashMap<String, Object> result) {
                                    // A null or empty result from the web page is ignored.
                                    if (result == null || result.isEmpty()) {
                                        return;
                                    }
                                    // A non-empty "url" takes precedence over "type". For example,
                                    // a result holding both a url and type "holderId" only opens
                                    // the manual screen.
                                    if (result.get("url") != null && !TextUtils.isEmpty(result.get("url").toString())) {
                                        String userManual = result.get("url").toString();
                                        Intent intent = new Intent(HomeNetworkDefaultActivity.this, HomePileUserManualActivity.class);
                                        intent.putExtra("user_manual", userManual);
                                        startActivity(intent);
                                    } else if (result.get("type") != null && TextUtils.equals(result.get("type").toString(), "holderId")) {
                                        // The reply echoes the request type and carries mHolderId
                                        // as data, which is an empty string when no holderId extra
                                        // was supplied.
                                        HashMap<String,Object> hashMap = new HashMap<>();
                                        hashMap.put("type", result.get("type"));
                                        hashMap.put("data", mHolderId);
                                        WebViewFragment.Companion.getNative2JSCallback().onNativeCall(hashMap);
                                    }

                                }
                            }, true, mTitle);
                }
                // Tracking is recorded for every retry click, whether or not the web page opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
