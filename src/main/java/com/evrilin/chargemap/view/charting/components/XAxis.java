package com.evrilin.chargemap.view.charting.components;

import com.evrilin.chargemap.view.charting.formatter.ValueFormatter;

/**
 * The labels around a radar chart, one at each spoke; the formatter gives each spoke's label.
 */
public class XAxis extends ComponentBase {
    private ValueFormatter mValueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getLabel(int index) {
        return mValueFormatter == null ? String.valueOf(index) : mValueFormatter.getFormattedValue(index);
    }
}
