/*
 * Lays titles in a horizontal row over an indicator layer inside a horizontal scroll view, all
 * built by init from the adapter. After each layout it records every title's box and text box,
 * hands that list to the indicator, and moves the indicator and the scroll to the selected title.
 * Pager events arrive from MagicIndicator: a scroll tells the current title it is being left and
 * the next that it is being entered, and slides the indicator. Setting an adapter, attaching, or a
 * change reported by the adapter rebuilds all views.
 */
package com.evrilin.common.view.indicator.navigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrilin.common.view.indicator.IPagerIndicator;
import com.evrilin.common.view.indicator.IPagerNavigator;
import com.evrilin.common.view.indicator.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator under the selected one, shown in a MagicIndicator. In adjust
 * mode the titles share the width equally; otherwise they keep their own widths and the row
 * scrolls so that the selected title sits at the scroll pivot (a fraction of the width).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only in init, so it takes effect at the next build; set it before the adapter or the
     * attachment.
     */
    private boolean mAdjustMode;
    /**
     * Fraction of the view width where the selected title's centre is scrolled to; 0.5 centres it.
     */
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    /**
     * The same list is handed to the indicator and refilled on each layout, so the indicator reads
     * the latest boxes.
     */
    private final List<PositionData> mPositions = new ArrayList<>();
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        if (adapter != null) {
            // The observer lets the adapter's notifyDataSetChanged rebuild this navigator; a null
            // adapter rebuilds to an empty scroll view.
            adapter.setObserver(this::notifyDataSetChanged);
        }
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        // init adds only IPagerTitleView views to the row, so the cast holds.
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void init() {
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // In adjust mode the content is stretched to the viewport, so the weighted titles split
        // that width equally.
        mScrollView.setFillViewport(mAdjustMode);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator layer is added before the titles, so the titles draw over it.
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count, e.g. 5 with three titles becomes 2, and with
        // no titles it becomes 0.
        mSelected = Math.min(mSelected, Math.max(0, count - 1));
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = getPagerTitleView(i);
            if (t != null) {
                if (i == mSelected) {
                    t.onSelected(i, count);
                } else {
                    t.onDeselected(i, count);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mTop = v.getTop();
            d.mRight = v.getRight();
            d.mBottom = v.getBottom();
            // The content box is the child's box inset by its padding, in the row's coordinates.
            d.mContentLeft = v.getLeft() + v.getPaddingLeft();
            d.mContentTop = v.getTop() + v.getPaddingTop();
            d.mContentRight = v.getRight() - v.getPaddingRight();
            d.mContentBottom = v.getBottom() - v.getPaddingBottom();
            mPositions.add(d);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            // Places the indicator on the selected title with no scroll offset.
            mIndicator.onPageScrolled(mSelected, 0, 0);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        // Adjust mode skips scrolling, and until a layout has recorded the selected title there is
        // no box to scroll to.
        if (mAdjustMode || mScrollView == null || mSelected >= mPositions.size()) {
            return;
        }
        PositionData d = mPositions.get(mSelected);
        // E.g. centre 500, width 360 and pivot 0.5 give 500 - 180 = 320; a negative target scrolls
        // to 0.
        int target = d.horizontalCenter() - (int) (getWidth() * mScrollPivotX);
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        IPagerTitleView current = getPagerTitleView(position);
        // On the last title next is out of range, so getPagerTitleView gives null and only the
        // leave is sent; the direction passed is always true.
        IPagerTitleView next = getPagerTitleView(position + 1);
        if (current != null) {
            current.onLeave(position, count, positionOffset, true);
        }
        if (next != null) {
            next.onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int old = mSelected;
        mSelected = position;
        IPagerTitleView before = getPagerTitleView(old);
        // Reselecting the same position skips the deselect but still calls onSelected again.
        if (before != null && old != position) {
            before.onDeselected(old, count);
        }
        IPagerTitleView now = getPagerTitleView(position);
        if (now != null) {
            now.onSelected(position, count);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Builds the titles again now that this view sits in a MagicIndicator.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Discards every title and the indicator, and asks the adapter for new ones.
        init();
    }
}
