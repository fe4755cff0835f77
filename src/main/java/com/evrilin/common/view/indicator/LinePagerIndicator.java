/*
 * Draws a bar under the selected title, placed from the title positions the navigator supplies.
 * Each onPageScrolled call picks the current and next title and takes a horizontal span for each
 * by mode. It blends the spans by the scroll offset, the left end through the start interpolator
 * and the right end through the end one, so the bar can stretch and shrink mid-scroll. onDraw only
 * paints the rectangle left behind, as a rounded bar or a parallelogram.
 */
package com.evrilin.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title that slides to the next as the pager scrolls. Its width is the
 * title's (MODE_MATCH_EDGE), the text's (MODE_WRAP_CONTENT) or the line width set
 * (MODE_EXACTLY); it may be drawn as a parallelogram, slanted by the gap set.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * ArcIndicator also reads these three mode values.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    private boolean mParallelogram;
    private float mParallelogramGap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositions;
    private List<Integer> mColors;
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults are a bar 3 dp tall and 10 dp wide with square corners, since the radius starts
        // at 0.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mParallelogram) {
            // The top edge runs from left plus gap to right and the bottom edge from left to right
            // minus gap, so both ends slant by the gap; the round radius is not used here.
            Path path = new Path();
            path.moveTo(mLineRect.left + mParallelogramGap, mLineRect.top);
            path.lineTo(mLineRect.right, mLineRect.top);
            path.lineTo(mLineRect.right - mParallelogramGap, mLineRect.bottom);
            path.lineTo(mLineRect.left, mLineRect.bottom);
            path.close();
            canvas.drawPath(path, mPaint);
        } else {
            canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
        }
    }

    private float[] span(PositionData d) {
        if (mMode == MODE_MATCH_EDGE) {
            // xOffset insets both ends, e.g. a title from 100 to 200 with offset 10 gives 110 to
            // 190; fixed mode ignores it.
            return new float[]{d.mLeft + mXOffset, d.mRight - mXOffset};
        } else if (mMode == MODE_WRAP_CONTENT) {
            return new float[]{d.mContentLeft + mXOffset, d.mContentRight - mXOffset};
        }
        float center = d.mLeft + (d.mRight - d.mLeft) / 2f;
        // E.g. a title from 100 to 200 with width 30 gives 135 to 165.
        return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colour follows the position, e.g. three colours and position 4 pick index 1; it
            // switches whole rather than blending between titles.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        PositionData current = mPositions.get(Math.min(mPositions.size() - 1, Math.max(0, position)));
        // Clamped indexes stay inside the list, so on the last title next equals current and the
        // bar stays put.
        PositionData next = mPositions.get(Math.min(mPositions.size() - 1, Math.max(0, position + 1)));
        float[] a = span(current);
        float[] b = span(next);
        // With linear interpolators, spans 100 to 140 and 200 to 240 at offset 0.5 give 150 to
        // 190.
        mLineRect.left = a[0] + (b[0] - a[0]) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = a[1] + (b[1] - a[1]) * mEndInterpolator.getInterpolation(positionOffset);
        // The bar is lineHeight thick, with its bottom yOffset above the view's bottom.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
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

    /**
     * The setters only store their value; the bar matches it at the next onPageScrolled, which
     * also calls invalidate.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setParallelogram(boolean parallelogram) {
        mParallelogram = parallelogram;
    }

    public void setParallelogramGap(float gap) {
        mParallelogramGap = gap;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
