/*
 * Holds a parsed HTTP result behind the IHttpResponse getters and defines HttpMethod, whose
 * convert turns a method name into an enum constant.
 */
package com.jallaza.rxhttp.entity

import com.jallaza.rxhttp.base.IHttpResponse

class HttpResponse<DATA> : IHttpResponse<DATA> {
    private var data: DATA? = null
    private val httpCode: Int = 0
    /**
     * Declared lateinit, so getMessage throws UninitializedPropertyAccessException if nothing ever
     * assigned a message.
     */
    private lateinit var message: String
    private var code: Int = 0
    private val headers: Map<String, String>? = null
    private val body: String? = null
    private val httpMessage: String? = null

    override fun getData(): DATA? = data
    override fun getHttpCode(): Int = httpCode
    override fun getMessage(): String = message
    override fun getCode(): Int = code
    override fun getHeaders(): Map<String, String>? = headers
    override fun getBody(): String? = body
    override fun getHttpMessage(): String? = httpMessage

    enum class HttpMethod {
        GET, POST, PATCH, PUT, HEAD, DELETE;

        companion object {
            /**
             * Matches the name ignoring case, so "post" gives POST; null, empty or unknown names
             * such as "TRACE" give null.
             */
            fun convert(str: String?): HttpMethod? {
                if (str == null || str.isEmpty()) return null
                HttpMethod.values().forEach {
                    if (it.name.equals(str, true)) {
                        return it
                    }
                }
                return null
            }
        }
    }
}
