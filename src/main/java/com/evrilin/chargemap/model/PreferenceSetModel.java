/*
 * Saves, reads and resets the preference settings through ChargeMapApi, each method making one
 * call that hands the server result to its callback unchanged. A reset returns the same
 * PreferenceSetResponse list type as a read, while a save returns an untyped Object.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.PreferenceSetRequest;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;
import com.evrilin.chargemap.contract.PreferenceSetContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.List;

public class PreferenceSetModel extends BaseModelImpl implements PreferenceSetContract.Model {
    @Override
    public void requestSavePreferenceSet(PreferenceSetRequest request, EnergyCallback<Object> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestSavePreferenceSet(request)
                .call(context,callback);
    }

    @Override
    public void requestGetPreferenceSet(EnergyCallback<List<PreferenceSetResponse>> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getPreferenceSet()
                .call(context,callback);
    }

    @Override
    public void requestResetPreferenceSet(EnergyCallback<List<PreferenceSetResponse>> callback, Context context) {
        EnergyHttp.provide(ChargeMapApi.class)
                .resetPreferenceSetting()
                .call(context,callback);
    }
}
