/*
 * Maps gateway failures to a code and message and turns them into responses. The untyped
 * convert2Response builds an SWGateResponse, and the typed ones go through buildResponse with the
 * expected class. BadRequest and BadParams share code 400.
 */
package com.jallaza.rxhttp

import com.jallaza.rxhttp.base.IHttpResponse
import kotlin.reflect.KClass

enum class GatewayError(val code: Int, val message: String) {
    BadRequest(400, "Bad request"),
    InitializeError(401, "Gateway component hasn't been initialized, please check"),
    IOException(500, "IO error"),
    ClientNoNetwork(4001,"网络错误，请重试"),
    BadParams(400, "参数不合法")
    ;
    fun convert2Response(): SWGateResponse {
        return SWGateResponse(code, message)
    }

    fun <T: Any> convert2Response(expectedCls: KClass<T>): IHttpResponse<T> {
        return buildResponse(code, message, expectedCls, null)
    }

    fun <T: Any> convert2Response(expectedCls: KClass<T>, ex: Throwable?): IHttpResponse<T> {
        return buildResponse(code, message, expectedCls, null)
    }
}
