/*
 * Reserves mSize pixels after every item but the last in getItemOffsets, and onDraw fills exactly
 * that space with a rectangle in mPaint's colour. Both methods use the same skip rule.
 */
package com.evrilin.chargemap.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of the given thickness (pixels) and colour between the items of a list laid out
 * in the given orientation (1 vertical, 0 horizontal); none after the last item.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with RecyclerView.VERTICAL; any other value is handled as horizontal.
     */
    private final int mOrientation;
    private final int mSize;
    /**
     * Only the colour is set, so the paint's default fill style fills the rectangles.
     */
    private final Paint mPaint = new Paint();

    public LinearDecoration(int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Skipped: no adapter, a child not yet bound, or the last item. With 5 items, positions 0
        // to 3 get a gap.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.bottom = mSize;
        } else {
            outRect.right = mSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                // The rectangle starts at the child's bottom edge and so lies inside the offset
                // reserved below it, spanning the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
