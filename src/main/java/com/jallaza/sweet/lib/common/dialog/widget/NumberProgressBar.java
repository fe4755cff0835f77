package com.jallaza.sweet.lib.common.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The numbered horizontal progress bar of the download dialog, drawn by the NumberProgressBar
 * library.
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
