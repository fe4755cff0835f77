package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;

public interface HomePileTestContract {
    interface View extends ILoadView {
        void onStartTestSuccess(String selfCheckingId);

        void onTestProgressData(HomePileTestResponse homePileTestResponse);

        void onTestProgressError(String result);

        void onStartVersionUpdateResult(HomeNormalResult result);

        void onUpdateProgressResult(HomeUpdateVersionResponse homeUpdateVersionResponse);

        void onBleVersionUpdateResult(HomeUpdateVersionResponse homeUpdateVersionResponse);
    }

    interface Model {
        void requestHttpTestData(String pileId, HomeEnergyCallback<String> callback);

        void requestHttpTestProgressData(String pileId, HomeEnergyCallback<HomePileTestResponse> callback);

        void requestHttpUpdateVersionData(String pileId, HomeEnergyCallback<HomeUpdateVersionResponse> callback);

        void requestBleUpdateVersion(HomeEnergyCallback<HomeUpdateVersionResponse> callback);
    }

    interface IPresenter {
        void getStartTest(String sleepSn);

        void getTestProgress(String sleepSn);

        void startVersionUpdate(HomePileControlRequest body);

        void getUpdateProgressData(String userId);

        void getBleUpdateVersion();
    }
}
