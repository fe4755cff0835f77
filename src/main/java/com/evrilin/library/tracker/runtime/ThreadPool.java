/*
 * Runs tracker tasks on one process-wide ThreadPoolExecutor. The executor is created on the first
 * execute call and shared by every later one.
 */
package com.evrilin.library.tracker.runtime;

import com.evrilin.library.tracker.Tracker;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {

    private static ThreadPool sThreadPool;

    private ThreadPoolExecutor mExecutor;

    private ThreadPool() {
        // With no core threads and a SynchronousQueue, each task goes to an idle thread or a new
        // one, up to 32. Idle threads exit after 60 seconds. When all 32 are busy, DiscardPolicy
        // silently drops the task.
        mExecutor = new ThreadPoolExecutor(
                0, // corePoolSize
                32, // maximumPoolSize
                60L, // keepAliveTime
                TimeUnit.SECONDS, // unit
                new SynchronousQueue<Runnable>(), // workQueue
                new ThreadFactory() {
                    private AtomicInteger number = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        // The counter starts at 0 and increments first, so names run
                        // Evrilin-Tracker-1, -2, and so on.
                        String tag = "Evrilin-Tracker-" + number.incrementAndGet();
                        Tracker.getLogger().d("创建数据收集线程：" + tag);
                        return new Thread(r, tag);
                    }
                }, // threadFactory
                new ThreadPoolExecutor.DiscardPolicy() // rejectedHandler
        );
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    private synchronized static ThreadPool get() {
        if (sThreadPool == null) {
            sThreadPool = new ThreadPool();
        }
        return sThreadPool;
    }

    public static void execute(Runnable command) {
        get().mExecutor.execute(command);
    }

}
