package com.evrilin.chargehomeclient.manager;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.BluetoothContext;

/**
 * The one BluetoothKit client of the app, on the context that HomePileManager.init gave
 * BluetoothContext.
 */
public class ClientManager {

    private static BluetoothClient mClient;

    public static synchronized BluetoothClient getClient() {
        if (mClient == null) {
            mClient = new BluetoothClient(BluetoothContext.get());
        }
        return mClient;
    }
}
