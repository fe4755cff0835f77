package com.jallaza.core.common.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

import java.lang.reflect.Type

import kotlin.reflect.KClass

object ParseUtil {

/**
 * Convert object to String
 * Prefer use first.
 * useful when substitute for toString() function.
 */
fun safetyToString(target: Any?): String? {
	// Strings are returned as they are, without JSON quotes. Other objects become fastjson text,
	// and null is returned if serialisation fails.
	if (target == null || target is String) return target as? String
	return try {
		JSON.toJSONString(target)
	} catch (e: Exception) {
		null
	}
}


/**
 * Convert object to Int
 * When target is not an Int, its string form is parsed; if that fails, return null.
 * If your want return 0 rather than null, please use safety2Int(target) ?: 0 manually.
 */
fun safety2Int(target: Any?): Int? {
	// Non-Int values are parsed from their toString(): 5L gives 5, but 3.0 gives null because
	// "3.0" is not an integer string.
	if (target == null || target is Int) return target as? Int
	return try {
		val string = target.toString()
		string.toInt()
	} catch (e: Exception) {
		null
	}
}

fun parse2Int(input: String?): Int? {
	val tmp: Int?
	try {
		// A null input gives null without throwing. Text such as "12a" also gives null.
		tmp = input?.toInt()
	} catch (e: Exception) {
		e.printStackTrace()
		return null
	}
	return tmp
}


/**
 * Convert object to Double
 * When target is not a Double, its string form is parsed; if that fails, return null.
 * If your want return 0 rather than null, please use safety2Double(target) ?: 0.0 manually.
 */
fun safety2Double(target: Any?): Double? {
	// An Int 3 parses as 3.0 through its string form.
	if (target == null || target is Double) return target as Double?

	return try {
		val string = target.toString()
		string.toDouble()
	} catch (e: Exception) {
		null
	}
}

/**
 * To parse the target to the model object of model class.
 * If parse fail, return null
 */
fun <T : Any> safetyParse(target: Any?, clazz: KClass<T>): T? {
	if (target == null) return null
	return try {
		// A String requested as String is returned unchanged. Other strings are parsed as JSON,
		// and non-strings go through a JSON round trip.
		if (clazz == String::class && target is String) {
			target as T
		} else {
			if (target is String) {
				JSON.parseObject(target, clazz.java)
			} else {
				JSON.parseObject(JSON.toJSONString(target), clazz.java)
			}
		}
	} catch (e: Exception) {
		null
	}
}

/**
 * To parse the target to an object of the given type.
 * If parse fail, return null
 */
fun safetyParseType(target: Any?, type: Type?): Any? {
	if (target == null) return null
	return try {
		// A String target is read as JSON text, unless String itself is asked for; other targets
		// are serialised first.
		val string = if (target is String && type != String::class.java) target else JSON.toJSONString(target)
		JSON.parseObject(string, type)
	} catch (e: Exception) {
		null
	}
}

/**
 * To parse the target to a JSON object.
 * If parse fail, return null
 */
fun safetyParseObject(obj: Any?): JSONObject? {
	if (obj == null) return null
	return try {
		if (obj is String) {
			JSON.parseObject(obj)
		} else {
			val string = JSON.toJSONString(obj)
			JSON.parseObject(string)
		}
	} catch (e: Exception) {
		null
	}
}

/**
 * JSON string to JSON object
 * If error, return null
 */
fun safetyParseObject(text: String?): JSONObject? {
	return try {
		val jsonObject = JSON.parseObject(text)
		jsonObject
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}

/**
 * JSON string to JSON object
 * If error, return null
 */
fun safetyToJSONObject(content: String?): org.json.JSONObject? {
	return try {
		// A null or malformed content string throws inside the constructor and gives null.
		org.json.JSONObject(content)
	} catch (e: Exception) {
		null
	}
}

/**
 * Parse JSON array to List
 */
fun parseArray(array: JSONArray?): List<String?>? {
	if (array == null) {
		return null
	}
	// The size is kept. Elements that are not strings become null, so ["a",1] gives ["a",null].
	return array.map {
		if (it == null || it is String) it as String? else null
	}
}

/**
 * Transform class of java to KClass.
 * When you need use some flowing scene.
 * e.g. safetyParse(xx, xx::class)
 */
fun <T : Any> toKClass(clazz: Class<T>): KClass<T> {
	return clazz.kotlin
}
}
