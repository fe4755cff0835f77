/*
 * Card management for a pile over Bluetooth: listing bound cards, reading swipe history, changing
 * the card work mode and deleting a card by hand. Each method registers the caller's callback on
 * the BluetoothManager singleton before sending its command, so the callback is in place when the
 * result comes back.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardBleContract;
import com.evrilin.chargehomeclient.manager.BluetoothManager;

import java.util.List;

public class HomeCardBleModel extends HomeBasePileModel implements HomeCardBleContract.Model {

    @Override
    public void requestBleCardListInfo(String pileId, HomeEnergyCallback<List<HomeCardListInfoResponse>> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        pileManager.queryBoundCardListInfo();
    }

    @Override
    public void requestBleCardHistoryInfo(String pileId, HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        pileManager.queryCardHistoryInfo();
    }

    @Override
    public void requestBleCardChangeMode(String pileId, int type, HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        // type is forwarded unchanged as the new work mode, and the callback receives a list of
        // bind and unbind results.
        pileManager.changeCardWorkMode(type);
    }

    @Override
    public void requestBleCardDeleteByManual(String pileId, String cardCode, HomeEnergyCallback<HomeNormalResult> callback) {
        BluetoothManager pileManager = BluetoothManager.getInstance();
        pileManager.setOnBluetoothResultCallback(callback);
        // The card is named by cardCode, and the callback gets a HomeNormalResult.
        pileManager.deleteCardByManual(cardCode);
    }
}
