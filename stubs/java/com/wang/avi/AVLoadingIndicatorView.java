// Stand-in for AVLoadingIndicatorView (com.wang.avi), a spinner view that no registry here serves
// (see README, "Stand-ins"): the platform's indeterminate spinner, shown by show().
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
