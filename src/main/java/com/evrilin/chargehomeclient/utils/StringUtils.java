package com.evrilin.chargehomeclient.utils;

import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text checks of the pile screens.
 */
public class StringUtils {

    /**
     * True when the text holds a character other than letters, digits and Chinese characters.
     */
    public static boolean stringFilter(String text) {
        return text != null && !Pattern.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]*", text);
    }

    /**
     * "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF"; a text that already has colons stays.
     */
    public static String string2Mac(String text) {
        if (text == null || text.contains(":") || text.length() != 12) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(text, i, i + 2);
        }
        return sb.toString().toUpperCase();
    }

    public static boolean isBluetoothMac(String mac) {
        return mac != null && Pattern.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}", mac);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("1\\d{10}", mobile);
    }

    /**
     * "13812345678" becomes "138****5678".
     */
    public static String replacePhoneNumber(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Sorts swipes by their time text ("yyyy-MM-dd HH:mm:ss"), newest first when desc.
     */
    public static List<HomeCardSwipeHistoryResponse> sortListByTime(List<HomeCardSwipeHistoryResponse> list, boolean desc) {
        List<HomeCardSwipeHistoryResponse> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> String.valueOf(a.getTime()).compareTo(String.valueOf(b.getTime())));
        if (desc) {
            Collections.reverse(sorted);
        }
        return sorted;
    }
}
