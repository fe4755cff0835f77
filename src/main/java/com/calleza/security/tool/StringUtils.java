package com.calleza.security.tool;

import java.nio.charset.StandardCharsets;

/** Arguments handed to the native suite: never null, and within the suite's byte limits. */
public class StringUtils {

    /** The PIN as the suite takes it: null is the empty PIN. */
    public static String wrapperPIN(String pin) {
        return pin == null ? "" : pin;
    }

    /** The text as the suite takes it: null is empty; more than maxBytes UTF-8 bytes is refused. */
    public static String wrapperWithLimit(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        if (text.getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            throw new IllegalArgumentException("longer than " + maxBytes + " bytes");
        }
        return text;
    }
}
