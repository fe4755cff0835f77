/*
 * Turns SDK responses and local errors into IHttpResponse objects. buildExecResponse decodes the
 * body and flattens the headers, then hands both to HttpParseUtil. buildResponse makes bodyless
 * error responses from a code and a message.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.model.ApiResponse
import com.jallaza.rxhttp.base.HttpError
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.util.HttpParseUtil
import java.nio.charset.Charset
import kotlin.reflect.KClass

/**
 * A null apiResponse becomes a SERVER_ERROR response, which needs a non-null expectedCls.
 * Otherwise the body bytes are decoded as UTF-8, and a null body stays null.
 */
internal
    fun <T : Any> buildExecResponse(expectedCls: KClass<T>?,
                                 apiResponse: ApiResponse?) : IHttpResponse<T> {
    if(apiResponse == null ) { // 首先检查apirespoonse是否为空
        return buildResponse(expectedCls!!, HttpError.SERVER_ERROR)
    }
    val body : String? = apiResponse.body?.toString(Charset.forName("utf-8"))
    // 查看header
    val newHeaders : MutableMap<String, String?> = HashMap()

    apiResponse.headers?.let { responseHeader ->
        if (responseHeader.isNotEmpty()) {
            for ((key, value) in responseHeader) {
                if(key.isNullOrEmpty()) {
                    continue
                }
                // A multi-valued header keeps only its last value, so ["a", "b"] becomes "b". A
                // null or empty list is stored as a null value.
                val sw = if (value.isNullOrEmpty()) null else value.last()
                newHeaders[key] = sw
            }
        }
    }

    return HttpParseUtil.parse2GateWayResponse(
        body,
        apiResponse,
        expectedCls,
        newHeaders
    )
}

/**
 * Takes code and message from the HttpError and passes no headers, so getHeaders on the result
 * returns null.
 */
private fun <T : Any> buildResponse(expectedCls: KClass<T>,
                            error: HttpError) : IHttpResponse<T> {
    return buildResponse(error.code, error.message, expectedCls, null)
}

/**
 * Error-style response: the body is always an empty string, data is always null, and the HTTP code
 * and message mirror code and message. expectedCls is not read.
 */
internal fun <T : Any> buildResponse(code: Int,
                             message : String?,
                             expectedCls: KClass<T>,
                             headers: HashMap<String, String?>?): IHttpResponse<T> {
    return object : IHttpResponse<T> {
        override fun getCode(): Int {
            return code
        }

        override fun getMessage(): String? {
            return message
        }

        override fun getBody(): String? {
            return ""
        }

        override fun getData(): T? {
            return null
        }

        override fun getHttpCode(): Int? {
            return code
        }

        override fun getHttpMessage(): String? {
            return message
        }

        /**
         * Builds a new copy on each call and drops null or empty keys.
         */
        override fun getHeaders(): Map<String, String?>? {
            val newHeaders = HashMap<String, String?>()
            val refactorHeaders = headers ?: return null
            if (refactorHeaders.isNotEmpty()) {
                for ((key : String?, value : Any?) in refactorHeaders) {
                    if(key.isNullOrEmpty()) {
                        continue
                    }
                    newHeaders[key] = value?.toString()
                }
            }
            return newHeaders
        }

    }
}
