package com.jallatec.open.http.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jallatec.open.http.enums.LogoutType;

/**
 * Device facts and broadcasts of the open SDK.
 */
public class SystemUtil {
    /**
     * The phone's maker and model, e.g. "Google Pixel 8".
     */
    public static String getDeviceString() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Tells the app (its receivers of the action) why the user has to log in again.
     */
    public static void sendReceiver(Context context, String action, LogoutType type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("type", type.name());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
