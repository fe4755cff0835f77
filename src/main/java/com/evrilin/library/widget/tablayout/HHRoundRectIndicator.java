/*
 * Tab-layout indicator that paints a translucent pill behind the tabs. onScrolled interpolates the
 * pill's edges between two tabs by the scroll offset and redraws. onClear empties the rectangle so
 * nothing is drawn. The corner radius is half of this view's height, updated whenever the size
 * changes.
 */
package com.evrilin.library.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HHRoundRectIndicator extends View implements HHCommonTabLayout.Indicator {

    protected final Paint mPaint = new Paint();
    protected final RectF mRoundRect = new RectF();
    private float mRoundRadius;

    public HHRoundRectIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // The colour is a translucent grey given in ARGB form, so the tab content shows through.
        mPaint.setColor(Color.parseColor("#40CCCCCC"));
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //圆角为高除以2
        mRoundRadius = h * 1.0f / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRoundRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onClear(HHCommonTabLayout HHCommonTabLayout) {
        mRoundRect.set(0, 0, 0, 0);
        invalidate();
    }

    @Override
    public void onScrolled(HHCommonTabLayout HHCommonTabLayout, HHCommonTabLayout.Tab left, HHCommonTabLayout.Tab right, float offset) {
        // These are the distances each edge must travel to reach the right tab's edges.
        int slideLeft = right.getLeft() - left.getLeft();
        int slideRight = right.getRight() - left.getRight();
        // Example: left tab left edge at 0, right tab left edge at 200, offset 0.25 gives l = 50.
        // Top and bottom come from the right tab, inset by half the tab padding.
        int l = (int) (left.getLeft() + slideLeft * offset);
        int t = right.getTop() + HHCommonTabLayout.getTabPadding() / 2;
        int r = (int) (left.getRight() + slideRight * offset);
        int b = right.getBottom() - HHCommonTabLayout.getTabPadding() / 2;
        mRoundRect.set(l, t, r, b);
        invalidate();
    }

}
