/*
 * Loads the cards bound to a pile in one of two ways. It can ask the server through an EnergyHttp
 * proxy of HomePileApi, or ask the pile itself through the BluetoothManager singleton. Both paths
 * report to the same list-typed callback.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardContract;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.List;

public class HomeCardModel extends HomeBasePileModel implements HomeCardContract.Model {
    @Override
    public void requestHttpCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback) {
        EnergyHttp.provide(HomePileApi.class).requestHttpCardListInfo(pileId).call(callback);
    }

    @Override
    public void requestBleCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback) {
        // The callback is registered on the shared manager before the query goes out, so a reply
        // that comes back right away already has a listener.
        BluetoothManager.getInstance().setOnBluetoothResultCallback(callback);
        BluetoothManager.getInstance().queryBoundCardListInfo();
    }
}
