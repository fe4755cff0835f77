/*
 * Stand-in for com.ut.device.UTDevice of Alibaba's UTDID SDK (utdid4all), a vendor-only library that
 * no registry here serves: the SDK's facade over com.ta.utdid2.device.UTDevice, whose stand-in
 * (stubs/java/com/ta/utdid2) makes the device's id once and keeps it, so both give the same id.
 */
package com.ut.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
