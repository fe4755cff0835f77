/*
 * Base for adapters that feed VGUtil. It holds the context, the data list and an inflater made
 * from that context, and it answers item count and item lookup from the list. Subclasses supply
 * the view for each position and the recycling of old child views.
 */
package com.evrilin.common.linearlayoutadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrilin.common.linearlayoutadapter.adapter.cache.ViewHolder;

import java.util.List;

/**
 * 给普通 ViewGroup（如 LinearLayout）提供子 View 的适配器，由 VGUtil 绑定
 */
public abstract class BaseAdapter<T> {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public BaseAdapter(Context context, List<T> dataSet) {
        mContext = context;
        mDatas = dataSet;
        mInflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        // A null list counts as empty, so VGUtil never reaches getItem, which reads the list
        // directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        // Position must be in 0 to getItemCount() - 1; outside that range the list's own exception
        // is thrown.
        return mDatas.get(position);
    }

    public abstract View getView(ViewGroup parent, int position, T data);

    public abstract void recycleView(ViewGroup parent, ViewHolder viewHolder);

    /**
     * 回收 parent 中已有的子 View，供下次绑定复用
     */
    public abstract void recycleViews(ViewGroup parent);
}
