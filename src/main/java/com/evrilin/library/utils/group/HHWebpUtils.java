/*
 * Appends image-processing operations to remote image URLs as a query that starts with PREFIX,
 * followed by one "/name,args" segment per operation. Every public method runs the same guards:
 * empty input returns "", non-http input is returned as is, and URLs ending in ".gif", containing
 * "!", or already holding that operation (found by regex search) are left unchanged. Otherwise the
 * prefix is appended if absent, the argument is clamped to a range, and the segment is added.
 * Calls chain by passing one result into the next, with build filling in default quality, sharpen
 * and format last.
 */
package com.evrilin.library.utils.group;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class HHWebpUtils {

    /**
     * Added at most once per URL; later calls see it and append only their own segment.
     */
    private static final String PREFIX = "?x-oss-process=image";

    // 设置图片宽度
    private static final String REGEX_WIDTH = "/resize,w_\\d+";
    // 设置图片高度
    private static final String REGEX_HEIGHT = "/resize,h_\\d+";
    // 设置图片长宽等比例缩放
    private static final String REGEX_SCALE = "/resize,p_\\d+";
    // 圆形显示
    private static final String REGEX_CIRCLE = "/circle,r_\\d+";
    // 圆角显示
    private static final String REGEX_CORNER = "/rounded-corners,r_\\d+";
    // 高斯模糊
    private static final String REGEX_BLUR = "/blur,r_\\d+";
    // 质量变换
    private static final String REGEX_QUALITY = "/quality,q_\\d+";
    // 格式变换
    private static final String REGEX_FORMAT = "/format,\\w+";
    // 锐化
    private static final String REGEX_SHARPEN = "/sharpen,\\d+";

    private static boolean skip(String url) {
        // Only the prefix is checked, so both http and https URLs qualify; the match is
        // case-sensitive.
        return !url.startsWith("http");
    }     // local resources are left unchanged


    public static String collageWidth(String s, int w) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_WIDTH)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Out-of-range widths are not clamped: the prefix is still appended but no resize
            // segment is added.
            if (w >= 0 && w <= 4096) {
                result += "/resize,w_" + w;
            }
        }
        return result;
    }

    public static String collageHeight(String s, int h) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_HEIGHT)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Same as width: a height outside 0 to 4096 adds only the prefix.
            if (h >= 0 && h <= 4096) {
                result += "/resize,h_" + h;
            }
        }
        return result;
    }

    /**
     * 按百分比压缩
     */
    public static String collageScale(String s, int scale) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_SCALE)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Percentages are clamped to 1..1000, so 0 becomes 1 and 5000 becomes 1000.
            if (scale < 1) {
                scale = 1;
            }
            if (scale > 1000) {
                scale = 1000;
            }
            result += "/resize,p_" + scale;
        }
        return result;
    }

    public static String collageCircle(String s, int r) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_CIRCLE)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Radius is clamped to 1..4096 before being appended.
            if (r < 1) {
                r = 1;
            }
            if (r > 4096) {
                r = 4096;
            }
            result += "/circle,r_" + r;
        }
        return result;
    }


    public static String collageRound(String s, int r) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_CORNER)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Corner radius is clamped to 1..4096, the same range as the circle radius.
            if (r < 1) {
                r = 1;
            }
            if (r > 4096) {
                r = 4096;
            }
            result += "/rounded-corners,r_" + r;
        }
        return result;
    }

    public static String collageBlur(String s, int r, int stdDev) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_BLUR)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Radius and deviation are each clamped to 1..50, e.g. (80, 0) appends
            // "/blur,r_50,s_1".
            if (r < 1) {
                r = 1;
            }
            if (r > 50) {
                r = 50;
            }
            if (stdDev < 1) {
                stdDev = 1;
            }
            if (stdDev > 50) {
                stdDev = 50;
            }
            result += "/blur,r_" + r + ",s_" + stdDev;
        }
        return result;
    }

    public static String collageQuality(String s, int quality) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_QUALITY)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Quality is clamped to 1..100.
            if (quality < 1) {
                quality = 1;
            }
            if (quality > 100) {
                quality = 100;
            }
            result += "/quality,q_" + quality;
        }
        return result;
    }

    public static String collageSharpen(String s, int value) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!") && !contains(result, REGEX_SHARPEN)) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            // Values are clamped to 50..399, so 10 appends "/sharpen,50".
            if (value < 50) {
                value = 50;
            }
            if (value > 399) {
                value = 399;
            }
            result += "/sharpen," + value;
        }
        return result;
    }

    /**
     * Adds only the defaults that are missing, so call it after explicit settings: a plain URL
     * gains "/quality,q_50/sharpen,100/format,webp", while one already carrying "/quality,q_80"
     * gains only the sharpen and format segments.
     */
    public static String build(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (skip(s)) {
            return s;
        }
        String result = s;
        if (!s.endsWith(".gif") && !s.contains("!")) {
            if (!s.contains(PREFIX)) {
                result += PREFIX;
            }
            if (!contains(result, REGEX_QUALITY)) {
                result += "/quality,q_50";
            }
            if (!contains(result, REGEX_SHARPEN)) {
                result += "/sharpen,100";
            }
            if (!contains(result, REGEX_FORMAT)) {
                result += "/format,webp";
            }
            // log for test
            Log.w("webp", "result url: " + result);
        }
        return result;
    }

    private static boolean contains(String text, String regex) {
        // The pattern is compiled on every call, and find matches the operation anywhere in the
        // URL, not only after the prefix.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(text).find();
    }
}
