/*
 * Converts byte counts into short size labels, and converts between dp, sp and pixels using the
 * display metrics of the given context. formatUnitSize chooses the unit from the thresholds
 * KB_SIZE, MB_SIZE and BG_SIZE. It formats the quotient to one decimal through NumberUtil, then
 * trims it with getSimpleFileSize.
 */
package com.jallaza.sweet.lib.common.util;

import android.content.Context;

/**
 * 尺寸转换帮助类
 */
public class DimenUtil {

    public static final String FORMAT_B = "%dB";
    public static final String FORMAT_KB = "%sK";
    public static final String FORMAT_MB = "%sM";
    public static final String FORMAT_GB = "%sG";

    public static final long KB_SIZE = 1024L;
    public static final long MB_SIZE = 1024L * 1024;
    public static final long BG_SIZE = 1024L * 1024 * 1024;


    /**
     * Example: 1536 bytes gives 1.5, formatted as "1.5", so "1.5K". 2048 bytes gives "2.0",
     * trimmed to "2K". Below 1024 bytes the raw count is printed, e.g. "512B".
     */
    public static String formatUnitSize(long realFileSize) {
        if (realFileSize < KB_SIZE) {
            return String.format(FORMAT_B, realFileSize);
        } else if (realFileSize < MB_SIZE) {
            return String.format(FORMAT_KB, getSimpleFileSize(NumberUtil.formatDecimal((double)realFileSize / KB_SIZE,1)));
        } else if (realFileSize < BG_SIZE) {
            return String.format(FORMAT_MB, getSimpleFileSize(NumberUtil.formatDecimal((double)realFileSize / MB_SIZE,1)));
        } else {
            return String.format(FORMAT_GB, getSimpleFileSize(NumberUtil.formatDecimal((double)realFileSize / BG_SIZE,1)));
        }
    }

    /**
     * Drops the decimal part once the integer part has three or more digits, so "146.5" becomes
     * "146" and 150000 bytes shows as "146K". Shorter values only lose trailing zeros.
     */
    private static String getSimpleFileSize(String size) {
        String point = ".";
        int pointIndex = size.indexOf(point);
        if (pointIndex == -1) {
            return NumberUtil.simpleDecimal(size);
        }
        String data = size.substring(0, pointIndex);
        if (data.length() >= 3) {
            return NumberUtil.simpleDecimal(data);
        }
        return NumberUtil.simpleDecimal(size);
    }

    /**
     * 根据手机的分辨率将dp的单位转成px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率将px(像素)的单位转成dp
     */
    public static float px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Returns an unrounded float, so px2dp(dp2px(x)) may differ slightly from x.
        return pxValue / scale;
    }

    /**
     * 根据手机的分辨率将sp的单位转成px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, which density does not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率将px(像素)的单位转成sp
     */
    public static float px2sp(Context context, int pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

}
