package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomeChargeHttpContract {
    interface Model {
        void requestQueryChargeState(String pileId, HomeEnergyCallback<HomeChargeStateResponse> callback);
    }

    interface IPresenter {
        void queryChargeState(String mPileId);

        void startCharge(HomePileControlRequest startChargeRequest);

        void stopCharge(HomePileControlRequest stopChargeRequest);
    }
}
