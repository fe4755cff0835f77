/*
 * Holds transfer progress and, each time it is run, reports the stored total and latest value to
 * notifyProgress, which subclasses override.
 */
package com.evrilin.library.energyhttp.core;

// 进度回调
public class Progress implements Runnable {

    long mCurrent;
    long mLast;
    long mTotal;

    long speed;

    public Progress(long mTotal) {
        this.mTotal = mTotal;
    }

    public void update(long current) {
        // The previous value is kept before it is overwritten.
        mLast = mCurrent;
        mCurrent = current;
    }

    @Override
    public void run() {
        notifyProgress(mTotal, mCurrent);
    }

    // 由子类覆盖以接收进度
    public void notifyProgress(long total, long current) {

    }

}
