/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth:library, which no registry here serves): the
 * members the app calls. BLE is a device link; BluetoothClient talks to the stand-in piles of
 * StandInPiles instead of a radio.
 */
package com.inuker.bluetooth.library.connect.listener;

/** status: 0x10 connected, 0x20 disconnected. */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
