/*
 * Holds a settable base URL and maps an api string to an intact URL.
 */
package com.jallaza.rxhttp.base

interface IHttpReal {


    fun getIntactUrl(api: String?): String?

    /**
     * 网络请求中的baseUrl
     */
    fun getBaseUrl(): String?

    fun setBaseUrl(baseUrl: String?)

}
