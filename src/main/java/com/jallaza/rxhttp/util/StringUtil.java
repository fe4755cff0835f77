/*
 * Static string helpers: random lowercase or table-based strings, a non-empty URL check, and
 * dotted-version comparison. compareVersion checks both inputs with verifyVersion, splits them on
 * dots and compares each segment pair through compareNum.
 */
package com.jallaza.rxhttp.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * @description:字符串工具类
 */
public class StringUtil {
    /**
     * 随机生成 字母
     */
    public static String genRandomStr(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Math.random() is in [0,1), so truncation yields 97..122, which is 'a'..'z'.
            int intVal = (int) (Math.random() * 26 + 97);//a-z（97-122）
            sb.append((char) intVal);

        }
        return sb.toString();
    }

    public static String genRandom(int length, char[] table) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // An empty table makes nextInt throw IllegalArgumentException whenever length is
            // positive.
            sb.append(table[random.nextInt(table.length)]);
        }
        return sb.toString();
    }

    /**
     * @description 校验http url是否非空
     */
    public static boolean verifyHttpUrl(String httpUrl) {
        return !TextUtils.isEmpty(httpUrl);
    }

    /**
     * 比较两个版本号 仅支持正整数形式的版本号
     * 0 左右相等  -1 左边<右边  1 左边>右边
     */
    public static int compareVersion(String version1, String version2) {
        // If either string fails verifyVersion the loop is skipped and 0 is returned, so invalid
        // input reads as equal.
        if (verifyVersion(version1) && verifyVersion(version2)) {
            String[] versionArr1 = version1.split("\\."); //注意此处为正则匹配，不能用"."；
            String[] versionArr2 = version2.split("\\.");
            // Example of the padding below: "1.2" vs "1.2.0" compares 0 with 0 at the third step
            // and returns 0.
            int maxLength = Math.max(versionArr1.length, versionArr2.length);
            for (int i = 0; i < maxLength; i++) {
                //如果i大于v1的长度，则数值位置取0；
                String v1 = i < versionArr1.length ? versionArr1[i] : "0";
                String v2 = i < versionArr2.length ? versionArr2[i] : "0";
                // Example: "1.10" vs "1.9" ties on 1, then 10 beats 9 numerically, so 1 is
                // returned.
                int diff = compareNum(v1, v2);
                //对比该位如果不同，则直接根据该位判断；
                if (diff == 1) {
                    return 1;
                } else if (diff == -1) {
                    return -1;
                }
            }
        }
        return 0; //相同版本，要么版本非法
    }

    /**
     * 比较两个数字
     * 0 左右相等  -1 左边<右边  1 左边>右边
     */
    public static int compareNum(String numStr1, String numStr2) {
        if (verifyNum(numStr1) && verifyNum(numStr2)) {
            // BigInteger avoids overflow on long digit runs, and its compareTo gives exactly -1, 0
            // or 1.
            BigInteger numBI1 = new BigInteger(numStr1);
            BigInteger numBI2 = new BigInteger(numStr2);
            return numBI1.compareTo(numBI2);
        }
        return 0;
    }

    public static boolean verifyNum(String numStr) {
        String rule = "^\\d+$"; //仅支持数字
        Pattern pattern = Pattern.compile(rule);
        return pattern.matcher(numStr).matches();
    }

    public static boolean verifyVersion(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // At least one dot is required, so a bare "3" fails and compareVersion("3","4") returns 0.
        String rule = "^([0-9]\\d*\\.)(\\d+\\.)*\\d+$";//版本号：x.x.x.x...
        Pattern pattern = Pattern.compile(rule);
        return pattern.matcher(str).matches();
    }

}
