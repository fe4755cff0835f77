/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, which takes the
 * global context from HostApplicationLike on first use. Saves use apply(), so memory updates at
 * once and the disk write happens in the background. Reads fall back to the given default for
 * absent keys.
 */
package com.jallaza.market.energy.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallaza.sweet.core.base.HostApplicationLike;

/**
 * Values kept by the market layer in the app's SharedPreferences (file "market_energy_prefs").
 */
public class SharePreferenceUtils {

    private static final String PREFS_NAME = "market_energy_prefs";
    private static volatile SharePreferenceUtils instance;

    private final SharedPreferences prefs;

    private SharePreferenceUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstace() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock, and the second check stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (SharePreferenceUtils.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtils(HostApplicationLike.getGlobalContext());
                }
            }
        }
        return instance;
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void save(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
