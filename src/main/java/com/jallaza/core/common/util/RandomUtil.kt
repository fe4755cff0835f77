/*
 * Produces random lowercase strings and random integers with a set number of digits.
 * generateRandom builds its number as text one digit at a time. The first digit comes from
 * randomNextDigitExcept(0) so that multi-digit results keep their length, and later digits come
 * from randomNextDigit. containsInArray does the exclusion test for randomNextDigitExcept.
 */
package com.jallaza.core.common.util

import java.util.Random

object RandomUtil{

    /**
     *
     * @param length 返回的字符串长度
     * @return 返回小写随机字母的随机字符串
     */
    fun genrateRandomString(length: Int): String {
        val result = StringBuilder()
        if(length>0){
            for(i in 0 until length){
                // Math.random()*26 lies in [0,26), so adding 97 and truncating gives codes
                // 97..122; for example 0.5 gives 110, which is 'n'.
                result.append((Math.random()*26+97).toInt().toChar())
            }
        }

        return result.toString()
    }


    private val RANDOM_ALERT_ARRAY = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)

    /**
     *
     * @param digit 生成的随机数位数
     * @return  生成随机数
     */
    fun generateRandom(digit: Int): Int {
        if (digit <= 0) {
            return 0
        }
        val builder =  StringBuilder()
        for (i in 0 until digit) {
            // For digit 3 the first digit is never 0, so the result lies in 100..999; a single
            // requested digit may be 0.
            if (i == 0 && digit != 1) {
                builder.append(randomNextDigitExcept(0))
            } else {
                builder.append(randomNextDigit())
            }
        }
        // Results above Int.MAX_VALUE, which ten digits can reach, make toInt throw
        // NumberFormatException.
        return builder.toString().toInt()
    }

    /**
     * 生成0~9的随机正整数
     * @return
     */
    private fun randomNextDigit(): Int {
        // Each call creates a new Random and maps the index 0..9 through the digit table.
        val nextInt =  Random().nextInt(10)
        return RANDOM_ALERT_ARRAY[nextInt]
    }

    /**
     * 得到0~9的正整数，但不包含exceptDigits[]
     * @param exceptDigits
     * @return
     */
    private fun randomNextDigitExcept(vararg exceptDigits: Int): Int {
        val digit = randomNextDigit()
        return if (containsInArray(exceptDigits, digit)) {
            // Retries recursively until the digit is not excluded; with only 0 excluded, each try
            // succeeds 9 times in 10.
            randomNextDigitExcept(*exceptDigits)
        } else digit
    }

    /**
     * 判断随机的正整数是否再数组中
     * @param arrays
     * @param valueToFine
     * @return
     */
    private fun containsInArray(arrays: IntArray?, valueToFine: Int): Boolean {
        // A null or empty array excludes nothing, so any digit is accepted.
        if (arrays != null && arrays.isNotEmpty()) {
            for (value in arrays) {
                if (value == valueToFine) {
                    return true
                }
            }
        }
        return false
    }
}
