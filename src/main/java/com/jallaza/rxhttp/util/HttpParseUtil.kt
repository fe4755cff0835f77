/*
 * Turns JSON response bodies carrying code, message and data fields into IHttpResponse objects,
 * and builds request URLs and headers. Each parse method reads the body with JSONObject,
 * deserializes data with a lenient Gson, normalizes the code through safeParseCode and wraps the
 * results in an anonymous IHttpResponse. Any exception during parsing is caught, and an error
 * response is returned that still exposes the raw body. getIntactUrl joins a base URL and a
 * relative path, and matchUrl searches for that joined result inside another URL.
 * attachQueryParams and addHeaders copy non-null values onto OkHttp builders.
 */
package com.jallaza.rxhttp.util

import com.alibaba.cloudapi.sdk.model.ApiResponse
import com.jallaza.rxhttp.base.HttpError
import com.jallaza.rxhttp.base.IHttpResponse
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.net.SocketTimeoutException
import kotlin.reflect.KClass
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object HttpParseUtil {

    /**
     * Legacy string codes that safeParseCode still accepts: the success string maps to SUCCESS and
     * the expired-login string maps to TOKEN_EXPIRED.
     */
    private const val CODE_VALUE_SUCCESS_DEPRECATED = "success" // Todo 删除
    private const val CODE_VALUE_FAIL_DEPRECATED = "fail" // Todo 删除
    private const val CODE_VALUE_TOKEN_EXPIRED_DEPRECATED = "user-login-invalid-expired" // Todo 删除
    /**
     * String codes that safeParseCode maps to the refresh-expired, not-logged-in and crowded-out
     * HttpError codes.
     */
    private const val CODE_USER_REFRESH_INVALID_EXPIRED = "user_refresh_invalid_expired"
    private const val USER_NOT_LOGIN = "user-not-login"
    private const val USER_CROWDED_OUT = "user-crowded-out"

    private const val KEY_NAME_CODE = "code"
    private const val KEY_NAME_MESSAGE = "message"
    private const val KEY_NAME_DATA = "data"

    /**
     * 解析json成T的list类型数据，
     */
    fun <T : Any> parse2ResponseList(json: String, expectedCls: KClass<T>): IHttpResponse<List<T>> {
        return try {
            val jsonObject = JSONObject(json)
            val gson = GsonBuilder().setLenient().create()
            val list = ArrayList<T>()
            // data is read back as text and reparsed as a JSON array. A missing or non-array data
            // value makes asJsonArray throw, so the caller gets the SERVER_ERROR response instead
            // of an empty list.
            JsonParser().parse(jsonObject.optString(KEY_NAME_DATA)).asJsonArray?.run {
                forEach {
                    list.add(gson.fromJson(it, expectedCls.java))
                }
            }
            val code = safeParseCode(json)
            val message = jsonObject.optString(KEY_NAME_MESSAGE)
            // No HTTP response is passed in here, so the HTTP code and message repeat the parsed
            // body code and message, and headers are null.
            object : IHttpResponse<List<T>> {
                override fun getCode() = code
                override fun getData() = list
                override fun getMessage() = message
                override fun getBody() = json
                override fun getHeaders(): Map<String, String>? = null
                override fun getHttpCode() = code
                override fun getHttpMessage() = message
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            object : IHttpResponse<List<T>> {
                override fun getCode() = HttpError.SERVER_ERROR.code
                override fun getData(): List<T>? = null
                override fun getMessage() = HttpError.SERVER_ERROR.message
                override fun getBody() = json
                override fun getHeaders(): Map<String, String>? = null
                override fun getHttpCode() = HttpError.SERVER_ERROR.code
                override fun getHttpMessage() = HttpError.SERVER_ERROR.message
            }
        }
    }

    /**
     * 安全解析code，防止转华异常
     */
    private fun safeParseCode(json: String): Int {
        return try {
            // opt returns the raw JSON value. An integer code passes through unchanged and a
            // string code is looked up below. Anything else (a missing key, a boolean or a number
            // that is not an Int) becomes SERVER_ERROR. For example, "code":401 gives 401 and
            // "code":"200" gives SUCCESS.code.
            when (val parsedCode = JSONObject(json).opt(KEY_NAME_CODE)) {
                is Int -> {
                    parsedCode
                }
                is String -> {
                    when (parsedCode) {
                        "true", "0", "200" -> HttpError.SUCCESS.code
                        HttpError.SUCCESS.code.toString(), CODE_VALUE_SUCCESS_DEPRECATED -> HttpError.SUCCESS.code
                        HttpError.TOKEN_EXPIRED.code.toString(), CODE_VALUE_TOKEN_EXPIRED_DEPRECATED -> HttpError.TOKEN_EXPIRED.code
                        CODE_USER_REFRESH_INVALID_EXPIRED -> HttpError.REFRESH_TOKEN_EXPIRED.code
                        USER_NOT_LOGIN -> HttpError.USER_NOT_LOGIN.code
                        USER_CROWDED_OUT -> HttpError.USER_CROWDED_OUT.code
                        else -> HttpError.SERVER_ERROR.code
                    }
                }
                else -> {
                    HttpError.SERVER_ERROR.code
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            HttpError.SERVER_ERROR.code
        }
    }

    fun <T : Any> parse2Response(json: String, response: Response?, expectedCls: KClass<T>, headers: HashMap<String, String?>?): IHttpResponse<T> {
        return try {
            val jsonObject = JSONObject(json)
            val gson = GsonBuilder().setLenient().create()
            // For a String target the raw data text is returned without Gson, so a JSON object
            // under data stays as its text. Other types are deserialized from that same text.
            val data = if (expectedCls.java == String::class.java)
                jsonObject.optString(KEY_NAME_DATA) as T
            else
                gson.fromJson(jsonObject.optString(KEY_NAME_DATA), expectedCls.java)
            val code = safeParseCode(json)
            // A missing or empty message defaults to "success", even when the parsed code is an
            // error code.
            val message = jsonObject.optString(KEY_NAME_MESSAGE).ifEmpty { "success" }
            object : IHttpResponse<T> {
                override fun getCode() = code
                override fun getData() = data
                override fun getMessage() = message
                override fun getBody() = json
                override fun getHeaders() = headers
                /**
                 * The HTTP status and message come from the OkHttp response and are null when no
                 * response was given.
                 */
                override fun getHttpCode() = response?.code()
                override fun getHttpMessage() = response?.message()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            object : IHttpResponse<T> {
                override fun getCode() = HttpError.SERVER_ERROR.code
                override fun getData(): T? = null
                override fun getMessage() = HttpError.SERVER_ERROR.message
                override fun getBody() = json
                override fun getHeaders() = headers
                override fun getHttpCode() = response?.code()
                override fun getHttpMessage() = response?.message()
            }
        }
    }

    /**
     * 解析阿里云网关
     */
    fun <T: Any> parse2GateWayResponse(body: String?, apiResponse: ApiResponse?, expectedCls: KClass<T>?, map: MutableMap<String, String?>): IHttpResponse<T> {
        return try {
            val jsonObject = JSONObject(body)
            val gson = GsonBuilder().setLenient().create()
            val data = if(expectedCls?.java == String::class.java){
                jsonObject.optString(KEY_NAME_DATA) as T
            }else{
                gson.fromJson(jsonObject.optString(KEY_NAME_DATA), expectedCls?.java)
            }
            // body!! throws on a null body, and the catch below then builds the error response.
            val code = safeParseCode(body!!)
            val message = jsonObject.optString(KEY_NAME_MESSAGE).ifEmpty { "success" }
            object : IHttpResponse<T> {
                override fun getCode(): Int = code
                override fun getData(): T? = data
                override fun getMessage(): String = message
                override fun getBody() = body
                override fun getHeaders() = map
                override fun getHttpCode() : Int? = apiResponse?.code
                override fun getHttpMessage() : String? = if (apiResponse != null) apiResponse.message else ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 服务端网关返回数据如果非标准数据，需转换为此类异常
            val error = if (apiResponse?.ex != null && apiResponse.ex is SocketTimeoutException){
                HttpError.CLIENT_TIMEOUT
            }else{
                HttpError.SERVER_ERROR
            }
            object : IHttpResponse<T> {
                override fun getCode() = error.code
                override fun getData(): T? = null
                override fun getMessage() = error.message
                override fun getBody() = body
                override fun getHeaders() = map
                override fun getHttpCode(): Int? = if (apiResponse != null) apiResponse.code else null
                override fun getHttpMessage(): String? = if (apiResponse != null) apiResponse.message else ""
            }
        }
    }

    /**
     * 拼接请求头
     */
    fun addHeaders(builder: Request.Builder, headers: Map<String, String>?) {
        // Headers are appended with addHeader, so a name already set on the builder gains a second
        // value instead of being replaced. Null values are skipped.
        headers?.let {
            if (it.size > 0) {
                for ((key, value) in headers)
                    value?.run {
                        builder.addHeader(key, this)
                    }
            }
        }
    }

    /**
     * 拼接请求参数
     */
    fun attachQueryParams(url: String?, queryParams: HashMap<String, String>?): HttpUrl? {
        // Returns null for a null, empty or unparseable URL. HttpUrl.get throws on a malformed
        // URL, and the catch turns that into null.
        if (url.isNullOrEmpty()) return null
        var resultUrl: HttpUrl = try {
            HttpUrl.get(url)
        } catch (e: Exception) {
            return null
        }
        queryParams?.run {
            if (size > 0) {
                val builder = resultUrl.newBuilder()
                // Entries with null values are left out. addQueryParameter encodes and appends
                // each pair, so parameters already in the URL are kept.
                forEach {
                    it.value?.run {
                        builder.addQueryParameter(it.key, this)
                    }
                }
                resultUrl = builder.build()
            }
        }
        return resultUrl
    }

    /**
     * 拼接Url前缀和后缀
     */
    fun getIntactUrl(baseUrl: String?, url: String?): String? {
        // A url that StringUtil.verifyHttpUrl accepts is returned unchanged, and baseUrl is
        // ignored.
        if (StringUtil.verifyHttpUrl(url)) return url
        if (url.isNullOrEmpty()) return null
        val requestUrl = if (url.startsWith("/")) {
            url.substring(1)
        } else {
            url
        }
        // Without a base URL, the path is returned with its leading slash already stripped.
        return if (baseUrl.isNullOrEmpty())
            requestUrl
        else {
            val baseUrlTemp = if (baseUrl.endsWith("/"))
                baseUrl.substring(0, baseUrl.length - 1)
            else
                baseUrl
            baseUrlTemp.plus("/").plus(requestUrl)
        }
    }

    fun matchUrl(src: String, baseUrl: String?, target: String?): Boolean {
        return target?.let {
            // This is a substring test: it is true whenever src contains the joined URL anywhere,
            // so extra path segments or a query string in src still match. A null target or a null
            // join gives false.
            val intactUrl = getIntactUrl(baseUrl, it) ?: return false
            src.contains(intactUrl)
        } ?: false
    }

    data class HttpParse(val code: String?, val data: String?, val message: String?)
}
