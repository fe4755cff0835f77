/*
 * Declares an HTTP executor backed by an OkHttpClient. It covers gateway setup with key, secret
 * and an optional app code, adding interceptors, and running typed or url-plus-JSON requests that
 * return responses directly.
 */
package com.jallaza.rxhttp

import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface ISWHttpProxy {
    /**
     * 必须要成功init后, exec才可用
     */
    fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T>

    fun execRequest(url: String, json: String): IHttpResponse<String>

    fun getHttpClient(): OkHttpClient

    fun initGateWay(appKey: String?, appSecret: String?,appCode:String? = null): Boolean
    fun addInterceptor(interceptor: Interceptor?)
    fun addDefaultTokenInterceptor()
}
