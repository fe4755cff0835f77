/*
 * Starts payment-signature requests against PayApi through EnergyHttp: each method builds a
 * DataCaller, stores it as the current caller, then starts it with the callback, so cancel reaches
 * only the most recently started request.
 */
package com.evrilin.pay.model;

import android.content.Context;

import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.pay.api.PayApi;
import com.evrilin.pay.bean.AfterPaySignBean;
import com.evrilin.pay.bean.PaySignRequest;

import java.util.HashMap;

/**
 * 支付签名请求；cancel 取消尚未返回的请求
 */
public class PayModel {
    /**
     * Wildcard type so callers of any result type fit; each request overwrites it.
     */
    private DataCaller<?> mCaller;

    public void requestPrepaidPayData(PaySignRequest request, EnergyCallback<String> callback) {
        DataCaller<String> caller = EnergyHttp.provide(PayApi.class).getPrePaySign(request);
        mCaller = caller;
        caller.call(callback);
    }

    public void requestPayData(Context context, PaySignRequest request, EnergyCallback<AfterPaySignBean> callback) {
        DataCaller<AfterPaySignBean> caller = EnergyHttp.provide(PayApi.class).getAfterPaySign(request);
        mCaller = caller;
        caller.call(context, callback);
    }

    /**
     * Overloads the method above; the map form serves the PC parking-fee sign.
     */
    public void requestPayData(Context context, HashMap<String, Object> params, EnergyCallback<String> callback) {
        DataCaller<String> caller = EnergyHttp.provide(PayApi.class).getPCAfterPaySign(params);
        mCaller = caller;
        caller.call(context, callback);
    }

    public void cancel() {
        // Cleared after cancelling, so a second cancel does nothing.
        if (mCaller != null) {
            mCaller.cancel();
            mCaller = null;
        }
    }
}
