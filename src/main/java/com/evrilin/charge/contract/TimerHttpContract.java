package com.evrilin.charge.contract;

import com.evrilin.charge.bean.request.ChargeBillRequest;
import com.evrilin.charge.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.module.http.config.EnergyCallback;

/**
 * The timed queries of the charging page: the charge state and the settlement (stop) state.
 */
public interface TimerHttpContract {

    interface IPresenter {
        void queryChargeState(String orderId);

        void queryStopChargeState(ChargeBillRequest chargeBillRequest);
    }

    interface Model {
        void requestQueryChargeState(String orderId, EnergyCallback<ChargeStateResponse> callback);

        void requestQueryStopChargeState(ChargeBillRequest params, EnergyCallback<OrderDetailResponse> callback);
    }
}
