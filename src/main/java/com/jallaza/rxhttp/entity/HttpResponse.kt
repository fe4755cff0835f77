package com.jallaza.rxhttp.entity

import com.jallaza.rxhttp.base.IHttpResponse

class HttpResponse<DATA> : IHttpResponse<DATA> {
    override var data: DATA? = null
    override val httpCode: Int = 0
    override lateinit var message: String
    override var code: Int = 0
    override val headers: Map<String, String>? = null
    override val body: String? = null
    override val httpMessage: String? = null

    enum class HttpMethod {
        GET, POST, PATCH, PUT, HEAD, DELETE;

        companion object {
            /**
             * Matches names case-insensitively, so "post" gives POST; null, empty or unknown names
             * give null instead of throwing.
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
