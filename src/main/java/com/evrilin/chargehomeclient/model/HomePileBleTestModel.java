/*
 * Runs a pile self-test over Bluetooth. The caller's callback is registered on the
 * BluetoothManager singleton before the fault query is sent. Unlike most models here, this class
 * implements its contract without extending a base model class.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleTestContract;
import com.evrilin.chargehomeclient.manager.BluetoothManager;

public class HomePileBleTestModel implements HomePileBleTestContract.Model {
    @Override
    public void requestBleTestProgressData(String pileId, HomeEnergyCallback<HomePileTestResponse> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // The fault query carries the pileId, and progress arrives through the registered callback
        // as a HomePileTestResponse.
        BluetoothManager.getInstance().queryPileMalfunction(pileId);
    }

    @Override
    public void requestBleUpdateVersionData(String pileId, String targetPileVersion, HomeEnergyCallback<HomeUpdateVersionResponse> callback) {
        // Only registers the callback; no command is sent here
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
    }
}
