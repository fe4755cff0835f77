package com.evrilin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The MMKV-backed store: values written before init in the old SharedPreferences file are moved
 * in once, and the old file is emptied so that a later init does not overwrite newer values.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilsTest {

    @Test
    public void initMovesTheOldFileInOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("energysdk", Context.MODE_PRIVATE);
        old.edit().putString("user_refresh_token", "r-1").putInt("key_url", 2).commit();

        SharedPreferenceUtils.init(app, "energysdk");
        assertEquals("r-1", SharedPreferenceUtils.getString("user_refresh_token"));
        assertEquals(2, SharedPreferenceUtils.getInt("key_url", 3));
        assertTrue(old.getAll().isEmpty());

        SharedPreferenceUtils.put("key_url", 0);
        SharedPreferenceUtils.init(app, "energysdk");
        assertEquals(0, SharedPreferenceUtils.getInt("key_url", 3));
        assertEquals(-1L, SharedPreferenceUtils.getLong("missing"));
    }
}
