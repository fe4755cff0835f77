// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
