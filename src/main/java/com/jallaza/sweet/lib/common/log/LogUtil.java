/*
 * Static logging front that forwards every call to one shared LogUtilDelegate and keeps the
 * debuggable flag, which is pushed to that delegate by setDebuggable. The static initializer
 * registers an AndroidLogAdapter with the orhanobut Logger when the class loads.
 */
package com.jallaza.sweet.lib.common.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class LogUtil {

    private static ILogDelegate sLogDelegate = new LogUtilDelegate();
    private static boolean isDebuggable = true;

    static {
        AndroidLogAdapter androidLogAdapter = new AndroidLogAdapter();
        Logger.addLogAdapter(androidLogAdapter);
    }

    public static void setDebuggable(boolean debuggable) {
        isDebuggable = debuggable;
        sLogDelegate.setDebuggable(isDebuggable);
    }

    public static ILogDelegate t(String tag) {
        // The stored flag is applied to the delegate again before tagging; the level methods below
        // forward without touching it.
        sLogDelegate.setDebuggable(isDebuggable);
        return sLogDelegate.t(tag);
    }

    public static void v(final String msg) {
        sLogDelegate.v(msg);
    }

    public static void d(final String msg) {
        sLogDelegate.d(msg);
    }

    public static void i(final String msg) {
        sLogDelegate.i(msg);
    }

    public static void w(final String msg) {
        sLogDelegate.w(msg);
    }

    public static void e(final String msg) {
        sLogDelegate.e(msg);
    }

    public static void e(final Throwable throwable, final String msg) {
        sLogDelegate.e(throwable, msg);
    }

}
