package com.evrilin.chargemap.view.charting.components;

/**
 * The value scale of a radar chart, from the centre (minimum) out to the web's edge (maximum),
 * with its rings (label count less one) and, when asked, their labels.
 */
public class YAxis extends ComponentBase {
    private float mMinimum = 0f;
    private float mMaximum = 1f;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawLabels = true;

    public void setAxisMinimum(float min) {
        mMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mMaximum = max;
    }

    public float getAxisMinimum() {
        return mMinimum;
    }

    public float getAxisMaximum() {
        return mMaximum;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawLabels(boolean draw) {
        mDrawLabels = draw;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }
}
