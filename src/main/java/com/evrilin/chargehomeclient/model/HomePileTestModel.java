/*
 * Handles a pile test and version update. Starting the test, fetching its progress and checking
 * for a new version go to the server through EnergyHttp proxies of HomePileApi. The firmware
 * update itself is sent to the pile through the BluetoothManager singleton.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileTestContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

public class HomePileTestModel extends HomeBasePileControlModel implements HomePileTestContract.Model {
    @Override
    public void requestHttpTestData(String pileId, HomeEnergyCallback<String> callback) {
        // Starting the test returns only a String, so progress has to be fetched separately with
        // requestHttpTestProgressData.
        EnergyHttp.provide(HomePileApi.class).requestHttpTestData(pileId).call(callback);
    }

    @Override
    public void requestHttpTestProgressData(String pileId, HomeEnergyCallback<HomePileTestResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpTestProgressData(pileId).call(callback);
    }

    @Override
    public void requestHttpUpdateVersionData(String pileId, HomeEnergyCallback<HomeUpdateVersionResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpUpdateVersionData(pileId).call(callback);
    }

    @Override
    public void requestBleUpdateVersion(HomeEnergyCallback<HomeUpdateVersionResponse> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // As in HomePileAboutModel, the command is the entry at index 0 of the static
        // BluetoothManager.upCmdList, which must be populated before this call.
        BluetoothManager.getInstance().updateSoftVersion(BluetoothManager.upCmdList.get(0));
    }
}
