/*
 * Connects the app to a pile over Bluetooth. It authorises the link with an auth code and can
 * clear the pile's stored Bluetooth data. Separately, it fetches from the server the list of piles
 * that can be connected. The Bluetooth methods register the callback on the BluetoothManager
 * singleton before sending the command, while the list request goes through EnergyHttp.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleConnectContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomePileBleConnectModel extends HomeBasePileControlModel
        implements HomePileBleConnectContract.Model {
    @Override
    public void requestBleConnectAuth(String pileId, String authCode, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // Only authCode is sent to the pile, and the outcome comes back as a HomeNormalResult.
        BluetoothManager.getInstance().requestChargeAuth(authCode);
    }

    @Override
    public void requestBleConnectList(HomeEnergyCallback<List<HomePileListSyncRequest>> callback) {
        EnergyHttp.provide(HomePileApi.class).requestBleConnectList().call(callback);
    }

    @Override
    public void requestDeleteBleData(HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // Clearing is a single command with no arguments. Its acknowledgement arrives through the
        // callback registered just above.
        BluetoothManager.getInstance().ClearPileBleData();
    }
}
