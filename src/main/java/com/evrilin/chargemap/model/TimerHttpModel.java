/*
 * Sends two order-status requests through ChargeMapApi, one for the charge state and one for the
 * payment-freeze status. Each builds the same one-entry map from orderNo and is forwarded with the
 * caller's Context and callback.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.PayFreezeBean;
import com.evrilin.chargemap.contract.TimerHttpContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.HashMap;

public class TimerHttpModel extends BaseModelImpl implements TimerHttpContract.Model {
    @Override
    public void requestQueryChargeState(Context context, String orderNo, EnergyCallback<ChargeStateResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The orderNo argument is sent under the key "orderDetailId", the same key that
        // requestPayFreezeStatus uses.
        params.put("orderDetailId", orderNo);
        EnergyHttp.provide(ChargeMapApi.class)
                .getQueryChargeState(params)
                .call(context, callback);
    }

    @Override
    public void requestPayFreezeStatus(Context context, String orderNo, EnergyCallback<PayFreezeBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderNo);
        EnergyHttp.provide(ChargeMapApi.class)
                .requestPayFreezeStatus(params)
                .call(context, callback);
    }

}
