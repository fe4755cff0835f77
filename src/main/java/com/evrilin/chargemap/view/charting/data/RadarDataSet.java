/*
 * Holds the entries of one radar polygon with its line and fill settings, which the chart reads
 * back through the IRadarDataSet getters. The entry list passed in is kept itself, not copied, so
 * later changes to it by the caller show in getEntryCount and getEntryForIndex. Line and fill
 * start with the same color, and the fill is only reported as enabled after setDrawFilled(true).
 */
package com.evrilin.chargemap.view.charting.data;

import android.graphics.Color;

import com.evrilin.chargemap.view.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one polygon of a radar chart, with its line and fill.
 */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled;
    private boolean mDrawHighlightCircle;
    private boolean mDrawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        // A null list becomes an empty one, so getEntryCount returns 0 instead of failing; any
        // other list is the caller's own object.
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircle = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getEntryCount() minus 1, so a set shorter
        // than the longest one in RadarData.getMaxEntryCount has no entry for the last spokes.
        return mEntries.get(index);
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }
}
