/*
 * Routes log calls through one eagerly created shared instance. The four level methods have the
 * same shape: they forward to the installed sink, or otherwise to android.util.Log at the matching
 * level.
 */
package com.jallatec.iwallsdk.entity;

import android.util.Log;

/**
 * iWall's log: each line goes to the IWallLogCommon set by setLogCommon, or to logcat while none
 * is set.
 */
public class WallLogCommon {
    private static final WallLogCommon INSTANCE = new WallLogCommon();
    /**
     * volatile, so a sink set on one thread is seen by loggers on other threads.
     */
    private volatile IWallLogCommon logCommon;

    public static WallLogCommon getInstance() {
        return INSTANCE;
    }

    public void setLogCommon(IWallLogCommon logCommon) {
        this.logCommon = logCommon;
    }

    public void log_debug(String tag, String msg) {
        // Read once into a local, so a setLogCommon(null) racing with this call can't clear the
        // sink between the null check and the call.
        IWallLogCommon l = logCommon;
        if (l != null) {
            l.ilog_debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public void log_info(String tag, String msg) {
        IWallLogCommon l = logCommon;
        if (l != null) {
            l.ilog_info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public void log_warn(String tag, String msg) {
        IWallLogCommon l = logCommon;
        if (l != null) {
            l.ilog_warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public void log_error(String tag, String msg) {
        IWallLogCommon l = logCommon;
        if (l != null) {
            l.ilog_error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
