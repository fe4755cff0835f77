/*
 * Read-only view of a response: HTTP status and message, business code and message, body, headers
 * and parsed data.
 */
package com.jallaza.rxhttp.base

interface IHttpResponse<DATA> {
    fun getHttpCode(): Int?

    fun getHttpMessage(): String?

    fun getCode(): Int

    fun getMessage(): String?

    fun getBody(): String?

    fun getHeaders(): Map<String, String?>?

    fun getData(): DATA?

    fun isSuccessful(): Boolean {
        // A business code of 200 or 0 counts as success; the HTTP code is not consulted.
        return getCode() == HttpError.SUCCESS.code || getCode() == 0
    }

}
