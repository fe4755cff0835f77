/*
 * Static helpers for decimal arithmetic rounded to two places, second counts turned into clock or
 * hour-minute text, locale-aware number formatting, lenient string-to-number parsing with
 * fallbacks, HTML-to-plain-text conversion, a hex dump of characters and a zoom-level-to-distance
 * lookup. Arithmetic goes through BigDecimal built from Double.toString so results follow decimal
 * rather than binary rounding. Every format overload funnels into the five-argument double
 * version, which reconfigures one DecimalFormat per thread on each call before formatting.
 */
package com.evrilin.library.utils.group;

import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DataUtils {

    /**
     * Throws so that even a reflective construction fails; the class is used only through its
     * static members.
     */
    private DataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Scale used by add, sub, mul and divide; round takes its scale as an argument instead.
     */
    private final static Integer def_div_scale = 2; //保留小数位数

    /**
     * The pattern always gives at least one integer digit and exactly two fraction digits with the
     * default locale's separator, e.g. 3.456 becomes "3.46" and 7 becomes "7.00".
     */
    public static String doubleToString(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }
    public static Double add(Double v1, Double v2) {
        // Double.toString gives the shortest decimal text, so 0.1 enters BigDecimal as exactly 0.1
        // rather than its binary expansion; a null argument throws NullPointerException on
        // unboxing.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: 0.1 + 0.2 gives 0.30, returned as 0.3, where a plain double sum gives
        // 0.30000000000000004.
        return b1.add(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Returns a primitive double, unlike add, mul and divide, which return Double.
        return b1.subtract(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: 1.25 * 1.25 is 1.5625, which rounds half-up at two places to 1.56.
        return b1.multiply(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Double divide(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is rounded straight to two places, e.g. 1 / 3 gives 0.33; a zero divisor
        // makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "精度必须是正的Integer类型或者为0");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only applies the requested scale; since the input comes from its decimal
        // text, round(2.675, 2) gives 2.68.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Renders a second count as HH:MM:SS; hours are not capped, so 100 hours prints as "100:..."
     * because padding only applies below 10.
     */
    public static String getStrTime(Long time_seconds) {

        if (time_seconds == 0) {
            return "00:00:00";
        }


        // Example: 3725 seconds gives hours 1, minute (3725 - 3600) / 60 = 2 and second 5, so
        // "01:02:05".
        int hours = (int) (time_seconds / (TIME_HOUR));
        int minute = (int) ((time_seconds - hours*TIME_HOUR)/TIME_MINUTE);
        int second = (int) (time_seconds - hours*TIME_HOUR - minute*TIME_MINUTE);

        if (hours == 0) {
            if (minute==0) {
                return "00:00:" + (getNumStr(second));
            }
            return "00:" + getNumStr(minute)+":" + getNumStr(second);
        }else {
            return getNumStr(hours) + ":" + getNumStr(minute)+ ":" + getNumStr(second);
        }
    }
    private static final long TIME_HOUR = 60 * 60;
    private static final long TIME_MINUTE = 60;
    /**
     * 秒数转换为“xx小时xx分”
     */
    public static String timeToString(long time_seconds) {

        // Seconds are dropped: 5400 gives hours 1 and minute 5400 % 3600 / 60 = 30, so "01小时30分".
        int hours = (int) (time_seconds /TIME_HOUR);
        int minute = (int) (time_seconds %TIME_HOUR/TIME_MINUTE);
        return getNumStr(hours) +  "小时"+ getNumStr(minute)+ "分";
    }
    public static String getNumStr(int num) {
        // Values 0 to 9 get a leading zero, e.g. 7 becomes "07"; 10 and up are returned as they
        // are.
        return (num < 10 ? "0" + num : String.valueOf(num));
    }

    /**
     * DecimalFormat is not thread-safe, so each thread lazily gets its own default-locale
     * instance; the cast relies on NumberFormat.getInstance returning a DecimalFormat.
     */
    private final static ThreadLocal<DecimalFormat> DF_THREAD_LOCAL = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return (DecimalFormat) NumberFormat.getInstance();
        }
    };

    public static DecimalFormat getSafeDecimalFormat() {
        // The same instance comes back on every call in a thread, and each format call overwrites
        // its settings, so any settings a caller applies last only until the next format call.
        return DF_THREAD_LOCAL.get();
    }

    public static String format(float num, int round) {
        // Shorter overloads default to no grouping, one minimum integer digit and half-up
        // rounding.
        return format(num, false, 1, round, true);
    }

    public static String format(float num, int round, boolean up) {
        return format(num, false, 1, round, up);
    }

    public static String format(float num, int minIntegerDigits, int round, boolean up) {
        return format(num, false, minIntegerDigits, round, up);
    }

    public static String format(float num, boolean grouping, int round) {
        return format(num, grouping, 1, round, true);
    }

    public static String format(float num, boolean grouping, int round, boolean up) {
        return format(num, grouping, 1, round, up);
    }

    public static String format(float num, boolean grouping, int minIntegerDigits, int round, boolean up) {
        // Goes through float2Double so 0.1f formats from 0.1 rather than 0.10000000149011612.
        return format(float2Double(num), grouping, minIntegerDigits, round, up);
    }

    public static String format(double num, int round) {
        return format(num, false, 1, round, true);
    }

    public static String format(double num, int round, boolean up) {
        return format(num, false, 1, round, up);
    }

    public static String format(double num, int minIntegerDigits, int round, boolean up) {
        return format(num, false, minIntegerDigits, round, up);
    }

    public static String format(double num, boolean grouping, int round) {
        return format(num, grouping, 1, round, true);
    }

    public static String format(double num, boolean grouping, int round, boolean up) {
        return format(num, grouping, 1, round, up);
    }

    public static String format(double num, boolean grouping, int minIntegerDigits, int round, boolean up) {
        DecimalFormat df = getSafeDecimalFormat();
        // Setting minimum and maximum fraction digits to round forces exactly that many decimals;
        // up false truncates toward zero, so format(2.567, 2) gives "2.57" but with up false gives
        // "2.56".
        df.setGroupingUsed(grouping);
        df.setRoundingMode(up ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        df.setMinimumIntegerDigits(minIntegerDigits);
        df.setMinimumFractionDigits(round);
        df.setMaximumFractionDigits(round);
        return df.format(num);
    }

    /**
     * float转double
     * @param num 浮点数
     * @return double
     */
    public static double float2Double(float num) {
        // String.valueOf yields the float's shortest decimal text, which is then read as an exact
        // decimal.
        return new BigDecimal(String.valueOf(num)).doubleValue();
    }


    public static int parseInt(String s) {
        return parseInt(s, 0);
    }


    public static int parseInt(String s, int defValue) {
        // Null or empty text returns the default without attempting a parse.
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        int result = defValue;
        try {
            // Any parse failure, including non-digits like "12a" or overflow like "2147483648",
            // leaves result at the default because the exception is swallowed.
            result = Integer.parseInt(s);
        } catch (Exception e) {
        }
        return result;
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }


    public static long parseLong(String s, long defValue) {
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        long result = defValue;
        try {
            // Same fallback rules as parseInt, with the default returned for anything
            // Long.parseLong rejects.
            result = Long.parseLong(s);
        } catch (Exception e) {
        }
        return result;
    }


    public static float parseFloat(String s, float defValue) {
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        float result = defValue;
        try {
            // Float.parseFloat tolerates surrounding whitespace, unlike the integer parsers;
            // anything it rejects keeps the default.
            result = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return result;
    }


    public static float parseFloat(String s) {
        return parseFloat(s, 0.0F);
    }


    public static double parseDouble(String s, double defValue) {
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        double result = defValue;
        try {
            // Failures fall back to defValue the same way as in parseFloat.
            result = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return result;
    }


    public static double parseDouble(String s) {
        return parseDouble(s, 0.0D);
    }


    public static String parseHtml(String s) {
        if (s == null) {
            return "";
        }
        // Null becomes an empty string; otherwise markup is stripped and entities are decoded,
        // leaving only the text.
        return Html.fromHtml(s).toString();
    }

    private final static int DEFAULT_COLOR = 0xFF000000;


    /**
     * 字符串转换unicode
     */
    public static String strTo16(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            // Each UTF-16 unit is written as unpadded hex, so lengths vary: "A" gives "41" and a
            // newline gives "a"; a null string throws.
            int ch = s.charAt(i);
            String hex = Integer.toHexString(ch);
            str = str + hex;
        }
        return str;
    }
    /**
     * 根据地图的缩放级记录获取距离
     *
     * @param zoomRecord Int
     * @return Long
     */
    public static long zoomToDistance(int zoomRecord) {
        // Levels not listed, including any above 20 or below 4, keep this value of 5; e.g. level
        // 15 maps to 500.
        long dis = 5;
        switch (zoomRecord) {
            case 20:
                dis = 10;
                break;
            case 19:
                dis = 20;
                break;
            case 18:
                dis = 50;
                break;
            case 17:
                dis = 100;
                break;
            case 16:
                dis = 200;
                break;
            case 15:
                dis = 500;
                break;
            case 14:
                dis = 1000;
                break;
            case 13:
                dis = 2000;
                break;
            case 12:
                dis = 5000;
                break;
            case 11:
                dis = 10000;
                break;
            case 10:
                dis = 20000;
                break;
            case 9:
                dis = 25000;
                break;
            case 8:
                dis = 50000;
                break;
            case 7:
                dis = 100000;
                break;
            case 6:
                dis = 200000;
                break;
            case 5:
                dis = 500000;
                break;
            case 4:
                dis = 1000000;
                break;
        }
        return dis;
    }
}
