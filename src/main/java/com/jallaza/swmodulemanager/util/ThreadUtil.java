package com.jallaza.swmodulemanager.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the module framework.
 */
public class ThreadUtil {

    /**
     * Runs the CHILD_THREAD stage of the modules, off the main thread.
     */
    public static final ExecutorService LOAD_MODULES_THREAD_POOL = Executors.newSingleThreadExecutor();
}
