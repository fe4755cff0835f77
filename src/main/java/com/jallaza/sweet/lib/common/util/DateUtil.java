/*
 * Formats millisecond timestamps or Date objects as text, using either a fixed default pattern or
 * one the caller supplies.
 */
package com.jallaza.sweet.lib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * "SS" prints milliseconds with at least two digits, so 5 ms gives "05" and 123 ms gives
     * "123".
     */
    public static final String PATTERN_WHOLE_DATE = "yyyy-MM-dd HH:mm:ss.SS";

    public static String formatDate(long time) {
        // A new formatter is built on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat(PATTERN_WHOLE_DATE);
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(PATTERN_WHOLE_DATE);
        Date date = new Date();
        return formatter.format(date);
    }

    public static String formatDate(String pattern, long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

}
