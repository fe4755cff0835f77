/*
 * Issues the three network requests behind adding a station evaluation: fetching a remark URL,
 * fetching the selectable evaluation remarks and submitting the evaluation. Each builds the
 * ChargeMapApi proxy through EnergyHttp and passes the caller's callback on unchanged.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.AddEvaluateRequest;
import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.chargemap.contract.AddEvaluateContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.List;

public class AddEvaluateModel extends BaseModelImpl implements AddEvaluateContract.Model {

    @Override
    public void requestRemarkUlr(EnergyCallback<String> callback) {
        EnergyHttp.provide(ChargeMapApi.class).requestRemarkUlr().call(callback);
    }

    @Override
    public void requestEvaluateRemark(EnergyCallback<List<EvaluateRemarkResponse>> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getEvaluateRemark().call(callback);
    }

    public void requestAddEvaluate(Context context, AddEvaluateRequest request, EnergyCallback<String> callback) {
        // Unlike the two lookups, the submit call passes the Context into call along with the
        // callback.
        EnergyHttp.provide(ChargeMapApi.class).addEvaluate(request).call(context, callback);
    }


}
