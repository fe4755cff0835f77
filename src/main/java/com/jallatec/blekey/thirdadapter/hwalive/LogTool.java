/*
 * Forwards debug, info, warning and error messages to a LogBaseApi obtained from LogApiFactory,
 * tagging each with a fixed module name. Each level has a message-only form and a form that also
 * takes a tag. Every call catches any exception from the logger, prints its stack trace and writes
 * the exception's message to Android's error log under the module name, rather than passing it on
 * to callers.
 */
package com.jallatec.blekey.thirdadapter.hwalive;

import android.util.Log;

import com.hf.log.base.LogApiFactory;
import com.hf.log.base.LogBaseApi;

public final class LogTool {
    private static String moduleName = "hwalivelib";

    /**
     * Fetched once when the class loads and shared by all methods; being public and not final, it
     * can be replaced at run time.
     */
    public static LogBaseApi logAPi = LogApiFactory.getInstance().getLogBaseApi();

    public static void d(String msg) {
        try {
            logAPi.d(moduleName, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void i(String msg) {
        try {
            logAPi.i(moduleName, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void w(String msg) {
        try {
            logAPi.w(moduleName, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void e(String msg) {
        try {
            logAPi.e(moduleName, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    /**
     * Tag forms pass the module name, the tag and the message to the three-argument logger call.
     */
    public static void d(String tag, String msg) {
        try {
            logAPi.d(moduleName, tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void i(String tag, String msg) {
        try {
            logAPi.i(moduleName, tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void w(String tag, String msg) {
        try {
            logAPi.w(moduleName, tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }

    public static void e(String tag, String msg) {
        try {
            logAPi.e(moduleName, tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(moduleName, e.getMessage());
        }
    }
}
