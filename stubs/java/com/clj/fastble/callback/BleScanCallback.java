// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(Boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList, int code);

    public abstract void onScanFailed(int errorCode);
}
