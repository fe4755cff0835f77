/*
 * Holds the result of one gateway call as plain values; convert builds it from an SDK ApiResponse
 * and answers a null ApiResponse with the response that
 * GatewayError.IOException.convert2Response() gives.
 */
package com.jallaza.normelio.kit.gateway

import com.alibaba.cloudapi.sdk.model.ApiResponse
import java.nio.charset.Charset

data class GatewayResponse(
        val code: Int,
        val message: String? = null,
        val contentType: String? = null,
        val headers: Map<String?, String?>? = null,
        val body: String? = null,
        val ex: Throwable? = null
) {

    companion object {
        fun convert(apiResponse: ApiResponse?): GatewayResponse {
            if (apiResponse == null) {
                return GatewayError.IOException.convert2Response()
            }

            val headers = mutableMapOf<String?, String?>()
            // Headers with a null or empty name are skipped; when a name has several values only
            // the last is kept, so ["1", "2"] becomes "2", and an empty value list maps to null.
            if (!apiResponse.headers.isNullOrEmpty()) {
                apiResponse.headers.forEach { entry ->
                    if (entry.key.isNullOrEmpty()) {
                        return@forEach
                    }
                    headers[entry.key] = if (entry.value.isNullOrEmpty()) null else entry.value.last()
                }
            }

            // The body bytes are decoded as UTF-8; code, message, content type and exception are
            // copied unchanged.
            return GatewayResponse(
                    code = apiResponse.code,
                    message = apiResponse.message,
                    contentType = apiResponse.contentType,
                    headers = headers,
                    body = if (apiResponse.body == null) null else String(apiResponse.body, Charset.forName("utf-8")),
                    ex = apiResponse.ex
            )
        }
    }
}
