/*
 * Declares the presenter and model for loading stations onto the map, filter options, a station
 * bubble and sort data. The Model here has only two requests, the map list and the filter data; no
 * view interface is declared.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.module.http.config.EnergyCallback;
import java.util.HashMap;
import java.util.List;

/**
 * The contract of the MapHttp screen: what its view shows, its presenter asks and its model fetches.
 */
public interface MapHttpContract {

    interface IPresenter {

        void getMapChargeListData(SearchMapRequest request);

        /**
         * Takes the query as a free-form map plus a center point, while getMapChargeListData takes
         * a typed SearchMapRequest.
         */
        void getChargeStationList(HashMap<String, Object> params,
                                     double centerLat, double centerLon);

        void getScreenData();

        void getStationBubbleInfo(Context context, String stationId);

        void getSortData();
    }

    interface Model {

        void requestHttpMapChargeListData(Context context, SearchMapRequest searchMapRequest,
                                             EnergyCallback<List<ChargeStationListResponse>> callback);

        /**
         * Returns the filter groups as ScreenBeanResponse entries, each with its own DataListBean
         * options.
         */
        void requestScreenData(Context context ,EnergyCallback<List<ScreenBeanResponse>> callback);
    }
}
