/*
 * Buffers points in memory using two lists that swap roles. collect appends to the current list
 * and reports its new size to an optional listener. releaseAll switches appends to the other list
 * and returns a copy of the old list's points, then empties it. Both methods lock the instance, so
 * a swap never interleaves with an append.
 */
package com.evrilin.library.tracker.runtime;

import com.evrilin.library.tracker.Tracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Collector {

    private LinkedList<Point> mBuffer1;
    private LinkedList<Point> mBuffer2;

    private OnSizeChangedListener mOnSizeChangedListener;
    /**
     * Points at whichever buffer collect appends to, and alternates on each releaseAll.
     */
    private volatile LinkedList<Point> mCurrent;

    public Collector() {
        mBuffer1 = new LinkedList<>();
        mBuffer2 = new LinkedList<>();
        mCurrent = mBuffer1;
    }

    public synchronized void collect(Point point) {
        if (point == null) {
            return;
        }
        String name = Thread.currentThread().getName();
        mCurrent.offer(point);
        if (mCurrent == mBuffer1) {
            Tracker.getLogger().d("收集器1正在收集：" + point.pointID + "，线程：" + name);
        } else {
            Tracker.getLogger().d("收集器2正在收集：" + point.pointID + "，线程：" + name);
        }
        // The listener runs while the lock is held and gets the size after this append, e.g. 1 for
        // the first point since the last release.
        OnSizeChangedListener listener = mOnSizeChangedListener;
        if (listener != null) {
            listener.onSizeChanged(mCurrent.size());
        }
    }

    public synchronized List<Point> releaseAll() {
        LinkedList<Point> tmp = mCurrent;
        if (mCurrent == mBuffer1) {
            mCurrent = mBuffer2;
            Tracker.getLogger().d("收集器1已清空 " + tmp.size() + " 条数据");
        } else {
            mCurrent = mBuffer1;
            Tracker.getLogger().d("收集器2已清空 " + tmp.size() + " 条数据");
        }
        // The copy lets the caller keep the points after the list is cleared here and reused two
        // swaps later.
        List<Point> list = new ArrayList<>(tmp.size());
        list.addAll(tmp);
        tmp.clear();
        return list;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        mOnSizeChangedListener = onSizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int size);
    }

}
