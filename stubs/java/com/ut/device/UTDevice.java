/*
 * Stand-in for UTDevice of Alibaba's UTDID SDK (utdid4all), a vendor-only library that no registry
 * here serves. The app reads one thing from it: the device's lasting id, sent as "deviceCode" with
 * the energy requests and tracking. This stand-in makes one random id on first use and keeps it in
 * the app's private preferences, so it stays the same across runs, as the SDK's id does.
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    private static final String FILE = "utdid";
    private static final String KEY = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
