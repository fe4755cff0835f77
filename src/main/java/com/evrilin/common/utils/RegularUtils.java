/*
 * Static helpers that check and format user-entered text: regular-expression checks for mobile
 * numbers and email addresses, a Luhn checksum for bank card numbers, case-insensitive
 * highlighting of a search key, and digit grouping with spaces for card and phone display. The
 * methods share no state and can be called in any order.
 */
package com.evrilin.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */

public class RegularUtils {

    /**
     * 验证手机号是否合法
     *
     * @param phone number
     * @return phone number valid or not
     */
    public static boolean isMobileNO(String phone) {
        // Accepts exactly 11 digits: a prefix of 13x, 15x (any digit but 4), 17x or 18x, then 8
        // more digits. So "13812345678" matches, while "14812345678" and "1381234567" do not. The
        // pattern is compiled again on every call.
        final Pattern
            pattern =
            Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        final Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * match the format of the email
     *
     * @param email 输入的邮箱
     * @return 邮箱格式是否合法
     */

    public static boolean isEmail(String email) {
        String regex =
            "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return email.matches(regex);
    }

    /**
     * 判断银行卡号码是否合法
     *
     * @param bankNumber 银行卡号码
     * @return 银行卡号码是否合法
     */
    public static boolean isBankNumber(String bankNumber) {
        // Digits are stored reversed from index 1, so digits[1] is the rightmost one. Index 0
        // stays unused, which is why the array has length + 1. Subtracting 48 turns an ASCII digit
        // into its value.
        char[] chars = bankNumber.toCharArray();
        int[] digits = new int[chars.length + 1];
        int length = chars.length - 1;
        for (int i = length, j = 1; i >= 0; i--, j++) {
            digits[j] = chars[i] - 48;
        }
        int r = 0;
        int s = 0;
        int j;
        for (j = 1; j < digits.length; j++) {
            // Every second digit from the right is doubled, and 9 is taken off any result of 10 or
            // more. Traced for "79927398713": the doubled digits give 2+7+6+4+9=28, the others 42,
            // the total is 70, so the number is valid. An empty string sums to 0 and returns true.
            if (j % 2 == 0) {
                int var = digits[j] * 2;
                if (var >= 10) {
                    var = var - 9;
                }
                r += var;
            } else {
                s += digits[j];
            }
        }
        r += s;
        return r % 10 == 0;
    }

    /**
     * Both text and key are lowercased and the key is quoted so it matches literally. Each
     * non-overlapping hit in the lowercased copy colours the same range in the original. This
     * relies on lowercasing keeping positions unchanged. A null key becomes "null" through string
     * concatenation.
     */
    public static SpannableString matcherSearchText(int color, String text, String key) {
        SpannableString spannableString = new SpannableString(text);
        String content = ("" + key).toLowerCase();
        //利用正则表达式 高亮内容 忽略大小写
        Pattern pattern = Pattern.compile(Pattern.quote(content));
        Matcher matcher = pattern.matcher(new SpannableString(text.toLowerCase()));
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString
                .setSpan(new ForegroundColorSpan(color), start, end,
                         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 信用卡号  4位加空格
     *
     * @param cardNumber 卡号
     * @param maxLength  最大长度
     * @return 加空格后的信用卡号
     */
    public static String addSpaceByCredit(String cardNumber, int maxLength) {
        // Removes spaces, cuts the string to maxLength, then puts a space after every 4th
        // character except the last. For example, "1234567890123" with a maxLength of 16 becomes
        // "1234 5678 9012 3". The second empty check handles input made only of spaces.
        if (TextUtils.isEmpty(cardNumber)) return "";
        cardNumber = cardNumber.replaceAll(" ", "");
        if (TextUtils.isEmpty(cardNumber)) return "";
        if (cardNumber.length() > maxLength) {
            cardNumber = cardNumber.substring(0, maxLength);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 1; j <= cardNumber.length(); j++) {
            if (j % 4 == 0 && j != cardNumber.length()) {
                stringBuilder.append(cardNumber.charAt(j - 1) + " ");
            } else {
                stringBuilder.append(cardNumber.charAt(j - 1));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Puts a space after characters 3, 7, 11 and so on, but never after the last one. For example,
     * "13812345678" becomes "138 1234 5678". Text longer than maxLength is cut before grouping.
     */
    public static String addSpaceByPhone(String phone, int maxLength) {
        if (TextUtils.isEmpty(phone)) return "";
        phone = phone.replaceAll(" ", "");
        if (phone.length() > maxLength) {
            phone = phone.substring(0, maxLength);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 1; j <= phone.length(); j++) {
            if (j == 3 && j != phone.length()) {
                stringBuilder.append(phone.charAt(j - 1) + " ");
            } else {
                if ((j - 3) % 4 == 0 && j != phone.length()) {
                    stringBuilder.append(phone.charAt(j - 1) + " ");
                } else {
                    stringBuilder.append(phone.charAt(j - 1));
                }
            }
        }
        return stringBuilder.toString();
    }
}
