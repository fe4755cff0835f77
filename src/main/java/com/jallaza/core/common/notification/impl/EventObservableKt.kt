/*
 * Converts arbitrary data into a target type by serializing it to JSON with fastjson and parsing
 * it back into the expected class, turning every failure into null.
 */
@file:JvmName("EventObservableKt")

package com.jallaza.core.common.notification.impl

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.alibaba.fastjson.serializer.SerializerFeature
import kotlin.reflect.KClass

/**
 * Returns null without parsing when data is null or the target is Void or Unit. Parse exceptions
 * are printed and swallowed.
 */
internal fun <T : Any> safetyConvert(data: Any?, expectClass: KClass<T>): T? {
    return if (data != null &&
        expectClass != Void::class &&
        expectClass != Unit::class
    ) {
        try {
            JSON.parseObject(JSON.toJSONString(data, SerializerFeature.SortField), expectClass.java, Feature.OrderedField)
        } catch (ts: Exception) {
            ts.printStackTrace()
            null
        }
    } else {
        null
    }
}

private fun safetyParse(data: Any?): String? {
    return try {
        JSON.toJSONString(data, SerializerFeature.SortField)
    } catch (ts: Exception) {
        null
    }
}
