/*
 * Turns JSON responses with code, data and message keys into IHttpResponse objects, and helps
 * build OkHttp requests. parse2Response and parse2ResponseList read the data field with lenient
 * Gson and wrap it in an anonymous IHttpResponse. That response's code comes from safeParseCode,
 * which maps numeric or string codes onto HttpError codes. Any parse failure yields a SERVER_ERROR
 * code and message with null data. The URL helpers add headers and query parameters, join a base
 * URL and a path, and test whether a URL contains such a joined path.
 */
package com.jallaza.market.energy.common.util

import com.jallaza.market.energy.common.http.base.HttpError
import com.jallaza.market.energy.common.http.base.IHttpResponse
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlin.reflect.KClass
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject

object HttpParseUtil {

    private val KEY_NAME_CODE = "code"
    private val KEY_NAME_DATA = "data"
    private val KEY_NAME_MESSAGE = "message"

    /**
     * The deprecated code below.
     */
    private val CODE_VALUE_SUCCESS_DEPRECATED = "success"
    private val CODE_VALUE_TOKEN_EXPIRED_DEPRECATED = "user-login-invalid-expired"
    private val CODE_VALUE_FAIL_DEPRECATED = "fail"
    private val CODE_VALUE_TOKEN_CROWDED_OUT = "user-crowded-out"
    private val CODE_USER_REFRESH_INVALID_EXPIRED = "user_refresh_invalid_expired"
    private val USER_NOT_LOGIN = "user-not-login"
    private val USER_CROWDED_OUT = "user-crowded-out"

    data class HttpParse(val code: String?, val data: String?, val message: String?)

