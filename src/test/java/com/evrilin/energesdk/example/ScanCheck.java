package com.evrilin.energesdk.example;

import android.app.Activity;

import com.evrilin.energesdk.manager.EnergyManager;

/**
 * For the start command (`run com.evrilin.energesdk.example.ScanCheck`): a page of the host asks
 * the SDK to scan for a charge order (EnergyManager.checkChargeOrderScan), as the host app does
 * from its own pages; the SDK checks the privacy agreement first. Prints when the scan is done.
 */
public final class ScanCheck {
    private ScanCheck() {
    }

    public static void run(Activity activity) {
        EnergyManager.INSTANCE.checkChargeOrderScan(activity, () -> {
            System.out.println("scan check: done");
            return kotlin.Unit.INSTANCE;
        });
    }
}
