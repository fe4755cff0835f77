/*
 * Fixed gateway errors, each turned into a GatewayResponse with its code and message.
 */
package com.jallaza.normelio.kit.gateway

enum class GatewayError(val code: Int, val message: String) {
    BadRequest(400, "Bad request"),
    InitializeError(401, "Gateway component hasn't been initialized, please check"),
    IOException(500, "IO error");

    fun convert2Response(): GatewayResponse {
        return GatewayResponse(code, message)
    }

    /**
     * Same response, with the cause passed as the named ex argument.
     */
    fun convert2Response(ex: Throwable?): GatewayResponse {
        return GatewayResponse(code, message, ex = ex)
    }


}
