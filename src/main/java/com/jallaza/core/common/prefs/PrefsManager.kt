package com.jallaza.core.common.prefs

import android.content.Context
import android.content.SharedPreferences
import com.jallaza.sweet.core.base.HostApplicationLike
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlin.reflect.KClass

/**
 * 本地配置对象
 * @property mContext Context
 * @property mPrefs SharedPreferences
 * @property mGson Gson
 * @constructor
 */
class PrefsManager constructor(name: String) {
    private val mContext: Context by lazy { HostApplicationLike.getGlobalContext() }
    /**
     * Creating mPrefs reads mContext at once, so the lazy context is loaded during construction
     * and the global context must already be set by then.
     */
    private var mPrefs: SharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Lenient parsing lets slightly malformed stored JSON still be read.
     */
    private var mGson: Gson = GsonBuilder().setLenient().create()
    /**
     * @param key String
     * @param clazz KClass<T>
     * @param defValue List<T>?
     * @return MutableList<T>?
     */
    fun <T : Any> parseList(key: String,  clazz: KClass<T>,  defValue: List<T>?): MutableList<T>? {
        try {
            val list=ArrayList<T>()
            // A missing key falls back to defValue as JSON. A null defValue becomes "null", which
            // is not an array, so asJsonArray throws and the method returns null.
            val array = JsonParser().parse(mPrefs.getString(key, mGson.toJson(defValue))).asJsonArray
            for (element in array) {
                list.add(mGson.fromJson(element, clazz.java))
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any parse failure gives null, not defValue.
        return null
    }

    /**
     * @param key String
     * @param clazz KClass<T>
     * @param defValue T?
     * @return T?
     */
    fun <T : Any> parse(key: String,  clazz: KClass<T>,  defValue: T?): T? {
        // Primitive types use their typed getters, and a null default becomes 0, 0L, 0f or false.
        // Read a key with the same class it was saved with.
        if (clazz== Int::class){
            return mPrefs.getInt(key,defValue as Int? ?:0) as T
        }else if (clazz== Long::class){
            return mPrefs.getLong(key,defValue as Long? ?:0L) as T
        }else if (clazz== String::class){
            return mPrefs.getString(key, defValue as String?) as T
        }else if (clazz== Float::class){
            return mPrefs.getFloat(key, defValue as Float? ?:0f) as T
        }else if (clazz== Boolean::class){
            return mPrefs.getBoolean(key,defValue as Boolean? ?:false) as T
        }
        // Other types are stored as JSON strings. Malformed JSON gives null, and a missing key
        // with a null defValue parses "null" to null.
        return try {
            val defString = mGson.toJson(defValue)
            val value = mPrefs.getString(key, defString)
            mGson.fromJson(value, clazz.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * @param key String
     * @param value T?
     * @return Boolean
     */
    fun <T> save(key: String, value: T?) = when (value) {
        // Writing a null string through SharedPreferences removes the key.
        null -> putString(key, null)
        is Int -> putInt(key, value)
        is String -> putString(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Boolean -> putBoolean(key, value)
        else -> putString(key, mGson.toJson(value))
    }

    /**
     * @param key String
     * @param value String?
     * @return Boolean
     */
    private fun putString(key: String,  value: String?): Boolean {
        val editor = mPrefs.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread and returns whether the write reached
        // storage.
        return editor.commit()
    }

    /**
     * @param key String
     * @param value Int
     * @return Boolean
     */
    private fun putInt(key: String,  value: Int): Boolean {
        val editor = mPrefs.edit()
        editor.putInt(key, value)
        return editor.commit()
    }
    /**
     * @param key String
     * @param value Long
     * @return Boolean
     */
    private fun putLong(key: String,  value: Long): Boolean {
        val editor = mPrefs.edit()
        editor.putLong(key, value)
        return editor.commit()
    }

    /**
     * @param key String
     * @param value Float
     * @return Boolean
     */
    private fun putFloat(key: String,  value: Float): Boolean {
        val editor = mPrefs.edit()
        editor.putFloat(key, value)
        return editor.commit()
    }

    /**
     * @param key String
     * @param value Boolean
     * @return Boolean
     */
    private fun putBoolean(key: String,  value: Boolean): Boolean {
        val editor = mPrefs.edit()
        editor.putBoolean(key, value)
        return editor.commit()
    }

    /**
     * @param key String
     * @return Boolean
     */
    fun contain(key: String): Boolean {
        return mPrefs.contains(key)
    }

    /**
     * @return Int
     */
    fun size(): Int {
        // Counts every key in this preferences file, whatever its type.
        return mPrefs.all?.size ?: 0
    }

    /**
     * @param key String
     * @return Boolean
     */
    fun remove(key: String): Boolean {
        return mPrefs.edit().remove(key).commit()
    }
    /**
     * @return Boolean
     */
    fun clear(): Boolean {
        return mPrefs.edit().clear().commit()
    }
}
