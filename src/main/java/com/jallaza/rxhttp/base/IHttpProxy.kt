package com.jallaza.rxhttp.base

import com.jallaza.sweet.lib.token.IHeaderInterpolator
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Methods that return IHttpProxy allow chaining; SWHttpComponent does not use those return values.
 */
interface IHttpProxy {

    /**
     * 增加Token处理器，当请求需要时，内部提供的token处理器，需要使用method#requireToken(),
     * 当返回为true时，就会添加该处理器。
     *
     * @return 返回请求代理，用以链式调用
     */
    fun addDefaultTokenInterceptor(): IHttpProxy

    /**
     * 添加拦截器，用以统一添加token数据
     * @param interceptor 添加拦截器
     * @return 返回请求代理，用以链式准用
     */
    fun addInterceptor(interceptor: Interceptor?): IHttpProxy

    /**
     * @see HttpProxyImpl#execRequest
     */
    fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T>

    /**
     * @see HttpProxyImpl#execRequest
     */
    fun <T : Any> execListRequest(request: IBaseRequest<T>): IHttpResponse<List<T>>

    /**
     * SWHttpComponent.getHttpClient calls this on every call.
     */
    fun getHttpClient(): OkHttpClient

    /**
     * 获取请求实现类
     *
     * @return 返回请求实现类
     */
    fun getReal(): IHttpReal

    /**
     * Suggest use `addDefaultTokenInterceptor` to deal with this
     * @param provider 设置Token处理器
     */
    @Deprecated(message = "Not Suggest to use")
    fun setAuthProvider(provider: IAuthProvider?)

    /**
     * Suggest to use `addDefaultTokenInterceptor` to deal with this
     *
     * @param interpolator
     */
    @Deprecated(message = "Not Suggest to use")
    fun addHeaderInterceptor(interpolator: IHeaderInterpolator?)
}
