/*
 * Adds a pool of reusable view holders to BaseAdapter, so rows for a linear container come from
 * mViewCache before any layout is inflated. getViewHolderByType pops a cached holder for a view
 * type or inflates a new one, and recycleViews detaches each child and hands its holder back to
 * the cache.
 */
package com.evrilin.common.linearlayoutadapter.adapter.cache;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evrilin.common.R;
import com.evrilin.common.linearlayoutadapter.adapter.BaseAdapter;

import java.util.List;

public abstract class BaseCacheAdapter<T> extends BaseAdapter<T> {

    protected IViewCache mViewCache = new ViewCacheImpl();

    public BaseCacheAdapter(Context context, List<T> dataSet) {
        super(context, dataSet);
    }

    /**
     * viewType is inflated as a layout resource id, so it must be a layout and is also the cache
     * key; the new view is not attached, so the caller must add it.
     */
    public ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = mViewCache.get(viewType);
        if (viewHolder == null) {
            Log.d("TAG", "创建");
            View convertView = mInflater.inflate(viewType, parent, false);
            viewHolder = new ViewHolder(convertView, viewType);
            // Only new views get the tag; reused holders keep the one set when they were first
            // made, and recycleViews depends on it.
            convertView.setTag(R.id.zxt_tag_vh, viewHolder);
            return viewHolder;
        } else {
            Log.d("TAG", "复用");
            return viewHolder;
        }
    }

    @Override
    public void recycleView(ViewGroup parent, ViewHolder viewHolder) {
        // Detaching first matters because a View can have only one parent, so a cached holder must
        // be free before it is handed out again.
        parent.removeView(viewHolder.itemView);
        mViewCache.put(viewHolder);
    }

    @Override
    public void recycleViews(ViewGroup lyItemsContainer) {
        if (lyItemsContainer != null) {
            int childCount = lyItemsContainer.getChildCount();
            if (childCount > 0) {
                // Walks from the last child down because each removeView shifts later children
                // left; counting up would skip every other child.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childAt = lyItemsContainer.getChildAt(i);
                    // Every child must have been built by getViewHolderByType so this tag holds
                    // its holder.
                    ViewHolder viewHolder = (ViewHolder) childAt.getTag(R.id.zxt_tag_vh);
                    recycleView(lyItemsContainer, viewHolder);
                }
            }
        }
    }
}
