package com.evrilin.chargehomeclient.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.inuker.bluetooth.library.StandInPile;

/**
 * For the start command (`run com.evrilin.chargehomeclient.example.PileInReach`): what the phone
 * and the home give the home charging pages: Bluetooth is on and the backend stand-in's pile
 * (stubs/backend/homecharge.json, HP-1001) is in reach on BLE, with the signed-in user (u1001 of
 * stubs/backend/entrance.json) allowed on it and a car plugged in.
 */
public final class PileInReach {
    private PileInReach() {
    }

    public static void run(Activity activity) {
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        StandInPile.place(new StandInPile("AA:BB:CC:DD:EE:01", "EVRILIN-HP01", "HP2026000001").allow("u1001"));
        System.out.println("pile: Bluetooth on, HP2026000001 in reach at AA:BB:CC:DD:EE:01");
    }
}
