/*
 * Supplies the charging screen's server calls: login, OAuth, pile details, the list of piles for
 * Bluetooth connection, a firmware file lookup and an app version notice. Each method builds a
 * HomePileApi proxy with EnergyHttp and lets call() deliver the parsed response to the given
 * callback. No state links the methods, so their order is left to the caller.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.VersionWarnBean;
import com.evrilin.chargehomeclient.bean.request.HomeLoginRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomeLoginResponse;
import com.evrilin.chargehomeclient.bean.response.HomeOAuthResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomeChargeModel extends HomeBasePileModel implements HomeChargeContract.Model {

    @Override
    public void requestHttpLoginData(HomeLoginRequest request, HomeEnergyCallback<HomeLoginResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpLoginData(request).call(callback);
    }

    @Override
    public void requestHttpOAuth(HomeEnergyCallback<HomeOAuthResponse> callback) {
        // Takes no input, and hands whatever the OAuth endpoint returns to the callback as a
        // HomeOAuthResponse.
        EnergyHttp.provide(HomePileApi.class).requestHttpOAuth().call(callback);
    }

    @Override
    public void requestPileAboutData(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestPileInfo(pileId).call(callback);
    }

    @Override
    public void requestBleConnectList(HomeEnergyCallback<List<HomePileListSyncRequest>> callback) {
        // The reply is typed as a list of HomePileListSyncRequest, the same bean used for pile
        // syncing, not a dedicated response class.
        EnergyHttp.provide(HomePileApi.class).requestBleConnectList().call(callback);
    }

    @Override
    public void requestFtpUpdateFile(String bluetoothId, HomeEnergyCallback<HomeFtpUpgradeFileResponse> callback) {
        // The firmware file is looked up by the pile's Bluetooth id rather than by a pileId.
        EnergyHttp.provide(HomePileApi.class).requestFtpUpdateFile(bluetoothId).call(callback);
    }

    @Override
    public void requestVersionWarn(HomeEnergyCallback<VersionWarnBean> callback) {
        EnergyHttp.provide(HomePileApi.class).getVersionWarn().call(callback);
    }
}
