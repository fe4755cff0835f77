/*
 * Read-only view of a response's code, message and data, plus a success test.
 */
package com.jallaza.market.energy.common.http.base

interface IHttpResponse<DATA> {
    fun getCode(): Int
    fun getMessage(): String?
    fun getData(): DATA?
    val isSuccessful: Boolean
        get() = getCode() == HttpError.SUCCESS.code || getCode() == 0
}
