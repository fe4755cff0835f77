/*
 * Declares a gateway client that is set up with key and secret, or per third-party app code. It
 * then runs requests either directly, returning an IHttpResponse, or as an RxJava Observable. The
 * url-plus-JSON variants take an optional weex flag, and getHost gives the ApiRequest for a typed
 * request.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpResponse
import io.reactivex.Observable

interface ISWXGatewayProxy {
    fun init(appkey: String?, appSecret: String?): Boolean
    /**
     * 初始化第三方应用网关
     */
    fun initThird(appcode:String,appkey: String?, appSecret: String?): Boolean
    /**
     * 必须要成功init后, exec才可用
     */
    fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T>

    fun execRequest(url: String, json: String): IHttpResponse<String>

    fun execRequest(
        url: String,
        json: String,
        isWeex: Boolean?
    ): IHttpResponse<String>

    /**
     * 必须要成功init后, request才可用
     */

    fun <T : Any> getHost(request: IBaseRequest<T>?): ApiRequest?
    fun <T : Any> request(request: IBaseRequest<T>): Observable<IHttpResponse<T>>

    fun request(url: String, json: String): Observable<IHttpResponse<String>>

    fun request(
        url: String, json: String,
        isWeex: Boolean?
    ): Observable<IHttpResponse<String>>
}
