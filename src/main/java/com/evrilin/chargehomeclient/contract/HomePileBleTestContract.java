package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomePileBleTestContract {
    interface Model {
        void requestBleTestProgressData(String pileId, HomeEnergyCallback<HomePileTestResponse> callback);

        void requestBleUpdateVersionData(String pileId, String targetPileVersion, HomeEnergyCallback<HomeUpdateVersionResponse> callback);
    }

    interface IPresenter {
        void getTestProgress(String mac);

        void getUpdateProgressData(String mac);

        void startVersionUpdate(String mac);
    }
}
