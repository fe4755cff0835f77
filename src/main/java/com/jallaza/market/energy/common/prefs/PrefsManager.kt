/*
 * Stores values in one private SharedPreferences file named by the constructor argument. Ints,
 * longs, floats, booleans and strings are written natively, and any other object is written as a
 * Gson JSON string. save picks the writer from the runtime type of the value, while parse picks
 * the reader from the class the caller asks for. parseList decodes a stored JSON array element by
 * element. Every write commits synchronously and returns whether it succeeded. Building an
 * instance needs the host's global context, because mPrefs is opened during construction.
 */
package com.jallaza.market.energy.common.prefs

import android.content.Context
import android.content.SharedPreferences
import com.jallaza.sweet.core.base.HostApplicationLike
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlin.reflect.KClass

/**
 * 文件SharedPreference存储管理
 *
 * @param name 文件存储名称
 */
class PrefsManager(name: String) {
    /**
     * Although this is lazy, the mPrefs initializer reads it at once, so it is always resolved
     * during construction.
     */
    private val mContext: Context by lazy { HostApplicationLike.getGlobalContext() }

    private var mPrefs: SharedPreferences =
            mContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * One lenient Gson instance serves save, parse and parseList, so JSON written by save is read
     * back with the same settings.
     */
    private var mGson: Gson = GsonBuilder().setLenient().create()

    fun <T : Any> parseList(key: String, clazz: KClass<T>, defValue: List<T>?): List<T>? {
        return try {
            // When the key is absent, defValue is serialized and then parsed again, so the result
            // is a new list. A null defValue becomes "null", which is not an array, so asJsonArray
            // throws and the method returns null.
            val valueString = mPrefs.getString(key, mGson.toJson(defValue))
            val list = mutableListOf<T>()
            // A key that holds a non-string value, such as one written by putInt, makes getString
            // throw ClassCastException, which the catch below handles.
            val jsonArray = JsonParser().parse(valueString).asJsonArray
            for (jsonElement in jsonArray) {
                // Decoding each element with clazz.java means no generic list type is needed.
                list.add(mGson.fromJson(jsonElement, clazz.java))
            }
            return list
        } catch (e: Exception) {
            // Any failure is logged and gives null, not defValue.
            e.printStackTrace()
            null
        }
    }

    /**
     * 读取存储的结果,基本类型通过KClass对比直接读取,其余类型通过Gson反序列化
     *
     * @param key      保存到SharedPreference的key
     * @param clazz    返回实体类的class对象
     * @param defValue 默认实体
     * @param <T>      实体
     * @return 存储的结果
     */
    fun <T : Any> parse(key: String, clazz: KClass<T>, defValue: T?): T? {
        // The class must match exactly. A null default falls back to 0, 0L, 0f or false, so
        // parse("n", Int::class, null) on an absent key returns 0.
        if (clazz == Int::class) return mPrefs.getInt(key, (defValue as Int? ?: 0)) as T?   //可以通过clazz对象对比的类有Int,Long,String,Float,Boolean
        if (clazz == Long::class) return mPrefs.getLong(key, (defValue as Long?
                ?: 0)) as T?
        if (clazz == String::class) return mPrefs.getString(key, (defValue as String?
                ?: null)) as T?
        if (clazz == Float::class) return mPrefs.getFloat(key, (defValue as Float?
                ?: 0f)) as T?
        if (clazz == Boolean::class) return mPrefs.getBoolean(key, (defValue as Boolean?
                ?: false)) as T?

        return try {
            // For an absent key, defValue goes through a JSON round trip, giving a copy. A null
            // default decodes from "null" to null.
            mGson.fromJson(mPrefs.getString(key, mGson.toJson(defValue)), clazz.java)  //非以上类型通过Gson序列化,存储为jsonString然后反序列化得到结果
        } catch (e: Exception) {
            // Malformed JSON or a stored value of another type gives null with no log.
            null
        }
    }

    /**
     * 存储结果
     *
     * @param value 存储数据对象
     */
    fun <T> save(key: String, value: T?): Boolean {
        // null is tested first, because no is-branch matches null. In SharedPreferences, putString
        // with null removes the key. Other types, including Double and lists, become JSON, so
        // save("k", listOf(1, 2)) stores "[1,2]", which parseList can read.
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
        // Each put opens its own editor, so each save is one synchronous disk write.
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

    /**
     * 判断是否有记录
     *
     * @param key 键值对
     * @return true 存在
     */
    fun contain(key: String): Boolean {
        return mPrefs.contains(key)
    }

    fun size(): Int {
        val all = mPrefs.all
        // The count includes keys of every value type.
        return all?.size ?: 0
    }

    fun remove(key: String): Boolean {
        return mPrefs.edit().remove(key).commit()
    }

    fun clear(): Boolean {
        // Only this file's keys are removed.
        return mPrefs.edit().clear().commit()
    }
}
