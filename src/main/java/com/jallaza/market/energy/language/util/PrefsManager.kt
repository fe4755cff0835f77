/*
 * Gives typed reads and writes over one private SharedPreferences file. Int, Long, String, Float
 * and Boolean use the native getters and putters, and any other type is stored as a Gson JSON
 * string. Each write opens its own editor and calls commit(), so it finishes before returning and
 * its result reports whether the change was persisted.
 */
package com.jallaza.market.energy.language.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass

class PrefsManager(context: Context, name: String) {
    private val mPrefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val mGson: Gson = Gson()
    /**
     * The five built-in classes are read natively with defValue as the fallback. Any other class
     * is read as JSON and deserialized into clazz, and a parse failure returns null.
     */
    fun <T : Any> parse(key: String, clazz: KClass<T>, defValue: T?): T? {
        when (clazz) {
            Int::class -> return mPrefs.getInt(key, defValue as Int) as T?
            Long::class -> return mPrefs.getLong(key, defValue as Long) as T?
            String::class -> return mPrefs.getString(key, defValue as String) as T
            Float::class -> return mPrefs.getFloat(key, defValue as Float) as T?
            Boolean::class -> return mPrefs.getBoolean(key, defValue as Boolean) as T?
        }
        return try {
            // An absent key falls back to defValue serialized and parsed again, so the caller gets
            // a new object with equal content; a null defValue round-trips as "null" and gives
            // null.
            mGson.fromJson(mPrefs.getString(key, mGson.toJson(defValue)), clazz.java)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> save(key: String, value: T?): Boolean {
        // A null value stores a null String, which SharedPreferences treats as removing the key;
        // values of other types become JSON that parse can read back with the same class.
        return when (value) {
            null -> putString(key, null)
            is Int -> putInt(key, value)
            is String -> putString(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, mGson.toJson(value))
        }
    }

    private fun putString(key: String, value: String?): Boolean {
        return mPrefs.edit().putString(key, value).commit()
    }

    private fun putInt(key: String, value: Int): Boolean {
        return mPrefs.edit().putInt(key, value).commit()
    }

    private fun putLong(key: String, value: Long): Boolean {
        return mPrefs.edit().putLong(key, value).commit()
    }

    private fun putFloat(key: String, value: Float): Boolean {
        return mPrefs.edit().putFloat(key, value).commit()
    }

    private fun putBoolean(key: String, value: Boolean): Boolean {
        return mPrefs.edit().putBoolean(key, value).commit()
    }

    fun contain(key: String): Boolean {
        return mPrefs.contains(key)
    }

    fun size(): Int {
        // Counts every stored key, whatever its value type.
        val all = mPrefs.all
        return all?.size ?: 0
    }

    fun remove(key: String): Boolean {
        return mPrefs.edit().remove(key).commit()
    }

    fun clear(): Boolean {
        return mPrefs.edit().clear().commit()
    }
}
