package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.RoutePlanRequest;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.model.base.BaseChargeStationModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

/**
 * Model of the route plan: the plan with its charging stops, and the station requests of
 * BaseChargeStationModel.
 */
public class RoutePlanModel extends BaseChargeStationModel {

    public void requestRoutePlanData(Context context, RoutePlanRequest request, EnergyCallback<RoutePlanResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getRoutePlanData(request)
                .call(context, callback);
    }
}
