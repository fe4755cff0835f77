/*
 * Account operations for a pile's shared users: listing them, binding, enabling sharing, renaming,
 * deleting, and renaming the pile itself. All but the last go over HTTP through HomePileApi;
 * renaming the pile over Bluetooth goes through the BluetoothManager singleton instead.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeBindAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeModifyAccountNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeShareAccountEnableRequest;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeAccountContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomeAccountModel extends HomeBasePileModel implements HomeAccountContract.Model {
    
    @Override
    public void requestSharedUserList(String holderId, HomeEnergyCallback<List<HomeAccountInfoResponse>> callback) {
        // Keyed by holder id, and the only request here without sourceOnly, so the callback gets a
        // list of account objects rather than a String.
        EnergyHttp.provide(HomePileApi.class)
                .requestSharedUserList(holderId)
                .call(callback);
    }

    @Override
    public void requestBindAccount(HomeBindAccountRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestBindAccount(request)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestAccountShareEnable(HomeShareAccountEnableRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestAccountShareEnable(request)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestModifyAccountName(HomeModifyAccountNameRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestModifyAccountName(request)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestDeleteAccount(HomeShareAccountEnableRequest request, HomeEnergyCallback<String> callback) {
        // Deletion reuses the request type of the share enable call, so the same fields identify
        // the account.
        EnergyHttp.provide(HomePileApi.class)
                .requestDeleteAccount(request)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestModifyPileCustomName(String pileId, String name, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class)
                .requestModifyPileCustomName(pileId, name)
                .sourceOnly()
                .call(callback);
    }

    @Override
    public void requestBleModifyPileCustomName(String name, HomeEnergyCallback<HomeNormalResult> callback) {
        // The callback is set before the command is sent, so it is in place when the pile replies;
        // the result type is HomeNormalResult rather than the String of the HTTP rename.
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        BluetoothManager.getInstance().modifyBleName(name);
    }
}
