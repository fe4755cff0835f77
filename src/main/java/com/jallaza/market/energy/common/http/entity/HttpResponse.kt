/*
 * Mutable IHttpResponse filled in through setters, and home of the HttpMethod enum that requests
 * declare.
 */
package com.jallaza.market.energy.common.http.entity

import com.jallaza.market.energy.common.http.base.IHttpResponse

class HttpResponse<DATA> : IHttpResponse<DATA> {
    /**
     * Starts at 0, which isSuccessful treats as success until setCode changes it.
     */
    private var code = 0
    private var message: String? = null
    private var data: DATA? = null
    enum class HttpMethod {
        GET, POST, PATCH, PUT, HEAD, DELETE
    }


    override fun getCode(): Int {
       return code
    }

    override fun getMessage(): String? {
        return message
    }

    override fun getData(): DATA?{
        return data
    }

    fun setCode(code: Int) {
        this.code = code
    }

    fun setData(data: DATA?) {
        this.data = data
    }

    /**
     * Takes a non-null value, but getMessage still returns null until this is called.
     */
    fun setMessage(message: String) {
        this.message = message
    }
}
