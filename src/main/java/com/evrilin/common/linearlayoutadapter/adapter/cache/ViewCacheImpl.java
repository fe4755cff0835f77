/*
 * Keeps recycled view holders in one list per view type, each capped at a size. put appends only
 * while the list is under its cap and otherwise drops the holder, get pops the most recently
 * stored one, and setCacheSize trims an existing list before recording the new cap.
 */
package com.evrilin.common.linearlayoutadapter.adapter.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

public class ViewCacheImpl implements IViewCache {

    private static final int DEFAULT_MAX_SIZE = 5;

    private SparseArray<ArrayList<ViewHolder>> mCachedViews = new SparseArray<>();
    /**
     * Holds per-type caps; a missing key reads as 0, which getCacheSize treats as the default.
     */
    private SparseIntArray mCachedSize = new SparseIntArray();

    @Override
    public void put(ViewHolder viewHolder) {
        int viewType = viewHolder.itemViewType;
        ArrayList<ViewHolder> viewHolders = mCachedViews.get(viewType);
        if (viewHolders == null) {
            viewHolders = new ArrayList<>();
            mCachedViews.put(viewType, viewHolders);
        }
        // With the default cap of 5, a sixth put for the same type is discarded.
        if (viewHolders.size() < getCacheSize(viewType)) {
            viewHolders.add(viewHolder);
        }
    }

    @Override
    public ViewHolder get(int viewType) {
        ArrayList<ViewHolder> viewHolders = mCachedViews.get(viewType);
        if (viewHolders == null || viewHolders.isEmpty()) {
            return null;
        }
        // Taking from the end pops the newest holder and avoids shifting the list.
        return viewHolders.remove(viewHolders.size() - 1);
    }

    @Override
    public void setCacheSize(int type, int cacheSize) {
        ArrayList<ViewHolder> viewHolders = mCachedViews.get(type);
        if (viewHolders != null) {
            while (viewHolders.size() > cacheSize) {
                viewHolders.remove(viewHolders.size() - 1);
            }
        }
        mCachedSize.put(type, cacheSize);
    }

    @Override
    public int getCacheSize(int type) {
        // A cap of 0 set through setCacheSize also reads back as 5; the trim in setCacheSize
        // empties the list, but later puts refill it to 5.
        int size = mCachedSize.get(type);
        if (size == 0) {
            size = DEFAULT_MAX_SIZE; //< default
        }
        return size;
    }
}
