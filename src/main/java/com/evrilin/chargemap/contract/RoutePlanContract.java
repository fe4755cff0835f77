/*
 * Declares the route plan screen's presenter and view: a station bubble near the user, a plan's
 * details by order id and the starting charge level. No model interface is declared here.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.RoutePlanDetailBean;
import com.evrilin.chargemap.bean.StartElectricQuantityBean;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the RoutePlan screen: what its view shows, its presenter asks and its model fetches.
 */
public interface RoutePlanContract {

    interface IPresenter {

        /**
         * Takes the user's position as separate latitude and longitude doubles together with the
         * station id.
         */
        void getStationBubbleInfo(Context context, String stationId, double userLat, double userLng);

        void getRoutePlanDetail(Context context, String orderId);

        void getElectricQuantity(Context context);
    }

    interface View extends IBaseView {

        void onStationBubbleResult(StationBubbleResponse bubbleResponse);

        void getRoutePlanDetailSuccess(RoutePlanDetailBean bean);

        /**
         * Called with the starting charge level the presenter looks up without an order id.
         */
        void getElectricQuantitySuccess(StartElectricQuantityBean bean);
    }
}
