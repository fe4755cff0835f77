/*
 * Draws a solid divider after each visible child of a RecyclerView in a linear list and reserves
 * matching space for it. getItemOffsets adds the divider thickness below each item in vertical
 * mode, or to its right in horizontal mode. onDraw then paints a rectangle of that thickness into
 * the gap. The orientation is fixed at construction, and the thickness is one sp converted to
 * pixels.
 */
package com.lanrotor.gpaysdk.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GpayItemDecoration2  extends RecyclerView.ItemDecoration {

        /**
         * The default of 2 is always replaced in the constructor.
         */
        private int      mItemSize = 2;
        private int      mOrientation;
        private Paint mPaint;

        public GpayItemDecoration2(Context context, int orientation, int lineColor) {
            if (orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL) {
                mOrientation = orientation;
            } else {
                // Rejects any orientation other than the two LinearLayoutManager constants.
                throw new IllegalArgumentException("请传入正确的参数");
            }
            // One sp in pixels, truncated to an int; for example, a scaled density of 3 gives 3
            // pixels and 2.5 gives 2.
            mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(lineColor);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Spans the list width inside its padding. Each line starts at the child's bottom plus its
         * bottom margin, so it sits in the gap getItemOffsets reserved. For example, a child
         * bottom of 200, margin 0 and size 3 give a rectangle from y 200 to 203.
         */
        private void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + mItemSize;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }

        /**
         * Same as drawVertical turned sideways: a line the height of the list inside its padding,
         * starting at each child's right edge plus its right margin.
         */
        private void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + mItemSize;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }

        /**
         * Applied to every item, including the last, so divider space also follows the final item.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, mItemSize);
            } else {
                outRect.set(0, 0, mItemSize, 0);
            }
        }
}
