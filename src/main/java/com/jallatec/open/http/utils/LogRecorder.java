package com.jallatec.open.http.utils;

import android.util.Log;

/**
 * Records notable events of the open SDK by type.
 */
public class LogRecorder {
    private static final String TAG = "TspEdgeIOVSDK";

    public static void record(String type, String message) {
        Log.i(TAG, "[" + type + "] " + message);
    }
}
