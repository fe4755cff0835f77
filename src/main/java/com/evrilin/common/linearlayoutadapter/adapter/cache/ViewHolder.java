/*
 * Wraps one item view together with its type, and remembers child views found by id. Repeated
 * getView calls for an id that exists then search the view tree only once.
 */
package com.evrilin.common.linearlayoutadapter.adapter.cache;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 一个子 View 及其类型（布局 id）
 */
public class ViewHolder {
    public final View itemView;
    public final int itemViewType;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView, int itemViewType) {
        this.itemView = itemView;
        this.itemViewType = itemViewType;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
