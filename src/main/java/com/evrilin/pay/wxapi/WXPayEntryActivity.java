/*
 * Receives the WX SDK's payment callback as an Activity. It builds an IWXAPI handle with the
 * configured app id and hands the launching intent to handleIntent, which calls back onResp.
 * onResp turns the result code into a PayResultEvent, posts it on the default EventBus and then
 * finishes.
 */
package com.evrilin.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.pay.bean.pay.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, EvriLinApi.buildSdk().getConfigManager().getWxAppId());
        try {
            // Exceptions from handling the first intent are printed and swallowed rather than
            // crashing creation.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent; api was created in
        // onCreate, so it is set here.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        int errCode = baseResp.errCode;
        // For example, errCode 0 posts PayResultEvent(true), while -1, -2 or any other value posts
        // false, so listeners cannot tell a cancellation from a failure.
        if (errCode == 0) {
            //成功
            EventBus.getDefault().post(new PayResultEvent(true));
        } else if (errCode == -1) {
            //错误
            EventBus.getDefault().post(new PayResultEvent(false));
        } else if (errCode == -2) {
            //用户取消
            EventBus.getDefault().post(new PayResultEvent(false));
        } else {
            EventBus.getDefault().post(new PayResultEvent(false));
        }

        // Every branch reaches this call, so the screen closes after one response.
        finish();
    }
}
