/*
 * Rounds and formats decimal numbers, strips trailing zeros from decimal strings, and computes
 * ceiling and floor quotients of long divisions.
 */
package com.jallaza.sweet.lib.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 对小数点进行四舍五入
     */
    public static double reserveDecimal(double value,int num){
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below that, rounds to 2.67 at two places.
        return new BigDecimal(value).setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化小数，保留指定位数的小数
     *
     * @param num 小数
     * @param reserve 保留的小数位数
     * @return 格式化后的小数，0位时候不保留.
     */
    public static String formatDecimal(double num, int reserve) {
        StringBuilder sb = new StringBuilder();
        sb.append(".");
        for (int i = 0; i < reserve; i++) {
            sb.append("0");
        }
        // A pattern such as ".0" requires no integer digits, so 0.5 formats as ".5". Rounding
        // follows DecimalFormat's default half-even mode.
        DecimalFormat dFormat = new DecimalFormat(sb.toString());
        String result = dFormat.format(num);
        // With reserve 0 the pattern is just ".", and any trailing point in the output is cut off.
        if(reserve == 0 && result.endsWith(".")) {
            result = result.substring(0, result.length()-1);
        }
        return result;
    }

    /**
     * 精简保留小数点后的位数
     * 100.100 ——> 100.1
     * 100.00 ——> 100
     * 100.10 ——> 100.1
     *
     */
    public static String simpleDecimal(String data){
        int point = data.indexOf(".");
        if(point == -1){
            return data;
        }
        String intPart = data.substring(0, point);
        String decPart = data.substring(point + 1);
        String lastChar;
        int i = decPart.length() - 1;
        // Walks back from the last decimal digit, removing zeros. If every digit is zero, the
        // decimal part becomes empty and only the integer part is returned, e.g. "100.00" gives
        // "100" and "100.10" gives "100.1".
        while(i >= 0){
            if(decPart.charAt(i) == '0'){
                if(i == 0){
                    decPart = "";
                    break;
                }
                lastChar = decPart.substring(0, i);
                decPart = lastChar;
                i--;
            }else{
                break;
            }
        }
        if(decPart == ""){
            return intPart;
        }else{
            return intPart + "." + decPart;
        }

    }


    /**
     * 求 >=first/max 的最小整数
     */
    public static int getCeilDivisor(long first, long max) {
        // Dividing as double avoids integer truncation. For example, 7 and 2 give 3.5, which is 4
        // here and 3 from getFloorDivisor. Results beyond int range are clamped by the cast.
        return (int) Math.ceil(first / (double) max);
    }

    /**
     * 求 <=first/max 的最大整数
     */
    public static int getFloorDivisor(long first, long max) {
        return (int) Math.floor(first / (double) max);
    }

}
