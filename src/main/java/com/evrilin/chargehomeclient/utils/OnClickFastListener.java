/*
 * Forwards a click to onFastClick only when no click was accepted within the delay window. Every
 * click, whether passed or dropped, is still reported to SensorsDataAutoTrackHelper.
 */
package com.evrilin.chargehomeclient.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class OnClickFastListener implements View.OnClickListener {

    private long DELAY_TIME = 1000;
    /**
     * This field is static, so all instances share one last accepted time. A click accepted at
     * 5000 ms makes any click on any listener at 5600 be dropped.
     */
    private static long lastClickTime;

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A difference of zero or less counts as not fast, and the click then becomes the new base
        // time.
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View view) {
        if (!isFastDoubleClick()) {
            onFastClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    abstract public void onFastClick(View view);

    /**
     * Sets the delay window in milliseconds, not a click time, and returns this for chaining.
     */
    public OnClickFastListener setLastClickTime(long time) {
        DELAY_TIME = time;
        return this;
    }

}
