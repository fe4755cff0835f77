/*
 * Strokes the lower arc of an oval, placed from the title positions the navigator supplies.
 * onPageScrolled picks the current and next title and takes a horizontal span for each by mode. It
 * blends the two spans by the scroll offset, the left end through the start interpolator and the
 * right through the end one; onDraw only strokes the rectangle this leaves.
 */
package com.evrilin.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

/**
 * A small smile-shaped arc under the selected title that slides to the next as the pager scrolls.
 * Its width is the title's (mode 0), the text's (mode 1) or the arc width set (mode 2).
 */
public class ArcIndicator extends View implements IPagerIndicator {
    /**
     * Starts centred at the set arc width, while LinePagerIndicator starts edge to edge.
     */
    private int mMode = LinePagerIndicator.MODE_EXACTLY;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mArcHeight;
    private float mArcWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositions;
    private List<Integer> mColors;
    private final RectF mArcRect = new RectF();

    public ArcIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 6 dp arc height, a 20 dp width and a 2 dp round-capped stroke.
        mArcHeight = 6 * density;
        mArcWidth = 20 * density;
        mPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles run clockwise from three o'clock, so 20 to 160 degrees is the lower part of the
        // oval through its bottom point, which reads as a smile.
        canvas.drawArc(mArcRect, 20, 140, false, mPaint);
    }

    private float[] span(PositionData d) {
        if (mMode == LinePagerIndicator.MODE_MATCH_EDGE) {
            return new float[]{d.mLeft, d.mRight};
        } else if (mMode == LinePagerIndicator.MODE_WRAP_CONTENT) {
            return new float[]{d.mContentLeft, d.mContentRight};
        }
        // Fixed mode centres the arc on the whole title box, e.g. a title from 100 to 200 with
        // width 60 gives 120 to 180.
        float center = d.mLeft + (d.mRight - d.mLeft) / 2f;
        return new float[]{center - mArcWidth / 2, center + mArcWidth / 2};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colour follows the position, e.g. three colours and position 4 pick index 1; it
            // switches whole rather than blending.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        PositionData current = mPositions.get(Math.min(mPositions.size() - 1, Math.max(0, position)));
        // Clamping keeps both indexes inside the list, so on the last title next equals current
        // and the arc stays put.
        PositionData next = mPositions.get(Math.min(mPositions.size() - 1, Math.max(0, position + 1)));
        float[] a = span(current);
        float[] b = span(next);
        // With linear interpolators, spans 100 to 140 and 200 to 240 at offset 0.5 give 150 to
        // 190.
        mArcRect.left = a[0] + (b[0] - a[0]) * mStartInterpolator.getInterpolation(positionOffset);
        mArcRect.right = a[1] + (b[1] - a[1]) * mEndInterpolator.getInterpolation(positionOffset);
        mArcRect.bottom = getHeight() - mYOffset;
        // The oval is twice the arc height tall with its bottom yOffset above the view's bottom,
        // so the drawn arc dips at most the arc height.
        mArcRect.top = mArcRect.bottom - 2 * mArcHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setArcHeight(float arcHeight) {
        mArcHeight = arcHeight;
    }

    public void setArcWidth(float arcWidth) {
        mArcWidth = arcWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
