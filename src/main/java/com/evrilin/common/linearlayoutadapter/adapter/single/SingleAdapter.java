/*
 * Adapter for lists whose rows all use one layout: mItemLayoutId is the view type for every
 * position, so all rows share one cache pool. getView gets or inflates a holder, lets the subclass
 * bind data and position, and returns the row view.
 */
package com.evrilin.common.linearlayoutadapter.adapter.single;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrilin.common.linearlayoutadapter.adapter.cache.BaseCacheAdapter;
import com.evrilin.common.linearlayoutadapter.adapter.cache.ViewHolder;

import java.util.List;

public abstract class SingleAdapter<T> extends BaseCacheAdapter<T> {

    protected int mItemLayoutId;

    public SingleAdapter(Context context, List<T> dataSet, int itemLayoutId) {
        super(context, dataSet);
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(ViewGroup parent, int position, T data) {
        // The layout id is both the resource to inflate and the cache key, so reused holders
        // always match this layout.
        ViewHolder viewHolder = getViewHolderByType(parent, mItemLayoutId);
        //TODO: 此处和RecyclerView不同，复用虽然会回调 onBindViewHolder，但是里面不需要重新计算 position
        onBindViewHolder(parent, viewHolder, data, position);
        // The returned view is detached; the caller adds it to the container.
        return viewHolder.itemView;
    }

    /**
     * 绑定数据
     */
    public abstract void onBindViewHolder(ViewGroup parent, ViewHolder viewHolder, T data, int position);

}
