package com.jallaza.rxhttp.base

interface IHttpReal {


    /**
     * Returns a non-null String even though baseUrl may be null.
     */
    fun getIntactUrl(api: String): String

    /**
     * 网络请求中的baseUrl
     */
    var baseUrl: String?

}
