/*
 * Generates random strings and compares dotted version strings numerically. compareVersion
 * validates both inputs with verifyVersion and splits them on dots. It pads the shorter side with
 * zeros, compares each part through compareNum as a BigInteger, and returns at the first
 * difference.
 */
package com.jallaza.sweet.lib.common.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 常用字符串处理
 */
public class StringUtil {

    /**
     * 产生长度为count的a~z的随机字符串
     */
    public static String genRandomStr(int count) {
        StringBuilder ret = new StringBuilder();
        int i = 0;
        while (i < count) {
            // 97 is 'a' and Math.random() * 26 lies in [0, 26), so each character falls between
            // 'a' and 'z'.
            int num = (int) (Math.random() * 26 + 97);
            ret.append((char) num);
            i++;
        }
        return ret.toString();
    }


    public static String genRandom(int count, char[] charPool) {

        StringBuilder ret = new StringBuilder();
        Random random = new Random();

        int i = 0;
        while (i < count) {
            // Each character is drawn uniformly from charPool; an empty pool makes nextInt throw.
            ret.append(charPool[random.nextInt(charPool.length)]);
            i++;
        }
        return ret.toString();
    }


    /**
     * 仅校验链接是否非空
     */
    public static boolean verifyHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return true;
    }

    /**
     * @return -1表示first比second小
     * 0表示相同
     * 1表示first比second大
     */
    public static int compareVersion(String first, String second) {

        // Invalid input on either side is reported as equal rather than raising an error.
        if (!verifyVersion(first) || !verifyVersion(second)) {
            return 0;
        }

        String[] firstArr = first.split("\\.");
        String[] secondArr = second.split("\\.");

        int max = Math.max(firstArr.length, secondArr.length);

        for (int i = 0; i < max; i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so
            // "1.10" is greater than "1.9".
            String firstItem = i >= firstArr.length ? "0" : firstArr[i];
            String secondItem = i >= secondArr.length ? "0" : secondArr[i];
            int ret = compareNum(firstItem, secondItem);
            if (ret == 1) {
                return 1;
            } else if (ret == -1) {
                return -1;
            }
        }
        return 0;
    }

    public static int compareNum(String first, String second) {

        if (!verifyNum(first) || !verifyNum(second)) {
            return 0;
        }
        // BigInteger handles parts of any length and ignores leading zeros, so "007" equals "7".
        BigInteger bigInteger1 = new BigInteger(first);
        BigInteger bigInteger2 = new BigInteger(second);
        return bigInteger1.compareTo(bigInteger2);
    }

    public static boolean verifyNum(String first) {
        String pattern = "^\\d+$";
        return Pattern.compile(pattern).matcher(first).matches();
    }

    public static boolean verifyVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        // Requires at least two numeric parts separated by single dots, e.g. "1.0" or "2.10.3".
        // Inputs such as "1" or "1..2" fail.
        String pattern = "^([0-9]\\d*\\.)(\\d+\\.)*\\d+$";
        return Pattern.compile(pattern).matcher(version).matches();
    }

}
