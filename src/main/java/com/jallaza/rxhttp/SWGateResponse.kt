/*
 * Copies a gateway SDK response into a plain data class, and turns a missing response into a
 * GatewayError IOException result.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.model.ApiResponse
import java.nio.charset.Charset

/**
 * 网关
 */
/**
 * 网关返回信息
 * @param message 信息
 * @param contentType body 类型
 * @param headers  响应的头
 * @param body 网关请求的返回值
 * @param ex  异常
 */
data class SWGateResponse(val code: Int, val message: String? = null, val contentType: String? = null, val headers: Map<String, String?>? = null, val body: String? = null, val ex: Throwable? = null) {


    companion object {
        /**
         * Each header name keeps only the last value of its list, or null when the list is empty.
         * Null or empty names are dropped. The body is decoded as UTF-8.
         */
        fun convert(apiResponse: ApiResponse?): SWGateResponse {
            if (null == apiResponse) {
                return GatewayError.IOException.convert2Response()
            }
            val headers = HashMap<String, String?>()
            val apiHeaders = apiResponse.headers
            if (apiHeaders.isNullOrEmpty().not()) {
                apiHeaders.forEach {
                    val key = it.key
                    if (key.isNullOrEmpty()) {
                        return@forEach
                    }
                    val value = it.value
                    headers[key] = if (value.isNullOrEmpty()) null else value.last()
                }
            }

            val body = apiResponse.body?.let { String(it, Charset.forName("utf-8")) }
            return SWGateResponse(apiResponse.code, apiResponse.message, apiResponse.contentType, headers, body, apiResponse.ex)
        }

    }


}
