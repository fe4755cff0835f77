package com.evrilin.chargemap.contract.base;

import android.content.Context;
import com.evrilin.chargemap.bean.SortResult;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.module.http.config.EnergyCallback;
import java.util.HashMap;
import java.util.List;

/**
 * The contract of the BaseChargeStation screen: what its view shows, its presenter asks and its model fetches.
 */
public interface BaseChargeStationContract {

    interface Model {

        void requestHttpSearchData(Context context, HashMap<String, Object> params, EnergyCallback<SearchMapResponse> callback, int searchType);

        void requestStationBubble(Context context, HashMap<String, Object> params, EnergyCallback<StationBubbleResponse> callback);

        void requestSortData(Context context, EnergyCallback<List<SortResult>> callback);
    }
}
