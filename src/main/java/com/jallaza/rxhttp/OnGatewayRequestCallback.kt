/*
 * Callback that receives a gateway response of any result type.
 */
package com.jallaza.rxhttp

import com.jallaza.rxhttp.base.IHttpResponse

interface OnGatewayRequestCallback {
    /**
     * 用于结果返回
     */
    fun <T> onResponse(reponse: IHttpResponse<T>)
}
