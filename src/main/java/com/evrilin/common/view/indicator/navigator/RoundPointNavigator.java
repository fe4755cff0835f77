/*
 * Draws a horizontal, centred row of filled circles, one per page, with the circle at the current
 * index in the selected colour. Each setter stores its value and calls invalidate, so onDraw
 * repaints from the fields. onPageSelected is the only callback that moves the current index, and
 * the scroll, state and attach callbacks do nothing. Radius and spacing start at 3 and 4 dp,
 * converted to pixels in the constructor.
 */
package com.evrilin.common.view.indicator.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.view.indicator.IPagerNavigator;

/**
 * A row of round points, centred; the point of the selected page has the selected colour.
 */
public class RoundPointNavigator extends View implements IPagerNavigator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPointCount;
    private int mNormalPointColor = Color.LTGRAY;
    private int mSelectedPointColor = Color.WHITE;
    private int mPointSpacing;
    private int mPointRadius;
    /**
     * Set only by onPageSelected; an index outside 0 to count minus 1 leaves every point in the
     * normal colour.
     */
    private int mCurrentIndex;

    public RoundPointNavigator(Context context) {
        super(context);
        mPointRadius = DensityUtils.dp2px(context, 3);
        mPointSpacing = DensityUtils.dp2px(context, 4);
    }

    public int getPointCount() {
        return mPointCount;
    }

    public void setPointCount(int pointCount) {
        mPointCount = pointCount;
        invalidate();
    }

    public int getNormalPointColor() {
        return mNormalPointColor;
    }

    public void setNormalPointColor(int color) {
        mNormalPointColor = color;
        invalidate();
    }

    public int getSelectedPointColor() {
        return mSelectedPointColor;
    }

    public void setSelectedPointColor(int color) {
        mSelectedPointColor = color;
        invalidate();
    }

    public int getPointSpacing() {
        return mPointSpacing;
    }

    public void setPointSpacing(int spacing) {
        mPointSpacing = spacing;
        invalidate();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws nothing, which also keeps the width sum below from going
        // negative.
        if (mPointCount <= 0) {
            return;
        }
        // Width of the whole row: with 5 points, a 6 px radius and 8 px spacing this is 5*12 + 4*8
        // = 92 px.
        int total = mPointCount * mPointRadius * 2 + (mPointCount - 1) * mPointSpacing;
        // The left edge of the centred row plus one radius gives the first centre, so in a 200 px
        // wide view that is (200 - 92) / 2 + 6 = 60. A row wider than the view starts at a
        // negative x and is cut off at both sides.
        float x = (getWidth() - total) / 2f + mPointRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mPointCount; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedPointColor : mNormalPointColor);
            canvas.drawCircle(x, y, mPointRadius, mPaint);
            // Moves one diameter plus the gap to the next centre.
            x += mPointRadius * 2 + mPointSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