    fun <T : Any> parse2ResponseList(json: String, expectedCls: KClass<T>): IHttpResponse<List<T>> {
        return try {
            val jsonObject = JSONObject(json)
            val data = jsonObject.optString(KEY_NAME_DATA)
            val gson = GsonBuilder().setLenient().create()
            // The data field must hold a JSON array; any other shape throws, and the catch returns
            // the SERVER_ERROR response instead.
            val jsonArray = JsonParser().parse(data).asJsonArray
            val list = mutableListOf<T>()
            for (jsonElement in jsonArray) {
                val bean = gson.fromJson(jsonElement, expectedCls.java)
                list.add(bean)
            }

            object : IHttpResponse<List<T>> {
                /**
                 * The code is computed once, when the response object is built, by parsing the raw
                 * json text again rather than reusing jsonObject.
                 */
                private val parsedCode: Int = safeParseCode(json)
                override fun getCode(): Int = parsedCode
                override fun getData(): MutableList<T> = list
                override fun getMessage(): String = jsonObject.optString(KEY_NAME_MESSAGE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            object : IHttpResponse<List<T>> {
                override fun getCode(): Int = HttpError.SERVER_ERROR.code
                override fun getData(): List<T>? = null
                override fun getMessage(): String? = HttpError.SERVER_ERROR.message
            }
        }
    }

    private fun safeParseCode(json: String): Int {
        try {
            // opt returns the raw value, so a numeric code arrives as Int and a quoted code as
            // String.
            val result = JSONObject(json).opt(KEY_NAME_CODE)
            // An integer code is passed through as is, even if it matches no HttpError entry.
            if (result is Int) {
                return result
            } else if (result is String) {
                // String codes are compared with the decimal text of HttpError codes and with
                // older word codes, so both "success" and the text of SUCCESS.code give
                // SUCCESS.code.
                if (result == HttpError.SUCCESS.code.toString() || result == CODE_VALUE_SUCCESS_DEPRECATED) {
                    return HttpError.SUCCESS.code
                }

                if (result == HttpError.TOKEN_EXPIRED.code.toString() || result == CODE_VALUE_TOKEN_EXPIRED_DEPRECATED) {
                    return HttpError.TOKEN_EXPIRED.code
                }

                if (result == CODE_USER_REFRESH_INVALID_EXPIRED ) {
                    return HttpError.REFRESH_TOKEN_EXPIRED.code
                }

                if (result == USER_NOT_LOGIN) {
                    return HttpError.USER_NOT_LOGIN.code
                }

                if (result == USER_CROWDED_OUT) {
                    return HttpError.USER_CROWDED_OUT.code
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Unmatched strings, a missing key, a decimal number and parse errors all end here as
        // SERVER_ERROR.
        return HttpError.SERVER_ERROR.code
    }

    fun <T : Any> parse2Response(json: String, expectedCls: KClass<T>): IHttpResponse<T> {
        try {
            val jsonObject = JSONObject(json)
            // A String target gets the data text verbatim, so a value that is not valid JSON never
            // reaches Gson.
            val parsedData = if (expectedCls.java == String::class.java) {
                jsonObject.optString(KEY_NAME_DATA)
            } else {
                val gson = GsonBuilder().setLenient().create()
                gson.fromJson(jsonObject.optString(KEY_NAME_DATA), expectedCls.java)
            }
            return object : IHttpResponse<T> {
                private val parsedCode: Int = safeParseCode(json)
                override fun getCode(): Int = parsedCode
                /**
                 * The cast is unchecked because T is erased at runtime.
                 */
                override fun getData(): T = parsedData as T
                override fun getMessage(): String = jsonObject.optString(KEY_NAME_MESSAGE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return object : IHttpResponse<T> {
                override fun getCode(): Int = HttpError.SERVER_ERROR.code
                override fun getData(): T? = null
                override fun getMessage(): String? = HttpError.SERVER_ERROR.message

            }
        }
    }

    fun addHeaders(builder: Request.Builder, headers: HashMap<String, String>?) {
        // With no headers, the builder is left untouched.
        if (headers == null || headers.size <= 0) {
            return
        }
        for ((key, value) in headers) {
            if (value != null) {
                // addHeader appends, so a header already on the builder with the same name is kept
                // next to this one.
                builder.addHeader(key, value)
            }
        }
    }

    fun attachQueryParams(url: String?, queryParams: HashMap<String, String?>?): HttpUrl? {
        if (url.isNullOrEmpty()) {
            return null
        }
        var httpUrl: HttpUrl
        try {
            // HttpUrl.get throws on a malformed or non-http URL, and that case becomes null here.
            httpUrl = HttpUrl.get(url)
        } catch (e: Exception) {
            return null
        }
        if (queryParams == null || queryParams.size <= 0) {
            return httpUrl
        }
        val builder = httpUrl.newBuilder()
        for ((key, value) in queryParams) {
            if (value != null) {
                // Null values are skipped; addQueryParameter percent-encodes the key and value.
                builder.addQueryParameter(key, value)
            }
        }
        httpUrl = builder.build()
        return httpUrl
    }

    fun getIntactUrl(baseUrl: String?, url: String?): String? {
        // A url accepted by StringUtil.verifyHttpUrl is returned unchanged, and baseUrl is
        // ignored.
        if (StringUtil.verifyHttpUrl(url)) {
            return url
        }
        if (url.isNullOrEmpty()) {
            return null
        }
        var target = if (url.startsWith("/")) {
            url.substring(1)
        } else {
            url
        }
        // Without a base URL, the result is just the path with its leading slash removed.
        target = if (baseUrl.isNullOrEmpty()) {
            target
        } else if (baseUrl.endsWith("/")) {
            baseUrl.substring(0, baseUrl.length - 1) + "/" + target
        } else {
            "$baseUrl/$target"
        }
        return target
    }

    fun matchUrl(src: String, baseUrl: String?, target: String?): Boolean {
        if (target != null) {
            val intactUrl = getIntactUrl(baseUrl, target)
            // This is a substring test, so a src that carries a query string after the joined path
            // still matches.
            if (src.contains(intactUrl!!)) {
                return true
            }
        }
        return false
    }
}
