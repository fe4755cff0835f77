// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
