/*
 * Data layer for the polling of a charge in progress. One request reads the current charge state
 * by order id, the other asks for the stop state with a bill request and returns an order detail.
 * Each passes the caller's callback straight through and keeps no state.
 */
package com.evrilin.charge.model;

import com.evrilin.charge.bean.request.ChargeBillRequest;
import com.evrilin.charge.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.charge.contract.TimerHttpContract;
import com.evrilin.charge.http.HHChargeApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

public class TimerHttpModel extends BaseModelImpl implements TimerHttpContract.Model {

    @Override
    public void requestQueryChargeState(String orderId,
                                        EnergyCallback<ChargeStateResponse> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .requestQueryChargeState(orderId)
                .call(callback);
    }

    /**
     * The result type is OrderDetailResponse from the chargemap package, not a charge-state type.
     */
    @Override
    public void requestQueryStopChargeState(ChargeBillRequest params,
                                            EnergyCallback<OrderDetailResponse> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .requestQueryStopChargeState(params)
                .call(callback);
    }
}
