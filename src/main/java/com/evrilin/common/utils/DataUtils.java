/*
 * Static helpers for decimal arithmetic, number and duration formatting, and a map-level lookup.
 * The arithmetic methods turn each Double into a BigDecimal through Double.toString and then round
 * half-up to def_div_scale places. The duration formatters take whole seconds and share the hour
 * and minute constants. No state is kept between calls.
 */
package com.evrilin.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DataUtils {

    private static final long TIME_HOUR = 3600;
    private static final long TIME_MINUTE = 60;

    /**
     * Scale used by add, sub, mul and divide, so changing it changes the precision of all four
     * results.
     */
    private static final Integer def_div_scale = 2;

    public static String doubleToString(double num) {
        // The "0.00" pattern always prints two decimals, e.g. 3 gives "3.00" and 0.5 gives "0.50".
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的和
     */
    public static Double add(Double v1, Double v2) {
        // Going through Double.toString makes the BigDecimal use the short decimal text, so 0.1
        // becomes exactly 0.1 rather than its binary expansion. A null argument fails while
        // unboxing.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Half-up rounding to two places, e.g. add(1.005, 0.0) becomes 1.005 and then 1.01.
        return b1.add(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的差
     */

    public static double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的积
     */

    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The product is rounded the same way, e.g. mul(1.25, 1.1) = 1.375, which becomes 1.38.
        return b1.multiply(b2).setScale(def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由def_div_scale指定精度，以后的数字四舍五入。
     *
     * @param v1
     * @param v2
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The scale is passed to divide itself, so a non-terminating quotient such as 1/3 gives
        // 0.33 and does not throw. A zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, def_div_scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "精度必须是正的Integer类型或者为0");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale acts as rounding, e.g. round(2.675, 2) reads
        // "2.675" and gives 2.68.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static String getStrTime(Long cc_time) {
        // The input is a count of seconds and is unboxed here, so null throws. Zero takes the
        // shortcut.
        if (cc_time == 0) {
            return "00:00:00";
        }
        String strtime = "";
        // 总小时
        int hour = (int) (cc_time / TIME_HOUR);
        // 总分钟
        int minute = (int) ((cc_time - hour * TIME_HOUR) / TIME_MINUTE);
        // 总秒
        int second = (int) (cc_time - hour * TIME_HOUR - minute * TIME_MINUTE);
        // Each branch yields an HH:MM:SS string, e.g. 3725 gives hour 1, minute 2, second 5, which
        // prints as "01:02:05". Hours are not capped, so 100 hours or more print as three digits.
        if (hour == 0) {
            if (minute == 0) {
                //只有秒钟
                strtime = "00:00:" + getNumStr(second);
            } else {
                //有秒和分钟
                strtime = "00:" + getNumStr(minute) + ":" + getNumStr(second);
            }
        } else {
            // 有时分秒
            strtime = getNumStr(hour) + ":" + getNumStr(minute) + ":" + getNumStr(second);
        }

        return strtime;
    }

    /**
     * 将秒数转换成"X小时Y分"格式
     *
     * @param seconds    秒数
     * @param ignoreHour 为true时不输出小时部分
     * @return
     */
    public static String timeToString(long seconds, boolean ignoreHour) {

        // Leftover seconds are dropped, e.g. 3900 gives hh 1 and mm 5, which prints as "1小时5分".
        // With ignoreHour the hours are omitted rather than folded into minutes, giving "5分".
        // Under a minute prints "0分".
        long hh = seconds / TIME_HOUR;
        long mm = seconds % TIME_HOUR / TIME_MINUTE;
        StringBuilder distanceStringBuilder = new StringBuilder();
        if (!ignoreHour && hh > 0) {
            distanceStringBuilder.append(hh).append("小时");
        }
        distanceStringBuilder.append(mm).append("分");
        return distanceStringBuilder.toString();
    }


    public static String getNumStr(int num) {
        // Pads single digits to two characters, e.g. 7 becomes "07".
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }


    public static long zoomToDistance(int mapLevel) {
        long distance;

        // Fixed table in which higher levels map to smaller values, from 500000 at level 4 down to
        // 10 at level 20. Any level outside 4 to 20 falls through to 5.
        if (mapLevel == 4) {
            distance = 500000;
        } else if (mapLevel == 5) {
            distance = 200000;
        } else if (mapLevel == 6) {
            distance = 100000;
        } else if (mapLevel == 7) {
            distance = 50000;
        } else if (mapLevel == 8) {
            distance = 30000;
        } else if (mapLevel == 9) {
            distance = 20000;
        } else if (mapLevel == 10) {
            distance = 10000;
        } else if (mapLevel == 11) {
            distance = 5000;
        } else if (mapLevel == 12) {
            distance = 2000;
        } else if (mapLevel == 13) {
            distance = 1000;
        } else if (mapLevel == 14) {
            distance = 500;
        } else if (mapLevel == 15) {
            distance = 200;
        } else if (mapLevel == 16) {
            distance = 100;
        } else if (mapLevel == 17) {
            distance = 50;
        } else if (mapLevel == 18) {
            distance = 20;
        } else if (mapLevel == 19) {
            distance = 15;
        } else if (mapLevel == 20) {
            distance = 10;
        } else {
            distance = 5;
        }
        return distance;
    }
}
