/*
 * A static key-value store facade over one shared MMKV instance. init must run first: it sets up
 * MMKV, opens the default instance in encrypted multi-process mode, moves any entries of the named
 * SharedPreferences file into it, and then empties that file. The typed put and get overloads pass
 * straight to MMKV's encode and decode methods. All accessors except getString throw
 * IllegalArgumentException while the instance is unset.
 */
package com.evrilin.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 封装MMKV
 */
public final class SharedPreferenceUtils {
    /**
     * Null until init runs, and read by every accessor afterwards.
     */
    private static MMKV  mmkv;
    private static final String MMKV_CRYPT_KEY = "CRYPT_KEY_HERE";

    /**
     * Synchronized, so two init calls cannot interleave the setup and the migration.
     */
    public synchronized static void init(Application context, String name, int mode) {
        MMKV.initialize(context);
        // multi-process mode, encrypted
        mmkv = MMKV.defaultMMKV(2, MMKV_CRYPT_KEY);
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Old entries are copied in only when the file has some. The file is then cleared, so a
        // later init does not import the same old values again over newer ones. The clear is
        // written asynchronously through apply.
        if (!sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            sp.edit().clear().apply();
        }
    }

    public synchronized static void init(Application context, String name) {
        init(context, name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the MMKV instance itself as the Editor, so its writes need no commit.
     */
    public static SharedPreferences.Editor edit() {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.edit();
    }

    public static void put(String key, String value) {
        put(key, value, false);
    }

    public static void put(String key, String value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * Requires init to have run. There is no null check here, so an earlier call fails with
     * NullPointerException.
     */
    public static String getString(String key) {
        return mmkv.decodeString(key);
    }

    public static String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public static void put(String key, int value) {
        put(key, value, false);
    }

    public static void put(String key, int value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from absence. Use contains
     * when that matters.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.decodeInt(key, defaultValue);
    }

    public static void put(String key, long value) {
        put(key, value, false);
    }

    public static void put(String key, long value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * A missing key reads as -1L, so use contains to tell it apart from a stored -1.
     */
    public static long getLong(String key) {
        return getLong(key, -1L);
    }

    public static long getLong(String key, long defaultValue) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.decodeLong(key, defaultValue);
    }

    public static void put(String key, float value) {
        put(key, value, false);
    }

    public static void put(String key, float value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * A missing key reads as -1F.
     */
    public static float getFloat(String key) {
        return getFloat(key, -1F);
    }

    public static float getFloat(String key, float defaultValue) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.decodeFloat(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        put(key, value, false);
    }

    public static void put(String key, boolean value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * A missing key reads as false, the same as a stored false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.decodeBool(key, defaultValue);
    }

    public static void put(String key, Set<String> value) {
        put(key, value, false);
    }

    public static void put(String key, Set<String> value, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.encode(key, value);
    }

    /**
     * A missing key yields Collections.emptySet(), which cannot be modified.
     */
    public static Set<String> getStringSet(String key) {
        return getStringSet(key, Collections.emptySet());
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.decodeStringSet(key, defaultValue);
    }

    public static Map<String, ?> getAll() {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.getAll();
    }

    public static boolean contains(String key) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        return mmkv.contains(key);
    }

    public static void remove(String key) {
        remove(key, false);
    }

    public static void remove(String key, boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.remove(key);
    }

    public static void clear() {
        clear(false);
    }

    /**
     * Removes every key in the shared instance, including the migrated ones.
     */
    public static void clear(boolean commit) {
        if (mmkv == null) {
            throw new IllegalArgumentException("MMKV is null ,please init it");
        }
        mmkv.clear();
    }
}
