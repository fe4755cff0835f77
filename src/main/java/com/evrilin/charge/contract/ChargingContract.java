/*
 * Declares the three roles of the charging page. The method sets pair up: each presenter call has
 * a model request that hands back a result through an EnergyCallback, typed like the reply that a
 * view method receives.
 */
package com.evrilin.charge.contract;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.charge.bean.request.StopChargeRequest;
import com.evrilin.charge.bean.response.StopChargeResponse;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.ILoadView;

/**
 * The charging page: its view, presenter and model.
 */
public interface ChargingContract {

    /**
     * Receives the replies: onStopChargeFailed takes only a message string, while each other
     * method takes the typed reply of the matching model request.
     */
    interface View extends ILoadView {
        void onIsDc(boolean isDc);

        void onStopCharge(StopChargeResponse response);

        void onStopChargeFailed(String msg);

        void onStopCode(StopCodeResponse response);

        void getFeedbackContactorListSuccess(FeedbackContactorBean vo);
    }

    interface IPresenter {
        void isDc(String orderId);

        void stopCharge(StopChargeRequest params);

        void getStopCode(String orderId);

        void getFeedbackContactorList();
    }

    /**
     * Each request hands its result to the callback instead of returning it, which is why all four
     * methods return void.
     */
    interface Model {
        void requestIsDc(String orderId, EnergyCallback<Boolean> callback);

        void requestStopCharge(StopChargeRequest params, EnergyCallback<StopChargeResponse> callback);

        void requestStopCode(String orderId, EnergyCallback<StopCodeResponse> callback);

        void getFeedbackContactorList(EnergyCallback<FeedbackContactorBean> callback);
    }
}
