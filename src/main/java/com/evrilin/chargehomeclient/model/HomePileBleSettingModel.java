/*
 * Reads and changes a pile's settings over Bluetooth. Each method registers the result callback on
 * the BluetoothManager singleton, then sends either a settings query or a write of the
 * authorisation switch.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleSettingContract;
import com.evrilin.chargehomeclient.manager.BluetoothManager;

public class HomePileBleSettingModel extends HomeBasePileControlModel implements HomePileBleSettingContract.Model {
    @Override
    public void requestBlePileSettingInfo(String pileId, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        BluetoothManager.getInstance().queryPileSettings();
    }

    @Override
    public void requestBlePileAuthControl(String pileId, boolean isOn, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // isOn is written as the state of the authorisation switch, and the write is acknowledged
        // through the callback as a HomeNormalResult.
        BluetoothManager.getInstance().writeSwitchAuth(isOn);
    }
}
