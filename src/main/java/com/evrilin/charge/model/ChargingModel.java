/*
 * Data layer for the charging screen. Each method builds the HHChargeApi proxy through EnergyHttp,
 * issues one request and passes the caller's callback straight to call, so success and failure go
 * unchanged to the presenter. No state is held here, and the calls may be made in any order.
 */
package com.evrilin.charge.model;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.charge.bean.request.StopChargeRequest;
import com.evrilin.charge.bean.response.StopChargeResponse;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.charge.contract.ChargingContract;
import com.evrilin.charge.http.HHChargeApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

public class ChargingModel extends BaseModelImpl implements ChargingContract.Model {

    @Override
    public void requestIsDc(String orderId,
                            EnergyCallback<Boolean> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .requestIsDc(orderId)
                .call(callback);
    }

    /**
     * The request object is sent as given; any checking of its fields is left to the caller.
     */
    @Override
    public void requestStopCharge(StopChargeRequest params,
                                  EnergyCallback<StopChargeResponse> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .requestStopCharge(params)
                .call(callback);
    }

    @Override
    public void requestStopCode(String orderId,
                                EnergyCallback<StopCodeResponse> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .requestStopCode(orderId)
                .call(callback);
    }

    @Override
    public void getFeedbackContactorList(EnergyCallback<FeedbackContactorBean> callback) {
        EnergyHttp.provide(HHChargeApi.class)
                .getFeedbackContactorList()
                .call(callback);
    }
}
