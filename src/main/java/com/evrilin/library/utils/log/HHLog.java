/*
 * Sends the library's debug and error messages to one shared EasyLog; d passes a caller's tag
 * through, e logs the message alone.
 */
package com.evrilin.library.utils.log;

import com.evrilin.library.easylog.EasyLog;
import com.evrilin.library.easylog.Loggable;

/**
 * The library's log, under the tag "HHLog".
 */
public final class HHLog {

    private static final Loggable LOG = new EasyLog("HHLog", true);

    public static void d(String tag, String msg) {
        LOG.d(tag, msg);
    }

    public static void e(String msg) {
        LOG.e(msg);
    }
}
