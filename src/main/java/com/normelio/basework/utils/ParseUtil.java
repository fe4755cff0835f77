package com.normelio.basework.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

/**
 * parse util
 *
 */
public class ParseUtil {
        private static final int DEFAULT_COLOR = Color.BLACK;

        /**
         * parse string to int
         *
         * @param msg msg
         * @return int int
         */
        public static int parseInt(String msg) {
                // The default is 0, so "0" and unparsable text return the same value.
                return parseInt(msg, 0);
        }

        /**
         * parseInt
         *
         * @param msg          msg
         * @param defaultValue defaultValue
         * @return int
         */
        public static int parseInt(String msg, int defaultValue) {
                // Null or empty returns the default before parsing. Whitespace, decimals or
                // out-of-range text such as "2147483648" also fall back to the default, through
                // the caught exception.
                if (TextUtils.isEmpty(msg)) {
                        return defaultValue;
                }
                try {
                        return Integer.parseInt(msg);
                } catch (Exception e) {
                        return defaultValue;
                }
        }

        /**
         * parse string to long
         *
         * @param msg msg
         * @return long
         */
        public static long parseLong(String msg) {
                return parseLong(msg, 0);
        }

        /**
         * parse string to long
         *
         * @param msg          msg
         * @param defaultValue defaultValue
         * @return long
         */
        public static long parseLong(String msg, long defaultValue) {
                if (TextUtils.isEmpty(msg)) {
                        return defaultValue;
                }
                try {
                        return Long.parseLong(msg);
                } catch (Exception e) {
                        return defaultValue;
                }
        }

        /**
         * parse float
         *
         * @param msg          msg
         * @param defaultValue defaultValue
         * @return float
         */
        public static float parseFloat(String msg, float defaultValue) {
                if (TextUtils.isEmpty(msg)) {
                        return defaultValue;
                }
                try {
                        // Float.parseFloat trims surrounding whitespace and accepts suffixes such
                        // as "1.5f", so it takes more forms than parseInt does.
                        return Float.parseFloat(msg);
                } catch (Exception e) {
                        return defaultValue;
                }
        }

        /**
         * parse float
         *
         * @param msg msg
         * @return float
         */
        public static float parseFloat(String msg) {
                return parseFloat(msg, 0F);
        }

        /**
         * parse double
         *
         * @param msg          msg
         * @param defaultValue defaultValue
         * @return double
         */
        public static double parseDouble(String msg, double defaultValue) {
                if (TextUtils.isEmpty(msg)) {
                        return defaultValue;
                }
                try {
                        return Double.parseDouble(msg);
                } catch (Exception e) {
                        return defaultValue;
                }
        }

        /**
         * parse double
         *
         * @param msg msg
         * @return double
         */
        public static double parseDouble(String msg) {
                return parseDouble(msg, 0d);
        }



    /**
     * parse html detail to string
     *
     * @param detail detail
     * @return string
     */
    public static String parseHtml(String detail) {
        // Null gives "". Otherwise HTML tags are stripped and entities decoded, leaving plain
        // text.
        if( detail == null ){
            return "" ;
        }
        return Html.fromHtml(detail).toString() ;
    }

    /**
     * 将每个字符转为十六进制并拼接，如 "abc" 转为 "616263"
     *
     * @param strParam
     * @return 十六进制字符串
     */
    public static String strTo16(String strParam ){
        // Hex digits are not zero-padded per character: '\t' gives "9" and 'a' gives "61", so the
        // width varies. Null input throws NullPointerException.
        String str = "" ;
        for( int i = 0; i < strParam.length(); i++ ){
            int ch = (int)strParam.charAt(i);
            String strHex = Integer.toHexString(ch);
            str = str + strHex ;
        }
        return str ;
    }

}
