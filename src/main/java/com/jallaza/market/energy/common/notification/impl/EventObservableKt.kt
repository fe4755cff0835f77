/*
 * Converts an event payload to a requested class by serialising it to JSON with fastjson and
 * parsing the text back as that class.
 */
@file:JvmName("EventObservableKt")

package com.jallaza.market.energy.common.notification.impl

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.alibaba.fastjson.serializer.SerializerFeature
import kotlin.reflect.KClass

private fun safetyParse(data: Any?): String? {
    return try {
        JSON.toJSONString(data, SerializerFeature.SortField)
    } catch (exception: Exception) {
        null
    }
}

fun <T : Any> safetyConvert(data: Any?, expectClass: KClass<T>): T? {

    // Null data and Void or Unit targets give null without parsing, and serialising or parsing
    // errors are printed and also yield null.
    if (data == null || expectClass == Void::class || expectClass == Unit::class) {
        return null
    }
    try {
        return JSON.parseObject(JSON.toJSONString(data, SerializerFeature.SortField), expectClass.java, Feature.OrderedField)
    } catch (exception: Exception) {
        exception.printStackTrace()
        return null
    }
}
