package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomeChargeBleContract {
    interface IModel {
        void queryChargeStatus(String pileId, HomeEnergyCallback<HomeChargeStateResponse> callback);

        void switchPileCharge(String pileId, boolean isOn, HomeEnergyCallback<HomeNormalResult> callback);

        void queryPileBleNetwork(HomeEnergyCallback<HomeNormalResult> callback);

        void queryPileBleVersion(HomeEnergyCallback<HomeNormalResult> callback);
    }

    interface IPresenter {
        void queryChargeState(String mac);

        void startCharge(String mac);

        void stopCharge(String mac);

        void queryPileBleNetwork();

        void queryPileBleVersion();
    }
}
