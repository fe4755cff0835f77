/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth:library, which no registry here serves): the
 * members the app calls. BLE is a device link; BluetoothClient talks to the stand-in piles of
 * StandInPiles instead of a radio.
 */
package com.inuker.bluetooth.library.connect.response;



/** code: 0 success, -1 failed. */
public interface BleWriteResponse {
    void onResponse(int code);
}
