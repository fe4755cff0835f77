/*
 * Charge-station model that adds station search, detail, map bubble and sort-option requests to
 * the comment check it inherits. Each method builds one ChargeMapApi call and forwards the
 * response to the given callback, bound to the caller's context.
 */
package com.evrilin.chargemap.model.base;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.SortResult;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.contract.base.BaseChargeStationContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.HashMap;
import java.util.List;

public class BaseChargeStationModel extends BaseCanCommentModel implements BaseChargeStationContract.Model {

    @Override
    public void requestHttpSearchData(Context context, HashMap<String, Object> params, EnergyCallback<SearchMapResponse> callback, int searchType) {
        // searchType 0 fetches the plain recommendation list. Every other value, such as 1, uses
        // the search recommendation endpoint with the same params.
        if (searchType == 0) {
            EnergyHttp.provide(ChargeMapApi.class)
                    .getRecommendList(params)
                    .call(context, callback);
        } else {
            EnergyHttp.provide(ChargeMapApi.class)
                    .getSearchRecommendList(params)
                    .call(context, callback);
        }
    }

    /**
     * Looks up a single station by its id, and is the only call here that takes no params map.
     */
    public void getStationDetail(Context context, String id, EnergyCallback<ChargeStationDetailResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getStationDetail(id)
                .call(context, callback);
    }

    @Override
    public void requestStationBubble(Context context, HashMap<String, Object> params, EnergyCallback<StationBubbleResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getStationBubble(params)
                .call(context, callback);
    }

    @Override
    public void requestSortData(Context context, EnergyCallback<List<SortResult>> callback) {
        // Sort options are always requested with the fixed params map {type: 1}, so callers cannot
        // change the filter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        EnergyHttp.provide(ChargeMapApi.class)
                .getSortData(params)
                .call(context, callback);
    }
}
