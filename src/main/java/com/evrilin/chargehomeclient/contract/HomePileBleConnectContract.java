package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

public interface HomePileBleConnectContract {
    interface View extends ILoadView {
        void onBleDeleteData(HomeNormalResult response);

        void onBleConnectListResult(List<HomePileListSyncRequest> response);

        void onBleConnectAuth(HomeNormalResult response);
    }

    interface Model {
        void requestBleConnectAuth(String pileId, String authCode, HomeEnergyCallback<HomeNormalResult> callback);

        void requestBleConnectList(HomeEnergyCallback<List<HomePileListSyncRequest>> callback);

        void requestDeleteBleData(HomeEnergyCallback<HomeNormalResult> callback);
    }

    interface IPresenter {
        void requestConnectAuth(String deviceId, String authCode);

        void requestBleConnectList();

        void requestBleDeleteData();
    }
}
