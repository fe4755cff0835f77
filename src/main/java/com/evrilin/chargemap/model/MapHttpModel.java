/*
 * Wraps two map-screen requests to ChargeMapApi and passes the caller's callback straight to call,
 * so results and errors arrive there unchanged. requestHttpMapChargeListData fetches stations for
 * a SearchMapRequest, and requestScreenData fetches the filter options.
 */
package com.evrilin.chargemap.model;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.chargemap.contract.MapHttpContract;
import com.evrilin.chargemap.model.base.BaseChargeStationModel;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.HashMap;
import java.util.List;

public class MapHttpModel extends BaseChargeStationModel implements MapHttpContract.Model {
    @Override
    public void requestHttpMapChargeListData(Context context, SearchMapRequest searchMapRequest,
                                             EnergyCallback<List<ChargeStationListResponse>> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getMapChargeListData(searchMapRequest)
                .call(context, callback);
    }

    @Override
    public void requestScreenData(Context context ,EnergyCallback<List<ScreenBeanResponse>> callback) {
        // Sends an empty parameter map, so the filter request takes no input from the caller.
        HashMap<String, Object> params = new HashMap<>();
        EnergyHttp.provide(ChargeMapApi.class)
                .getFilterData(params)
                .call(context, callback);
    }
}
