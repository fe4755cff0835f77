/*
 * Receives a request's outcome: code and message on failure, or the whole response on success.
 */
package com.jallaza.market.energy.common.http.base

interface IHttpCallback<T> {

    fun onFailure(code: Int, message: String)

    fun onSuccess(response: IHttpResponse<T>)
}
