/*
 * Both values come from Resources.getSystem(), so any app- or activity-level configuration
 * override is ignored.
 */
package com.jallaza.market.energy.common.util;

import android.content.res.Resources;

/**
 * Sizes from the screen's display metrics.
 */
public class UiUtil {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
