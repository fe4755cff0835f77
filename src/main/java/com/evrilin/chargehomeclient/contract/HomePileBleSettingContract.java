package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;

public interface HomePileBleSettingContract {
    interface Model {
        void requestBlePileSettingInfo(String pileId, HomeEnergyCallback<HomeNormalResult> callback);

        void requestBlePileAuthControl(String pileId, boolean isOn, HomeEnergyCallback<HomeNormalResult> callback);
    }

    interface IPresenter {
        void getPileSettingInfo(String mac);

        void setPileAuthControl(String mac, boolean isOpen);
    }
}
