/*
 * Sends two phone-keyed requests through ChargeMapApi, each with the caller's Context:
 * openZeekrScore, which returns a String, and getPlugPayInfo, which returns a PlugPayInfo. Both
 * forward their callback unchanged.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.plug_pay.PlugPayInfo;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

public class PlugPayModel {

    public void requestOpenZeekrScore(Context context,String phone, EnergyCallback<String> callback) {

        EnergyHttp.provide(ChargeMapApi.class)
                .openZeekrScore(phone)
                .call(context,callback);
    }

    public void getPlugPayUserInfo(Context context,String phone, EnergyCallback<PlugPayInfo> callback){
        EnergyHttp.provide(ChargeMapApi.class)
                .getPlugPayInfo(phone)
                .call(context,callback);
    }

}
