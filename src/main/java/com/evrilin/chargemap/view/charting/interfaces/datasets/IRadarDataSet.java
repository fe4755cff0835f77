package com.evrilin.chargemap.view.charting.interfaces.datasets;

import com.evrilin.chargemap.view.charting.data.RadarEntry;

/**
 * A radar data set as the chart draws it: its values, line and fill.
 */
public interface IRadarDataSet {

    int getEntryCount();

    RadarEntry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();
}
