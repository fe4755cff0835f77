package com.evrilin.chargemap.view.charting.formatter;

/**
 * Turns an axis value into its label; by default the value itself.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
