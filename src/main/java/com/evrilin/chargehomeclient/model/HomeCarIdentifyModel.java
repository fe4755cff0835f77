/*
 * Manages the vehicle codes bound to a pile and the pile's charging switches, either over HTTP
 * through HomePileApi or over Bluetooth through the BluetoothManager singleton. HTTP methods build
 * a call and pass the caller's callback on, adding sourceOnly where the callback takes a String.
 * Bluetooth methods first register the callback on the shared manager and then send the command,
 * so the callback is in place when the pile replies. Adding, activating and deleting a code each
 * exist in an HTTP form and a Bluetooth form.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddVinRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateVinNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCarIdentifyContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomeCarIdentifyModel extends HomeBasePileControlModel implements HomeCarIdentifyContract.Model {
    
    @Override
    public void requestHttpVinListData(String pileId, HomeEnergyCallback<List<HomeCarIdentifyVinResponse>> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpVinListData(pileId).call(callback);
    }

    @Override
    public void requestHttpPileStatusData(String pileId, int workStatus, HomeEnergyCallback<String> callback) {
        // workStatus is passed through unchanged together with the pile id.
        EnergyHttp.provide(HomePileApi.class).requestHttpPileStatusData(pileId, workStatus).sourceOnly().call(callback);
    }

    @Override
    public void requestHttpAddVinData(HomeAddVinRequest request, HomeEnergyCallback<HomeCarIdentifyVinResponse> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpAddVinData(request).call(callback);
    }

    @Override
    public void requestHttpVinNameData(HomeUpdateVinNameRequest request, HomeEnergyCallback<String> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpVinNameData(request).sourceOnly().call(callback);
    }

    @Override
    public void requestHttpVinDeleteData(String pileId, int vinId, HomeEnergyCallback<String> callback) {
        // The code to delete is named here by its numeric vinId, while the Bluetooth delete uses
        // the code text.
        EnergyHttp.provide(HomePileApi.class).requestHttpVinDeleteData(pileId, vinId).sourceOnly().call(callback);
    }

    @Override
    public void requestHttpVinActiveData(String pileId, HomeEnergyCallback<String> callback) {
        // Only the pile id is sent for activation; no code is named in this request.
        EnergyHttp.provide(HomePileApi.class).requestHttpVinActiveData(pileId).sourceOnly().call(callback);
    }

    @Override
    public void requestBleAddVinData(String vinCode, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        pileManager.addBindCar(vinCode);
    }

    @Override
    public void requestBleVinActiveData(String vinCode, String oldBindCode, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        // Activation and deletion over Bluetooth both call replaceBoundCar with the new and the
        // old code. The first argument, true here and false in the delete, is what tells them
        // apart.
        pileManager.replaceBoundCar(true, vinCode, oldBindCode);
    }

    @Override
    public void requestBleVinDeleteData(String vinCode, String oldBindCode, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        pileManager.replaceBoundCar(false, vinCode, oldBindCode);
    }

    @Override
    public void requestBlePileButtonData(boolean turnOn, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        // turnOn is forwarded to the pile switch; the quick charge switch below takes the same
        // form with switchPileQuickCharge.
        pileManager.switchPileButton(turnOn);
    }

    @Override
    public void requestBlePileQuickButtonData(boolean turnOn, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        pileManager.switchPileQuickCharge(turnOn);
    }

    @Override
    public void requestBleVinSyncData(HomeVinListSyncRequest request, HomeEnergyCallback<HomeVinListSyncResponse> callback) {
        // Despite its name, this sync goes over HTTP, sending the request and returning a
        // HomeVinListSyncResponse.
        EnergyHttp.provide(HomePileApi.class).requestBleVinSyncData(request).call(callback);
    }

    @Override
    public void requestBlePileStatusData(HomeEnergyCallback<HomeChargeStateResponse> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        // Status is read from the pile over Bluetooth and delivered as a HomeChargeStateResponse,
        // unlike the HTTP status call above, which takes a workStatus.
        pileManager.queryPileStatus();
    }

    @Override
    public void requestBindVinCodeListData(String pileId, HomeEnergyCallback<List<String>> callback) {
        // Returns the bound codes for a pile as plain strings.
        EnergyHttp.provide(HomePileApi.class).requestBindVinCodeListData(pileId).call(callback);
    }

}
