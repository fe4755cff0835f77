/*
 * Batches events in a Collector and flushes them on three triggers: a one-shot timer of DURATION
 * ms, the collector reaching SIZE points, and the app going to the background. Each flush first
 * stops the pending timer, then asks storage to report its cache. It then releases every collected
 * point and sends them through reportAll, writing any failed point to storage. The timer and size
 * flushes reschedule the next timer from the same timestamp. The background flush leaves the timer
 * stopped until onForeground is called. The flush and timer methods are synchronized on this
 * instance, so they never interleave.
 */
package com.evrilin.library.tracker.strategy;

import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.tracker.event.Event;
import com.evrilin.library.tracker.runtime.Collector;
import com.evrilin.library.tracker.runtime.Point;
import com.evrilin.library.tracker.runtime.ReportCallback;
import com.evrilin.library.tracker.runtime.Reporter;
import com.evrilin.library.tracker.runtime.Storage;
import com.evrilin.library.tracker.runtime.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduleStrategy extends Strategy implements Collector.OnSizeChangedListener {

    /**
     * Both values are read once, when the class is initialised. Values that Tracker returns later
     * are never seen here.
     */
    private static final long DURATION = Tracker.getReportDuration();
    private static final long SIZE = Tracker.getCollectorSize();

    /**
     * Every use of this formatter sits inside a synchronized method of this instance. That matters
     * because SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Runs on the cleaner thread when the timer fires. Any Throwable thrown by the flush is caught
     * and only its message is logged.
     */
    private final Runnable CLEANER_TASK = new Runnable() {
        @Override
        public void run() {
            try {
                reportByTimer();
            } catch (Throwable e) {
                Tracker.getLogger().e(e.getMessage());
            }
        }
    };

    private ScheduledThreadPoolExecutor mCleaner;
    /**
     * Holds the single pending one-shot flush. It is null after stopTimer.
     */
    private volatile ScheduledFuture<?> mScheduledFuture;

    private Collector mCollector;

    public ScheduleStrategy(Reporter reporter, Storage storage) {
        super(reporter, storage);

        // The collector and the first timer are set up inside the constructor, so batching starts
        // as soon as the object exists.
        start();
    }

    /**
     * 开始计时器
     */
    private void start() {
        // 开始收集器
        mCollector = new Collector();
        // Registering this object lets the collector call onSizeChanged, which drives the
        // size-based flush.
        mCollector.setOnSizeChangedListener(this);

        // 开始清空收集器线程
        mCleaner = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Tracker.getLogger().d("创建清空收集器线程：Evrilin-Cleaner");
                return new Thread(r, "Evrilin-Cleaner");
            }
        });

        startTimer(System.currentTimeMillis());
    }

    @Override
    public void track(final Event event) {

        // 先把事件转成Point
        if (Tracker.checkMainThread()) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCollector.collect(event.toPoint());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            try {
                mCollector.collect(event.toPoint());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 当收集器长度发生改变时调用，用于判断收集器是否超过预定值
     */
    @Override
    public void onSizeChanged(int size) {
        // For example, with SIZE 50 the flush happens when the 50th point arrives. It runs
        // synchronously on the thread that triggered this callback.
        if (size >= SIZE) {
            try {
                reportByFullSize();
            } catch (Throwable e) {
                Tracker.getLogger().e(e.getMessage());
            }
        }
    }

    /**
     * Restarts the timer cycle that onBackground leaves stopped. The first flush comes DURATION ms
     * after this call.
     */
    public void onForeground() {
        try {
            startTimer(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackground() {
        try {
            reportBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当收集器超过大小后触发，立即上报所有收集的数据与缓存的数据
     */
    public synchronized void reportByFullSize() {
        // The pending timer is stopped so it cannot fire just after this flush. The cycle then
        // restarts from this moment.
        stopTimer();

        mStorage.reportAllCache();

        // 即将进行上报，清空收集器并上报，下次上报的起始时间等于本次上报的结束时间，所以这里都用同一个时间
        final long time = System.currentTimeMillis();
        try {
            final String date = FORMATTER.format(new Date(time));
            Tracker.getLogger().d("正在清空收集器（容量满），时间：" + date);
        } catch (Exception ignored) {}

        // For example, if time is 10:00:00 and DURATION is 60000, the next timer flush is at
        // 10:01:00.
        startTimer(time);

        // 清空收集器，准备上报
        final List<Point> points = mCollector.releaseAll();
        // 上报points
        mReporter.reportAll(points, new ReportCallback() {
            @Override
            public void onFailure(String point) {
                // 上报失败，需要加入本地文件系统中
                mStorage.write(point);
            }
        });
    }

    /**
     * 定时器到时，立即上报所有收集的数据与缓存的数据
     */
    private synchronized void reportByTimer() {
        // This runs inside the timer task itself, so cancel(false) does not interrupt it.
        stopTimer();

        mStorage.reportAllCache();

        // 即将进行上报，清空收集器并上报，下次上报的起始时间等于本次上报的结束时间，所以这里都用同一个时间
        final long time = System.currentTimeMillis();
        try {
            final String date = FORMATTER.format(new Date(time));
            Tracker.getLogger().d("正在清空收集器（定时器），时间：" + date);
        } catch (Exception ignored) {}

        // The timer is rescheduled before the points are released and reported. If either step
        // throws, the cycle continues anyway, because CLEANER_TASK catches the error.
        startTimer(time);

        //清空收集器并上报
        final List<Point> points = mCollector.releaseAll();
        mReporter.reportAll(points, new ReportCallback() {
            @Override
            public void onFailure(String point) {
                mStorage.write(point);
            }
        });
    }

    /**
     * App切换到后台前触发
     */
    private synchronized void reportBackground() {
        // No new timer is scheduled here. Only onForeground restarts the cycle.
        stopTimer();

        // 在子线程上报缓存，避免阻塞当前线程
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The cache report runs on the pool, so it happens outside this method's lock.
                mStorage.reportAllCache();
            }
        });

        // 获取日期
        try {
            final long time = System.currentTimeMillis();
            Date date = new Date(time);
            String timeStr = FORMATTER.format(date);
            Tracker.getLogger().d("正在清空收集器（应用后台），时间：" + timeStr);
        } catch (Exception ignored) {}

        // 清空收集器并上报
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The release runs on a pool thread after this method has returned, so it is not
                // guarded by the instance lock.
                final List<Point> points = mCollector.releaseAll();
                mReporter.reportAll(points, new ReportCallback() {
                    @Override
                    public void onFailure(String point) {
                        mStorage.write(point);
                    }
                });
            }
        });
    }

    /**
     * 开启一个定时器，在时间到达后立刻进行清理收集器的工作。
     */
    private synchronized void startTimer(final long time) {
        try {
            Date date = new Date(time + DURATION);
            String timeStr = FORMATTER.format(date);
            Tracker.getLogger().d("定时任务已开始，下次清理时间：" + timeStr);
        } catch (Exception ignored) {}

        // The schedule is one-shot, not repeating; each flush schedules the next one. The new
        // future replaces any stored one.
        mScheduledFuture = mCleaner.schedule(CLEANER_TASK, DURATION, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止定时器
     */
    private synchronized void stopTimer() {
        // When a future exists it is cancelled without interrupting a flush that is already
        // running. Otherwise any task still queued on the executor is dropped.
        if (mScheduledFuture != null) {
            // 取消剩余的任务
            mScheduledFuture.cancel(false);
            mScheduledFuture = null;
        } else {
            mCleaner.getQueue().clear();
        }

        Tracker.getLogger().d("定时任务已取消");
    }
}
