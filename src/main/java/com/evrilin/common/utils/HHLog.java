/*
 * Thin wrapper over android.util.Log with a default tag and one process-wide switch. Debug, info
 * and warning output appears only while the switch is on, which it is until init(false) runs;
 * error output ignores the switch. Each message goes through String.valueOf, so a null message is
 * logged as "null".
 */
package com.evrilin.common.utils;

import android.util.Log;

/**
 * 日志：init(false) 后只输出错误日志
 */
public final class HHLog {
    private static final String TAG = "HHLog";
    private static boolean sDebug = true;

    private HHLog() {
    }

    public static void init(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
