/*
 * Fills a plain ViewGroup from a BaseAdapter. The pair is set through the Builder, and then bind
 * is called. Each bind first asks the adapter to recycle the parent's current children, then adds
 * one view per item in index order, so calling bind again after the data changes rebuilds the
 * children.
 */
package com.evrilin.common.linearlayoutadapter;

import android.view.ViewGroup;

import com.evrilin.common.linearlayoutadapter.adapter.BaseAdapter;

/**
 * 把适配器的各项 View 放进 parent：VGUtil.Builder().setParent(p).setAdapter(a).build().bind()
 */
public class VGUtil {
    private final ViewGroup mParent;
    private final BaseAdapter mAdapter;

    private VGUtil(Builder builder) {
        mParent = builder.parent;
        mAdapter = builder.adapter;
    }

    /**
     * 先回收 parent 已有的子 View，再按数据逐项加入
     */
    @SuppressWarnings("unchecked")
    public VGUtil bind() {
        // If either part is missing, bind does nothing and still returns this for chaining.
        if (mParent == null || mAdapter == null) {
            return this;
        }
        // Runs before any view is added, so the adapter's recycleViews sees only the children left
        // by the previous bind.
        mAdapter.recycleViews(mParent);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            mParent.addView(mAdapter.getView(mParent, i, mAdapter.getItem(i)));
        }
        return this;
    }

    public static class Builder {
        private ViewGroup parent;
        private BaseAdapter adapter;

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public VGUtil build() {
            return new VGUtil(this);
        }
    }
}
