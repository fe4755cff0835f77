/*
 * Reads the device model and the Android release from android.os.Build; the single shared instance
 * holds no state of its own.
 */
package com.jallaza.sweet.lib.common.dev;

import android.os.Build;

/**
 * The device's model and system release.
 */
public class DeviceManager {

    private static final DeviceManager sInstance = new DeviceManager();

    public static DeviceManager getInstance() {
        return sInstance;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
