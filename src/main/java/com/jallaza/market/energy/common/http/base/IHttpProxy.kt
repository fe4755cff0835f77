/*
 * Runs requests through an OkHttpClient: register interceptors and the deprecated providers first,
 * then execute a request and get its response returned directly, as one object or a list.
 */
package com.jallaza.market.energy.common.http.base

import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface IHttpProxy {


    @Deprecated("Not Suggest to use")
    fun setAuthProvider(provider: IAuthProvider?)

    @Deprecated("Not Suggest to use")
    fun setStackProvider(provider: IStackProvider?)

    /**
     * Returns an IHttpProxy so interceptor registrations can be chained.
     */
    fun addInterceptor(interceptor: Interceptor?): IHttpProxy

    @Deprecated("Not Suggest to use")
    fun addHeaderInterceptor(interpolator: IHeaderInterpolator?)

    fun getHttpClient(): OkHttpClient?

    fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T>?

    fun <T : Any> execListRequest(request: IBaseRequest<T>): IHttpResponse<List<T>>?

    fun getReal(): IHttpReal
}
