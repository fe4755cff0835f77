/*
 * Stores values as JSON strings in a private SharedPreferences file chosen by name, using
 * fastjson. save serializes with sorted fields, and parse reads the string back as the requested
 * class. Every write uses commit, so each call blocks until the write finishes and reports whether
 * it succeeded.
 */
package com.jallaza.normelio.kit.log.impl

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.alibaba.fastjson.serializer.SerializerFeature
import kotlin.reflect.KClass
import kotlin.jvm.java

/**
 * 日志模块Shared Preferences的管理
 * */
class LogReportPrefsManager(context: Context, name: String) {
    private var context: Context
    private val mPrefs: SharedPreferences

    init {
        this.context = context
        this.mPrefs = this.context.getSharedPreferences(name,
            Context.MODE_PRIVATE)
    }

    fun <T : Any> parse(key: String, clazz: KClass<T>, def: T?): T? {
        return try {
            val str = mPrefs.getString(key, null)
            // def is returned only from the catch block, so it applies only when reading or
            // parsing throws.
            JSON.parseObject(str, clazz.java, Feature.OrderedField)
        } catch (e: Throwable) {
            e.printStackTrace()
            def
        }
    }

    fun <T> save(key: String, value: T): Boolean {
        return try {
            val str = JSON.toJSONString(value, SerializerFeature.SortField)
            // commit writes synchronously and returns whether it succeeded; any serialization
            // error is caught and gives false.
            mPrefs.edit().putString(key, str).commit()
        }catch (e : Throwable){
            e.printStackTrace()
            false
        }
    }

    fun remove(key: String): Boolean {
        // A missing key returns false without opening an editor.
        return if(mPrefs.contains(key)){
            mPrefs.edit().remove(key).commit()
        }else{
            false
        }
    }

    fun clear(): Boolean {
        return mPrefs.edit().clear().commit()
    }
}
