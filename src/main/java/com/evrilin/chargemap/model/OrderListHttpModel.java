/*
 * Forwards three order-list queries to ChargeMapApi without a Context, each handing its callback
 * an OrderListResponse unchanged. The methods differ only in how the parameters are given and
 * which endpoint they reach: a free map, a typed OrderListRequestChargeMap, and a map for
 * parking-charge orders.
 */
package com.evrilin.chargemap.model;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.OrderListRequestChargeMap;
import com.evrilin.chargemap.bean.response.OrderListResponse;
import com.evrilin.chargemap.contract.OrderListContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.HashMap;

public class OrderListHttpModel extends BaseModelImpl implements OrderListContract.Model {
    @Override
    public void requestOrderListData(HashMap<String, Object> data, EnergyCallback<OrderListResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestOrderListData(data)
                .call(callback);
    }

    @Override
    public void requestOrderListDataChargeMap(OrderListRequestChargeMap orderListRequest, EnergyCallback<OrderListResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestOrderListDataChargeMap(orderListRequest)
                .call(callback);
    }

    @Override
    public void requestOrderListParkingCharge(HashMap<String, Object> params, EnergyCallback<OrderListResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getParkingChargeOrderList(params)
                .call(callback);
    }
}
