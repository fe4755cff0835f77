/*
 * Drives charging over Bluetooth. Each method registers the caller's callback on the
 * BluetoothManager singleton, then sends one command, and the answer comes back later through that
 * callback. The class declares no fields and has no base model class.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeBleContract;
import com.evrilin.chargehomeclient.manager.BluetoothManager;

/**
 * @describe ble 充电model层
 */
public class HomeChargeBleModel implements HomeChargeBleContract.IModel {
    @Override
    public void queryChargeStatus(String pileId, HomeEnergyCallback<HomeChargeStateResponse> callback) {
        // Registration comes first so that the status reply has a listener as soon as it arrives.
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        BluetoothManager.getInstance().queryPileStatus();
    }

    @Override
    public void switchPileCharge(String pileId, boolean isOn, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // isOn is passed straight to the manager to choose between starting and stopping charge.
        // The outcome arrives as a HomeNormalResult.
        BluetoothManager.getInstance().switchCharge(isOn);
    }

    @Override
    public void queryPileBleNetwork(HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        BluetoothManager.getInstance().queryPileNetwork();
    }

    @Override
    public void queryPileBleVersion(HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // The version query sends no arguments. Its reply is delivered as a HomeNormalResult
        // rather than as a version-specific type.
        BluetoothManager.getInstance().getBleSoftVersion();
    }
}
