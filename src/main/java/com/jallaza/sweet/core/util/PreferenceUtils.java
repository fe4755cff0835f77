/*
 * Static helpers over one shared preferences file of the host app; each call looks the file up
 * again through the global context.
 */
package com.jallaza.sweet.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallaza.sweet.core.base.HostApplicationLike;

/**
 * The host app's shared preferences (file "sweet_core") for the core services.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "sweet_core";

    private static SharedPreferences prefs() {
        // Private mode: only this app can read the file.
        return HostApplicationLike.getGlobalContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Stores the value as its text.
     */
    public static void put(String key, Object value) {
        // Any object is stored through String.valueOf, so 5 becomes "5" and true becomes "true".
        // Read it back with getString.
        putString(key, value == null ? null : String.valueOf(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
