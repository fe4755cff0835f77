/*
 * Holds its components (description, axes, legend), a RadarData and its drawing settings, and
 * paints everything in one onDraw pass: web spokes and rings, then each data set's polygon and
 * value circles, then the spoke labels and the description. setData invalidates. The other setters
 * only store values, which take effect at the next draw. animateXY drives mPhase from 0 to 1,
 * scaling every point toward the centre and redrawing on each frame. Two shared paints are
 * reconfigured before each use.
 */
package com.evrilin.chargemap.view.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evrilin.chargemap.view.charting.animation.Easing;
import com.evrilin.chargemap.view.charting.components.Description;
import com.evrilin.chargemap.view.charting.components.Legend;
import com.evrilin.chargemap.view.charting.components.XAxis;
import com.evrilin.chargemap.view.charting.components.YAxis;
import com.evrilin.chargemap.view.charting.data.RadarData;
import com.evrilin.chargemap.view.charting.interfaces.datasets.IRadarDataSet;

/**
 * A radar (spider) chart: one spoke per value, rings for the scale of the y axis, the x axis's
 * label at the end of each spoke, and each data set drawn as a polygon (filled when asked), with a
 * small circle on each value when asked. The polygon grows from the centre when animated.
 */
public class RadarChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private final Legend mLegend = new Legend();
    /**
     * Null until setData, and onDraw draws nothing while it is null.
     */
    private RadarData mData;
    private boolean mDrawWeb = true;
    private boolean mRotationEnabled = true;
    /**
     * Line widths and value circle radii are in dp and are turned into pixels by dp() at draw
     * time.
     */
    private float mWebLineWidth = 1.5f;
    private float mInnerWebLineWidth = 0.75f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    /**
     * Applied after each web colour, so it overrides that colour's own alpha for both spokes and
     * rings.
     */
    private int mWebAlpha = 150;
    private boolean mDrawValueCircle;
    private boolean mDrawValueCircleInner;
    private float mValueCircleRadius = 2f;
    private float mValueCircleInnerRadius = 1f;
    /**
     * Picked per data set by index modulo length: with two colours, sets 0, 1 and 2 get colours 0,
     * 1 and 0.
     */
    private int[] mValueCircleColors = new int[]{Color.BLACK};
    private int[] mValueCircleInnerColors = new int[]{Color.WHITE};
    /**
     * 1 until animateXY runs; the animator moves it from 0 back up to 1.
     */
    private float mPhase = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(RadarData data) {
        mData = data;
        invalidate();
    }

    public RadarData getData() {
        return mData;
    }

    public void setDrawWeb(boolean drawWeb) {
        mDrawWeb = drawWeb;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    /** a circle on each value, and a second, inner one */
    public void setDrawValueCircle(boolean draw, boolean drawInner) {
        mDrawValueCircle = draw;
        mDrawValueCircleInner = drawInner;
    }

    /** radii in dp of the value circle and its inner circle */
    public void setValueCircleRadius(float radius, float innerRadius) {
        mValueCircleRadius = radius;
        mValueCircleInnerRadius = innerRadius;
    }

    /** the colours of the value circles and of their inner circles, by data set */
    public void setValueCircleColor(int[] colors, int[] innerColors) {
        // Null or empty arrays are ignored and the previous colours kept, so the modulo in onDraw
        // never divides by zero.
        if (colors != null && colors.length > 0) {
            mValueCircleColors = colors;
        }
        if (innerColors != null && innerColors.length > 0) {
            mValueCircleInnerColors = innerColors;
        }
    }

    /** grows the polygons from the centre over the longer of the two durations (ms) */
    public void animateXY(int durationX, int durationY, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // One animator serves both axes, so the longer duration wins: 800 and 1200 give 1200 ms.
        animator.setDuration(Math.max(durationX, durationY));
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Turns dp into pixels with the display density: 2 dp at density 3 is 6 px.
     */
    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The spoke count comes from mData.getMaxEntryCount(); under three spokes nothing is
        // drawn.
        int count = mData == null ? 0 : mData.getMaxEntryCount();
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a margin for the labels. Example: a 300 x 400 px view at density 3 with text size
        // 10 gives a radius of 150 - 90 = 60 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(mXAxis.getTextSize() * 3);
        if (radius <= 0) {
            return;
        }
        float min = mYAxis.getAxisMinimum();
        // The floor stops a division by zero when the maximum equals the minimum.
        float range = Math.max(1e-6f, mYAxis.getAxisMaximum() - min);
        // Angles start at -PI/2, so spoke 0 points straight up and the others follow clockwise on
        // screen. With 5 spokes, they are 72 degrees apart.
        double step = 2 * Math.PI / count;
        if (mDrawWeb) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mWebColor);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(dp(mWebLineWidth));
            for (int i = 0; i < count; i++) {
                double a = -Math.PI / 2 + step * i;
                canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), mPaint);
            }
            mPaint.setColor(mWebColorInner);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
            // Rings are evenly spaced: a label count of 6 gives 5 rings, at 1/5 to 5/5 of the
            // radius, and the outermost one meets the spoke tips.
            int rings = mYAxis.getLabelCount() - 1;
            for (int r = 1; r <= rings; r++) {
                float rr = radius * r / rings;
                Path ring = new Path();
                // Runs up to count inclusive with i % count, so the last point returns to spoke 0
                // and closes the ring.
                for (int i = 0; i <= count; i++) {
                    double a = -Math.PI / 2 + step * (i % count);
                    float x = cx + (float) (rr * Math.cos(a));
                    float y = cy + (float) (rr * Math.sin(a));
                    if (i == 0) {
                        ring.moveTo(x, y);
                    } else {
                        ring.lineTo(x, y);
                    }
                }
                canvas.drawPath(ring, mPaint);
            }
        }
        for (int d = 0; d < mData.getDataSets().size(); d++) {
            IRadarDataSet set = mData.getDataSets().get(d);
            Path shape = new Path();
            // Sized by this set's own entry count, which may be below the spoke count; its polygon
            // then uses only the first spokes.
            float[][] points = new float[set.getEntryCount()][2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                // Normalised to 0..1 and clamped before the phase is applied. Example: on a 0..100
                // axis, 50 at phase 0.5 lands at a quarter of the radius. Values outside the axis
                // sit at the centre or on the rim.
                float v = Math.max(0f, Math.min(1f, (set.getEntryForIndex(i).getValue() - min) / range)) * mPhase;
                double a = -Math.PI / 2 + step * i;
                points[i][0] = cx + (float) (radius * v * Math.cos(a));
                points[i][1] = cy + (float) (radius * v * Math.sin(a));
                if (i == 0) {
                    shape.moveTo(points[i][0], points[i][1]);
                } else {
                    shape.lineTo(points[i][0], points[i][1]);
                }
            }
            shape.close();
            // The fill is drawn before the outline, so the outline stays on top of it.
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(shape, mPaint);
            }
            // setColor below replaces the fill alpha, so the outline's alpha comes from
            // set.getColor().
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(shape, mPaint);
            if (mDrawValueCircle) {
                mPaint.setStyle(Paint.Style.FILL);
                for (float[] p : points) {
                    // The colour is set again for each point because the inner circle changes the
                    // paint.
                    mPaint.setColor(mValueCircleColors[d % mValueCircleColors.length]);
                    canvas.drawCircle(p[0], p[1], dp(mValueCircleRadius), mPaint);
                    if (mDrawValueCircleInner) {
                        mPaint.setColor(mValueCircleInnerColors[d % mValueCircleInnerColors.length]);
                        canvas.drawCircle(p[0], p[1], dp(mValueCircleInnerRadius), mPaint);
                    }
                }
            }
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Labels sit 1.5 text sizes past the radius, inside the three-text-size margin
            // reserved above.
            float labelRadius = radius + dp(mXAxis.getTextSize()) * 1.5f;
            for (int i = 0; i < count; i++) {
                double a = -Math.PI / 2 + step * i;
                float x = cx + (float) (labelRadius * Math.cos(a));
                float y = cy + (float) (labelRadius * Math.sin(a));
                // Labels split on newlines, and the block is centred on the label point. Example:
                // two lines at a 36 px line height start 18 px above it.
                String[] lines = mXAxis.getLabel(i).split("\n");
                float lineHeight = mTextPaint.getTextSize() * 1.2f;
                float top = y - lineHeight * (lines.length - 1) / 2f;
                for (int l = 0; l < lines.length; l++) {
                    canvas.drawText(lines[l], x, top + l * lineHeight, mTextPaint);
                }
            }
        }
        // Drawn last, right-aligned so the text ends 5 dp in from the bottom-right corner.
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            canvas.drawText(mDescription.getText(), getWidth() - dp(5), getHeight() - dp(5), mTextPaint);
        }
    }
}
