package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateNameRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;

public interface HomePileAboutContract {
    interface View extends ILoadView {
        void onPileInfoResult(HomePileInfoResponse response);

        void onStartVersionUpdateResult(HomeNormalResult response);

        void onUpdateBleName(HomeNormalResult response);

        void onUpdateBleAndCustomName(HomeNormalResult response);

        void onUpdateNameResult(HomeNormalResult response);

        void onUpdateProgressResult(HomeUpdateVersionResponse response);

        void onBleVersionUpdateResult(HomeUpdateVersionResponse response);

        void onUpdateFtpBleFirmFileResult(HomeFtpUpgradeFileResponse response);
    }

    interface Model {
        void requestHttpUpdateNameData(HomeUpdateNameRequest request, HomeEnergyCallback<String> callback);

        void requestHttpUpdateVersionData(String pileId, HomeEnergyCallback<HomeUpdateVersionResponse> callback);

        void requestPileInfo(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback);

        void requestBleUpdateNameData(String name, HomeEnergyCallback<String> callback);

        void requestBleUpdateAndCustomName(HomeUpdateNameRequest request, HomeEnergyCallback<String> callback);

        void requestBleUpdateVersion(HomeEnergyCallback<HomeUpdateVersionResponse> callback);

        void requestFtpBleFirmUpdateFile(String fileName, String targetVersion, HomeEnergyCallback<HomeFtpUpgradeFileResponse> callback);
    }

    interface IPresenter {
        void getUpdateNameData(HomeUpdateNameRequest request);

        void getUpdateProgressData(String pileId);

        void getPileInfo(String pileId);

        void startVersionUpdate(HomePileControlRequest request);

        void getUpdateBleNameData(String newName);

        void getUpdateBleAndCustomName(HomeUpdateNameRequest request);

        void getBleUpdateVersion();

        void getFtpBleFirmFileData(String bleMac, String version);
    }
}
