// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.scan;

import com.clj.fastble.data.BleScanState;

/** The scanner's state (BleManager scans). */
public class BleScanner {
    private static final BleScanner INSTANCE = new BleScanner();
    private volatile BleScanState scanState = BleScanState.STATE_IDLE;

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    public BleScanState getScanState() {
        return scanState;
    }

    public void setScanState(BleScanState scanState) {
        this.scanState = scanState;
    }
}
