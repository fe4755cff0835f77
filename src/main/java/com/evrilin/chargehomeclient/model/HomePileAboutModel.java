/*
 * Serves a pile's about page over two transports. Renaming, version checks, pile info and the
 * firmware-file lookup go to the server through EnergyHttp. Renaming and the firmware update on
 * the device go through the BluetoothManager singleton. requestBleUpdateAndCustomName sends a
 * HomeUpdateNameRequest to the server separately from the Bluetooth rename, so the caller decides
 * how the two are sequenced.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.request.HomeUpdateNameRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileAboutContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

public class HomePileAboutModel extends HomeBasePileControlModel implements HomePileAboutContract.Model {
    @Override
    public void requestHttpUpdateNameData(HomeUpdateNameRequest request, HomeEnergyCallback<String> callback) {
        // Rename results come back as a plain String rather than a response bean.
        EnergyHttp.provide(HomePileApi.class).requestHttpUpdateNameData(request).sourceOnly().call(callback);
    }

    @Override
    public void requestHttpUpdateVersionData(String pileId, HomeEnergyCallback<HomeUpdateVersionResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpUpdateVersionData(pileId).call(callback);
    }

    @Override
    public void requestPileInfo(String pileId, HomeEnergyCallback<HomePileInfoResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestPileInfo(pileId).call(callback);
    }

    @Override
    public void requestBleUpdateNameData(String name, HomeEnergyCallback<String> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // Registering before modifyBleName means the device's answer finds this callback in place.
        // The result is delivered as a String.
        BluetoothManager.getInstance().modifyBleName(name);
    }

    @Override
    public void requestBleUpdateAndCustomName(HomeUpdateNameRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class).requestBleUpdateAndCustomName(request).sourceOnly().call(callback);
    }

    @Override
    public void requestBleUpdateVersion(HomeEnergyCallback<HomeUpdateVersionResponse> callback) {
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        // The update command is read from index 0 of the static BluetoothManager.upCmdList, so
        // that collection must already hold it before this runs.
        BluetoothManager.getInstance().updateSoftVersion(BluetoothManager.upCmdList.get(0));
    }

    @Override
    public void requestFtpBleFirmUpdateFile(String fileName, String targetVersion, HomeEnergyCallback<HomeFtpUpgradeFileResponse> callback) {
        // The file name and target version together select the firmware file, and the reply comes
        // back as a HomeFtpUpgradeFileResponse.
        EnergyHttp.provide(HomePileApi.class).requestFtpBleFirmUpdateFile(fileName, targetVersion).call(callback);
    }
}
