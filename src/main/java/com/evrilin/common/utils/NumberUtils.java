/*
 * Number helpers for percentages, score formatting and BigDecimal arithmetic. The rate methods
 * treat a zero denominator as a zero rate instead of failing. toRate and the formatScore overloads
 * share one rounding path: one decimal, HALF_UP, with a trailing ".0" dropped.
 */
package com.evrilin.common.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils implements Serializable {
    private static final long serialVersionUID = -5150959497544913041L;

    /**
     * Percentage of num1 in num2; for example 1 of 4 gives 25.0.
     */
    public static Double toDoubleRate(int num1, int num2) {
        if (num2 == 0) {
            return 0.0;
        }
        return ((double) num1 * 100 / num2);
    }

    public static BigDecimal toBigDecimalRate(int num1, int num2) {
        if (num2 == 0) {
            return BigDecimal.ZERO;
        }
        // Rounded HALF_UP to one decimal, as formatScore does: 1 of 3 gives 33.3.
        BigDecimal rate = new BigDecimal(String.valueOf((double) num1 * 100 / num2)).setScale(1, RoundingMode.HALF_UP);
        // A whole result loses its decimal: 1 of 2 gives 50.0, strips to 5E+1 with scale -1, and
        // is returned as 50.
        return rate.stripTrailingZeros().scale() <= 0 ? rate.setScale(0) : rate;
    }

    public static BigDecimal bigDecimalAdd(BigDecimal bigDecimalA, BigDecimal bigDecinalB) {
        // A null operand counts as zero.
        bigDecimalA = bigDecimalA == null ? BigDecimal.ZERO : bigDecimalA;
        bigDecinalB = bigDecinalB == null ? BigDecimal.ZERO : bigDecinalB;
        return bigDecimalA.add(bigDecinalB);
    }

    public static String toRate(int num1, int num2) {
        if (num2 == 0) {
            return "0";
        }
        // 1 of 3 gives 33.333…, which formats as "33.3"; 1 of 2 gives 50.0, which formats as "50".
        return formatScore(((double) num1 * 100 / num2));
    }

    public static String formatScore(Double val) {
        // Goes through the decimal string of val, so 0.1 stays 0.1 rather than its exact binary
        // value.
        return formatScore(new BigDecimal(String.valueOf(val)));
    }

    public static String formatScore(BigDecimal val) {
        BigDecimal bSet = val.setScale(1, RoundingMode.HALF_UP);
        return format(bSet, "0.#");
    }

    public static String format(Number val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(val);
    }

    public static String getStringRate(Double input) {
        //处理为空的情况，传过来的可能是null，这样也是0
        double value = input != null ? input : 0d;
        // Whole values print without ".0": 5.0 gives "5" and 2.5 gives "2.5".
        boolean isInt = (value - Math.floor(value)) < 1.e-10;//是否是整数
        return isInt ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static int compareDoubleSize(double va, double vb) {
        // new BigDecimal(double) takes the exact binary value, and NaN or infinity throws
        // NumberFormatException.
        BigDecimal bda = new BigDecimal(va);
        BigDecimal bdb = new BigDecimal(vb);
        return bda.compareTo(bdb); //返回 -1 代表小于 0 相等 、1 大于
    }

    public static BigDecimal subtract(String a, String b) {
        // Keeps 20 significant digits, rounding HALF_UP.
        MathContext mathContext = new MathContext(20, RoundingMode.HALF_UP);
        return new BigDecimal(a).subtract(new BigDecimal(b), mathContext);
    }

    public static BigDecimal multiply(String a, String b) {
        MathContext mathContext = new MathContext(20, RoundingMode.HALF_UP);
        return new BigDecimal(a).multiply(new BigDecimal(b), mathContext);
    }

    public static BigDecimal divide(String a, String b) {
        // Here 20 is the number of digits after the point, not significant digits: "1" and "3"
        // give 0.33333333333333333333, and "0" as b throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), 20, BigDecimal.ROUND_HALF_UP);
    }
}
