/*
 * Wraps one named, private SharedPreferences file as a typed key-value store. save picks the
 * matching primitive put from the value's runtime type and writes any other object as a Gson JSON
 * string. parse reads a value back by the requested class, so a key must be read with the same
 * type it was saved with. Every write commits synchronously and returns whether the commit
 * succeeded.
 */
package com.jallaza.sweet.lib.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

/**
 * shardPrefatance上下文管理器
 * 可存储单一对象数据
 */
public class PrefsManager {

    private Gson mGson;
    private Context mContext;
    private SharedPreferences mPrefs;


    public PrefsManager(Context context, String sharePrefName) {
        mGson = new Gson();
        mContext = context;
        mPrefs = context.getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
    }


    /**
     * For the five boxed primitive classes, defaultValue is unboxed, so a null default throws
     * NullPointerException. For any other class, the default is turned into JSON and parsed back
     * when the key is absent.
     */
    public <T> T parse(String key, Class<T> cls, T defaultValue) {
        if(cls == Integer.class) {
            int value = mPrefs.getInt(key, ((Integer)defaultValue).intValue());
            return (T)(new Integer(value));
        }else if(cls == Long.class){
            long value = mPrefs.getLong(key, ((Long)defaultValue).longValue());
            return (T)(new Long(value));
        }else if(cls == String.class) {
            String value = mPrefs.getString(key, (String)defaultValue);
            return (T)value;
        }else if(cls == Float.class) {
            float value = mPrefs.getFloat(key, ((Float) defaultValue).floatValue());
            return (T)(new Float(value));
        }else if(cls == Boolean.class) {
            boolean value = mPrefs.getBoolean(key, ((Boolean) defaultValue).booleanValue());
            return (T)(new Boolean(value));
        }else {
            // When the key is missing, the JSON of defaultValue is parsed, so the caller gets an
            // object with equal content rather than the default instance itself.
            String jsonString = mPrefs.getString(key, mGson.toJson(defaultValue));
            return mGson.fromJson(jsonString, cls);
        }

    }

    public <T> boolean save(String key, T value) {
        // A null value is stored as a null string, which SharedPreferences treats as removing the
        // key.
        if (value == null) return putString(key, null);

        if (value instanceof Integer) {
            return putInt(key, (int) value);
        } else if (value instanceof String) {
            return putString(key, (String) value);
        } else if (value instanceof Long) {
            return putLong(key, (long) value);
        } else if (value instanceof Float) {
            return putFloat(key, (float) value);
        } else if (value instanceof Boolean) {
            return putBoolean(key, (boolean) value);
        } else {
            // Any other type, including Double and Short, is stored as JSON. For example, a Double
            // 2.5 becomes the string "2.5" and must be read back with parse(key, Double.class,
            // ...).
            return putString(key, mGson.toJson(value));
        }
    }


    private boolean putString(String key, String value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, value);
        // commit writes on the calling thread and returns false if the write failed.
        return editor.commit();
    }

    private boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    private boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    private boolean putFloat(String key, float value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    private boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean contain(String key) {
        return mPrefs.contains(key);
    }

    /**
     * Counts every key in this preferences file, whatever its type.
     */
    public int size() {
        Map<String, ?> all = mPrefs.getAll();
        if (all == null)
            return 0;
        return all.size();
    }

    public boolean remove(String key) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public boolean clear() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        return editor.commit();
    }
}
