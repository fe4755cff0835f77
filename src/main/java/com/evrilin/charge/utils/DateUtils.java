/*
 * Formats a duration given in whole seconds as a zero-padded "HH:MM:SS" string for the charging
 * timer, with getNumStr doing the two-digit padding.
 */
package com.evrilin.charge.utils;

public class DateUtils {
    public static final int TIME_HOUR = 3600;
    public static final int TIME_MINUTE = 60;
    public static final int TIME_SECONDS = 1;


    public static String timeToStringForCharge(long time) {
        if (time == 0) {
            return "00:00:00";
        }
        // The hour count is taken first and its seconds are subtracted before minutes. For 3725: 1
        // hour, (3725-3600)/60 = 2 minutes, 3725-3600-120 = 5 seconds, which gives "01:02:05".
        int hourCount = (int) (time / TIME_HOUR);
        int minuteCount = (int) ((time - hourCount * TIME_HOUR) / TIME_MINUTE);
        int seconds = (int) (time - hourCount * TIME_HOUR - minuteCount * TIME_MINUTE);

        if (hourCount == 0) {
            if (minuteCount == 0) {
                return "00:00:" + getNumStr(seconds);
            }
            return "00:" + getNumStr(minuteCount) + ":" + getNumStr(seconds);
        }
        return getNumStr(hourCount) + ":" + getNumStr(minuteCount) + ":" + getNumStr(seconds);
    }

    public static String getNumStr(int num) {
        // Only values below 10 get a leading zero; larger ones print as they are, so 100 hours
        // shows as "100".
        return num < 10 ? "0" + num : String.valueOf(num);
    }
}
