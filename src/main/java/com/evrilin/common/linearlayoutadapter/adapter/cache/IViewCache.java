/*
 * Contract for a per-viewType store of reusable ViewHolders, with a size limit for each type.
 */
package com.evrilin.common.linearlayoutadapter.adapter.cache;

/**
 * 按 viewType 缓存可复用的 ViewHolder
 */
public interface IViewCache {
    void put(ViewHolder viewHolder);

    ViewHolder get(int viewType);

    void setCacheSize(int type, int cacheSize);

    int getCacheSize(int type);
}
