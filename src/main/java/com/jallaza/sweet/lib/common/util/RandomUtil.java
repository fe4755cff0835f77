/*
 * Builds random integers of a given decimal length from random digits. When the length exceeds
 * one, generateRandom draws the first digit from 1-9 so the number really has that many digits,
 * and draws the rest from 0-9. randomNextDigitExcept keeps drawing until a digit outside the
 * excluded set comes up.
 */
package com.jallaza.sweet.lib.common.util;

import java.util.Random;

public class RandomUtil {
    private static final int[] RANDOM_ALERT_ARRAY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * 产生规定长度的随机数,不包含小数点
     *
     * @param digit 长度，如：长度为3,随机数为123
     */
    public static int generateRandom(int digit) {
        // A length of zero or less gives 0.
        if (digit <= 0) {
            return 0;
        }
        StringBuilder randomString = new StringBuilder();
        for (int i = 0; i < digit; i++) {
            // A single-digit result may be 0; a longer result never starts with 0.
            if (i == 0 && digit != 1) {
                randomString.append(randomNextDigitExcept(0));
            } else {
                randomString.append(randomNextDigit());
            }
        }
        // Lengths above 10 exceed int, so parseInt throws NumberFormatException. At length 10,
        // values above 2147483647 throw as well.
        return Integer.parseInt(randomString.toString());
    }

    /**
     * 随机产生0~9
     *
     * @return 随机数
     */
    public static int randomNextDigit() {
        // A new Random is created on every call.
        int index = new Random().nextInt(RANDOM_ALERT_ARRAY.length);
        return RANDOM_ALERT_ARRAY[index];
    }

    /**
     * 随机产生0~9，并排除掉某些数字
     *
     * @param exceptDigits 需要排除的数字
     * @return 随机数
     */
    public static int randomNextDigitExcept(int... exceptDigits) {
        int digit = randomNextDigit();
        if (containsInArray(exceptDigits, digit)) {
            // Retries by recursion, so excluding all ten digits would never return.
            return randomNextDigitExcept(exceptDigits);
        }
        return digit;
    }

    /**
     * @param arrays 数组
     * @param digit  是否在数组中
     * @return 判断整型数字是否在数组中
     */
    private static boolean containsInArray(int[] arrays, int digit) {
        if (arrays == null || arrays.length == 0) {
            return false;
        }
        for (int i : arrays) {
            if (i == digit) {
                return true;
            }
        }
        return false;
    }
}
