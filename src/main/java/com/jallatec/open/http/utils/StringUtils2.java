package com.jallatec.open.http.utils;

import java.util.Collection;

/**
 * String and list checks of the open SDK.
 */
public class StringUtils2 {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
