package com.jallaza.rxhttp.base

interface IHttpResponse<DATA> {
    val httpCode: Int?

    val httpMessage: String?

    val code: Int

    val message: String?

    val body: String?

    val headers: Map<String, String>

    val data: DATA?

    fun isSuccessful(): Boolean {
        // Both 200 and 0 count as success. httpCode is not consulted.
        return code == HttpError.SUCCESS.code || code == 0
    }

}
