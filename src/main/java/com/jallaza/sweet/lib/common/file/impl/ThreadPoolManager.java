/*
 * Builds bounded thread pools that share one sizing scheme, numbered worker thread names and a
 * fallback that runs overflow work on the submitting thread; each call returns a new, separate
 * pool.
 */
package com.jallaza.sweet.lib.common.file.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..4: with 8 processors min(7, 4) gives 4; with 2 processors min(1, 4) gives 1,
     * which max raises to 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int maximumPoolSize = CPU_COUNT * 2 + 1;
    private static final int keepAliveTime = 30;
    /**
     * When the queue and all threads are full, the task runs on the caller's thread; once the pool
     * is shut down it is dropped without an error.
     */
    private static RejectedExecutionHandler rejectHandler = (r, executor) -> {
        if (!executor.isShutdown()) {
            r.run();
        }
    };

    private static ThreadFactory createThreadFactory() {
        return new ThreadFactory() {

            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "SW-ThreadPool #" + mCount.getAndIncrement());
            }
        };
    }

    public static ExecutorService createThreadPoolExecutor() {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(128),
                createThreadFactory(), rejectHandler
        );
    }

    /**
     * capacity must be positive, or the LinkedBlockingDeque constructor throws
     * IllegalArgumentException.
     */
    public static ExecutorService createThreadPoolExecutor(int capacity) {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(capacity),
                createThreadFactory(), rejectHandler
        );
    }

}
