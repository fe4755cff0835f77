package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.RoutePlanRequest;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.model.base.BaseChargeStationModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.HashMap;
import java.util.Map;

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

    /** the bubble of a station, from the request's fields given as a map */
    public void requestStationBubble(Context context, Map<String, Object> params, EnergyCallback<StationBubbleResponse> callback) {
        requestStationBubble(context, new HashMap<>(params), callback);
    }
}
