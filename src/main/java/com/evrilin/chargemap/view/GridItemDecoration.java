/*
 * Gives each item but the last a gap after it, at the bottom for vertical lists and on the right
 * otherwise. Once a divider is set, that divider is painted into the gap. The gap starts at 8 dp
 * and is replaced by the divider's intrinsic size when setDrawable is called.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list or grid, along the given orientation: a gap after every
 * item but the last; with a divider drawable, the gap is the divider, drawn in it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    /**
     * In pixels: 8 dp at density 1.5 rounds to 12.
     */
    private int mGap;
    private Drawable mDivider;

    public GridItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setDrawable(Drawable divider) {
        mDivider = divider;
        // The divider sets the gap, its height for vertical lists and its width otherwise, so the
        // divider passed in must not be null.
        mGap = mOrientation == RecyclerView.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item, and any child not yet bound to a position, gets no divider, the same
            // rule getItemOffsets uses.
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mGap);
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mGap, child.getBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the count is 0, so every position is at or past count - 1 and no offset
        // is set.
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.bottom = mGap;
        } else {
            outRect.right = mGap;
        }
    }
}
