// Stand-in for APMPlus (an outside monitoring service; see README, "Stand-ins"): its log, which
// goes to logcat here instead of being uploaded.
package com.apm.insight.log;

import android.content.Context;
import android.util.Log;

public class VLog {
    public static void init(Context context, int maxSizeMb) {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
