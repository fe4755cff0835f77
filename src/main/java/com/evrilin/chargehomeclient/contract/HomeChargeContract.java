package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.VersionWarnBean;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.request.HomeLoginRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomeLoginResponse;
import com.evrilin.chargehomeclient.bean.response.HomeOAuthResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;
import java.util.List;

public interface HomeChargeContract {
    interface View extends ILoadView {
        void onLoginSuccess(HomeLoginResponse response);

        void onUpdateFtpFileResult(HomeFtpUpgradeFileResponse response);

        void onVersionWarnSuccess(VersionWarnBean response);

        void onPileSuccess(List<HomePileInfoResponse> list);

        void onPileFailed(String message);

        void onAddPileSuccess(HomeNormalResult result);

        void onAddPileFailed();

        void onAuthResult(HomeOAuthResponse response);

        void onPileAboutSuccess(HomePileInfoResponse pileAbout);

        void onBleConnectListResult(List<HomePileListSyncRequest> list);
    }

    interface Model {
        void requestHttpLoginData(HomeLoginRequest request, HomeEnergyCallback<HomeLoginResponse> callback);

        void requestHttpOAuth(HomeEnergyCallback<HomeOAuthResponse> callback);

        void requestPileAboutData(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback);

        void requestBleConnectList(HomeEnergyCallback<List<HomePileListSyncRequest>> callback);

        void requestFtpUpdateFile(String bluetoothId, HomeEnergyCallback<HomeFtpUpgradeFileResponse> callback);

        void requestVersionWarn(HomeEnergyCallback<VersionWarnBean> callback);
    }

    interface IPresenter {
        void getLoginData(HomeLoginRequest request);

        void getPileData();

        void getAddPileData(HomeAddPileRequest request);

        void getOAuthData();

        void getPileAboutData(String pileId);

        void requestBleConnectList();

        void getFtpFileData(String version);

        void getVersionWarn();
    }
}
