/*
 * Declares the pairing of an order-list model and presenter. Presenter methods take only the
 * request input, either a typed OrderListRequestChargeMap or a key-value map. Each model method
 * takes the same kind of input plus an EnergyCallback that receives an OrderListResponse, so
 * results come back through the callback rather than as return values.
 */
package com.evrilin.chargemap.contract

import com.evrilin.chargemap.bean.request.OrderListRequestChargeMap
import com.evrilin.chargemap.bean.response.OrderListResponse
import com.evrilin.module.http.config.EnergyCallback

class OrderListContract {
    interface Model {
        fun requestOrderListDataChargeMap(
                orderListRequest: OrderListRequestChargeMap,
                requestCallback: EnergyCallback<OrderListResponse>
        )

        //parkingCharge
        fun requestOrderListParkingCharge(
                map: java.util.HashMap<String, Any?>,
                requestCallback: EnergyCallback<OrderListResponse>
        )
        /**
         * Model map parameters take nullable values (Any?), while the presenter's map parameters
         * take non-null Any.
         */
        fun requestOrderListData(
                map: java.util.HashMap<String, Any?>,
                requestCallback: EnergyCallback<OrderListResponse>
        )
    }

    /**
     * Presenter methods return nothing, so the presenter has to deliver any outcome itself after
     * calling the matching model method.
     */
    interface IPresenter {
        //getOrderListDataChargeMap
        fun getOrderListDataChargeMap(
                orderListRequest: OrderListRequestChargeMap
        )

        //getOrderListParkingCharge
        fun getOrderListParkingCharge(
                map: java.util.HashMap<String, Any>
        )
        fun getOrderListData(
                map: HashMap<String, Any>
        )

    }

}
