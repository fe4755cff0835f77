package com.evrilin.chargemap.view.charting.components;

/**
 * A text drawn in a corner of the chart.
 */
public class Description extends ComponentBase {
    private String mText = "";

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }
}
