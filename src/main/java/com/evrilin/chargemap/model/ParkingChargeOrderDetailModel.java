/*
 * Fetches a parking-charge order's detail and its payment status from ChargeMapApi, each with a
 * single call made without a Context that forwards its callback unchanged.
 */
package com.evrilin.chargemap.model;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.ParkingChargeOrderDetailBean;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.HashMap;

public class ParkingChargeOrderDetailModel {

    public void getOrderDetail(HashMap<String, Object> params, EnergyCallback<ParkingChargeOrderDetailBean> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getParkingChargeOrderDetail(params)
                .call(callback);
    }

    /**
     * Unlike OrderDetailModel, the id is passed directly to getPayStatus instead of being wrapped
     * in a map.
     */
    public void getPayStatusData(String orderDetailId, EnergyCallback<PayResultResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class)
                .getPayStatus(orderDetailId)
                .call(callback);
    }
}
