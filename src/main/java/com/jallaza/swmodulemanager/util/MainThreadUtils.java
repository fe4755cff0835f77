package com.jallaza.swmodulemanager.util;

import android.os.Handler;

/**
 * Holds the main thread's handler and thread id, given by the Application when it starts.
 */
public class MainThreadUtils {

    private static Handler sHandler;
    private static int sMainThreadId;

    public static void init(Handler handler, int mainThreadId) {
        sHandler = handler;
        sMainThreadId = mainThreadId;
    }
}
