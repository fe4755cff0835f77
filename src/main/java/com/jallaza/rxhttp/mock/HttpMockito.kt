/*
 * Builds fake IHttpResponse objects from JSON files read through AssetUtil, so callers can work
 * without a server. Each file is expected to be an object with code, message and data fields. mock
 * turns data into one object, and mockList turns data into a list. Both set the HTTP code and
 * message to the same code and message fields, and give no headers. When parsing fails, they
 * return a response carrying EventError.EVENT_ERROR_OBSERVER_PROCESS and null data.
 */
package com.jallaza.rxhttp.mock

import com.jallaza.rxhttp.base.EventError
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.util.AssetUtil
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * Http 请求测试框架
 *
 */
object HttpMockito {
    /**
     * Field names read from the top-level JSON object; a missing code reads as 0 and a missing
     * message as an empty string.
     */
    private const val KEY_NAME_CODE = "code"
    private const val KEY_NAME_MESSAGE = "message"
    private const val KEY_NAME_DATA = "data"

    /**
     * 将Path路径的json数据，序列化成 T 类型的数据
     */
    fun <T : Any> mock(jsonPath: String, clazz: KClass<T>?): IHttpResponse<T> {
        // A null read becomes an empty string, which JSONObject rejects, so the caller gets the
        // error response.
        val json = AssetUtil.readJson(jsonPath) ?: ""
        return parse2Response(json, clazz)
    }

    fun <T : Any> mockList(jsonPath: String, clazz: KClass<T>?): IHttpResponse<List<T>> {
        val json = AssetUtil.readJson(jsonPath) ?: ""
        return parse2ResponseList(json, clazz)
    }

    /**
     * The data field is read as text and parsed again with Gson. A data value that is missing or
     * not a JSON array makes asJsonArray throw. The broad catch then returns the error response.
     */
    private fun <T : Any> parse2ResponseList(json: String, expectedCls: KClass<T>?): IHttpResponse<List<T>> {
        try {
            val jsonObject = JSONObject(json)
            val gson = GsonBuilder().setLenient().create()
            val JsonArray = JsonParser().parse(jsonObject.optString(KEY_NAME_DATA)).asJsonArray
            val realList = ArrayList<T>()
            // Each array element is deserialized on its own into the requested class. For example,
            // {"code":200,"message":"ok","data":[{..},{..}]} gives code 200 and a list of two
            // items.
            for (element: JsonElement in JsonArray) {
                realList.add(gson.fromJson(element, expectedCls?.java))
            }

            // The list is fully built before this object is created, so getData always returns the
            // same ready list.
            return object : IHttpResponse<List<T>> {
                private val responseCode = jsonObject.optInt(KEY_NAME_CODE)
                override fun getCode(): Int {
                    return responseCode
                }

                private val responseMessage = jsonObject.optString(KEY_NAME_MESSAGE)
                override fun getMessage(): String {
                    return responseMessage
                }

                override fun getData(): List<T>? {
                    return realList
                }

                override fun getBody(): String {
                    return json
                }

                /**
                 * The mock has no real transport, so the HTTP code and message repeat the JSON
                 * code and message.
                 */
                override fun getHttpCode(): Int? {
                    return responseCode
                }

                override fun getHttpMessage(): String? {
                    return responseMessage
                }

                override fun getHeaders(): Map<String, String>? {
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback keeps the raw text in getBody, so the failed input can still be
            // inspected.
            return object : IHttpResponse<List<T>> {

                override fun getData(): List<T>? {
                    return null
                }

                override fun getCode(): Int {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.code
                }

                override fun getMessage(): String {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.message
                }

                override fun getBody(): String {
                    return json
                }

                override fun getHttpCode(): Int? {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.code
                }

                override fun getHttpMessage(): String? {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.message
                }

                override fun getHeaders(): Map<String, String>? {
                    return null
                }
            }
        }
    }

    /**
     * 将Str数据，序列化成 T 类型的数据
     */
    private fun <T : Any> parse2Response(json: String, expectedCls: KClass<T>?): IHttpResponse<T> {
        // Only JSONException is caught in this method, which covers text that is not a JSON
        // object, including the empty string from a failed read.
        try {
            val jsonObject = JSONObject(json)
            val realData: T?
            if (expectedCls?.java == String::class.java) {
                realData = jsonObject.optString(KEY_NAME_DATA) as T
            } else {
                val gson = GsonBuilder().setLenient().create()
                // Other classes go through lenient Gson. Lenient mode accepts loosely formatted
                // JSON such as unquoted names.
                realData = gson.fromJson(jsonObject.optString(KEY_NAME_DATA), expectedCls?.java)
            }


            return object : IHttpResponse<T> {

                /**
                 * These values are read once, when the response object is created, and then
                 * returned on every call.
                 */
                private val responseCode = jsonObject.optInt(KEY_NAME_CODE)
                override fun getCode(): Int {
                    return responseCode
                }

                private val responseMessage = jsonObject.optString(KEY_NAME_MESSAGE)
                override fun getMessage(): String {
                    return responseMessage
                }

                override fun getData(): T? {
                    return realData
                }

                override fun getBody(): String? {
                    return json
                }

                override fun getHttpCode(): Int? {
                    return responseCode
                }

                override fun getHttpMessage(): String? {
                    return responseMessage
                }

                override fun getHeaders(): Map<String, String>? {
                    return null
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Error response built when the JSON text cannot be read as an object.
            return object : IHttpResponse<T> {

                override fun getData(): T? {
                    return null
                }

                override fun getCode(): Int {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.code
                }

                override fun getMessage(): String {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.message
                }

                override fun getBody(): String {
                    return json
                }

                override fun getHttpCode(): Int? {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.code
                }

                override fun getHttpMessage(): String? {
                    return EventError.EVENT_ERROR_OBSERVER_PROCESS.message
                }

                override fun getHeaders(): Map<String, String>? {
                    return null
                }

            }
        }
    }
}
