/*
 * Reports each tracked event at once, with no batching. The event is turned into a point and
 * handed straight to the reporter. When the call comes from the main thread, that work moves onto
 * the shared thread pool. A point whose report fails is written to storage so it is kept rather
 * than lost.
 */
package com.evrilin.library.tracker.strategy;

import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.tracker.event.Event;
import com.evrilin.library.tracker.runtime.ReportCallback;
import com.evrilin.library.tracker.runtime.Reporter;
import com.evrilin.library.tracker.runtime.Storage;
import com.evrilin.library.tracker.runtime.ThreadPool;

public class RealtimeStrategy extends Strategy {

    public RealtimeStrategy(Reporter reporter, Storage storage) {
        super(reporter, storage);
    }

    @Override
    public void track(final Event event) {

        // 实时
        if (Tracker.checkMainThread()) {
            // On the main thread the conversion and the report run on the pool, so the caller
            // never waits on them. On other threads both run right away on the calling thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mReporter.report(event.toPoint(), new ReportCallback() {
                        @Override
                        public void onFailure(String point) {
                            // 上报失败，需要加入本地文件系统中
                            mStorage.write(point);
                        }
                    });
                }
            });
        } else {
            // This is the same report and failure handling as the pooled branch, only run on the
            // caller's thread.
            mReporter.report(event.toPoint(), new ReportCallback() {
                @Override
                public void onFailure(String point) {
                    // 上报失败，需要加入本地文件系统中
                    mStorage.write(point);
                }
            });
        }
    }
}
