/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth:library, which no registry here serves): the
 * members the app calls. BLE is a device link; BluetoothClient talks to the stand-in piles of
 * StandInPiles instead of a radio.
 */
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }
}
