/*
 * Fetches prepaid information with a single request that takes no parameters, passing the Context
 * and delivering the PrepaidInfoResponse straight to the callback.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.PrepaidInfoResponse;
import com.evrilin.chargemap.contract.PrepaidContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

public class PrepaidModel extends BaseModelImpl implements PrepaidContract.Model {

    @Override
    public void requestPrepaid(Context context, EnergyCallback<PrepaidInfoResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestPrepaid()
                .call(context, callback);
    }
}
