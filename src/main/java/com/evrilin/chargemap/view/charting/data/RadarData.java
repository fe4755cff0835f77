package com.evrilin.chargemap.view.charting.data;

import com.evrilin.chargemap.view.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a radar chart and how their values are written (if at all).
 */
public class RadarData {
    private final List<IRadarDataSet> mDataSets;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true;
    private int mValueTextColor;

    public RadarData(List<IRadarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<IRadarDataSet> getDataSets() {
        return mDataSets;
    }

    /** the most entries any set holds: the number of spokes */
    public int getMaxEntryCount() {
        int max = 0;
        for (IRadarDataSet s : mDataSets) {
            max = Math.max(max, s.getEntryCount());
        }
        return max;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean draw) {
        mDrawValues = draw;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
