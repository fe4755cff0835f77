/*
 * Routes gateway requests to a per-host APIClientHost and supplies each host with the credentials
 * it needs to build its SDK client. A successful init stores appKey and appSecret and sets the
 * flag that request and syncRequests check before doing any work. ensureAPIClientHost creates
 * hosts on demand and caches them by host string behind weak references. Each host gets this
 * component as its parameter provider, so it calls provide with a SchemeType to get HTTP or
 * WebSocket builder params carrying the stored key and secret. The asynchronous request wraps the
 * host's callback in an Observable that runs on the IO scheduler.
 */
package com.jallaza.normelio.kit.gateway

import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.alibaba.cloudapi.sdk.model.BaseClientInitialParam
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams
import com.alibaba.cloudapi.sdk.model.WebSocketClientBuilderParams
import com.jallaza.normelio.kit.gateway.base.Constants

import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.core.common.util.RxUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class SWXGatewayComponent : ISWXGatewayProxy,IProvider<SchemeType?, BaseClientInitialParam?> {
    companion object {
        /**
         * instance is one shared component, while obtainInstance returns a fresh one on each call,
         * with its own credentials and host cache.
         */
        @JvmStatic
        val instance: ISWXGatewayProxy = SWXGatewayComponent()
        @JvmStatic
        fun obtainInstance(): ISWXGatewayProxy{
            return SWXGatewayComponent()
        }
    }

    private var initialized:Boolean = false
    /**
     * If provide runs before a successful init, reading these lateinit fields throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appKey:String
    private lateinit var appSecret:String
    /**
     * Weak references let an unused host be garbage collected, after which ensureAPIClientHost
     * builds a new one for that host string.
     */
    private val apiClientHostMap:MutableMap<String,WeakReference<APIClientHost>> = ConcurrentHashMap()

    private fun obtainNewHttpBuilderParam():BaseClientInitialParam{
        val httpBuilderParams = HttpClientBuilderParams()
        httpBuilderParams.appKey=appKey
        httpBuilderParams.appSecret=appSecret
        return httpBuilderParams
    }

    private fun obtainNewHttpsBuilderParam():BaseClientInitialParam{
        val httpBuilderParams = HttpClientBuilderParams()
        httpBuilderParams.appKey=appKey
        httpBuilderParams.appSecret=appSecret
        return httpBuilderParams
    }

    private fun obtainNewWsBuilderParam():BaseClientInitialParam{
        val wsBuilderParam = WebSocketClientBuilderParams()
        wsBuilderParam.appKey=appKey
        wsBuilderParam.appSecret=appSecret
        return wsBuilderParam
    }

    /**
     * Checks that fail are emitted as a single error response, not as an Observable error; for
     * example, a null request emits the BadRequest response.
     */
    override fun request(request: GatewayRequest?): Observable<GatewayResponse> {
        if (assertInit()){
            return Observable.just(GatewayError.InitializeError.convert2Response()).compose(RxUtil.asyncTransform())
        }
        if (request==null){
            return Observable.just(GatewayError.BadRequest.convert2Response()).compose(RxUtil.asyncTransform())
        }
        // Emits the host's response and completes once the callback fires; subscribeOn moves the
        // host lookup and the call onto the IO scheduler.
        return Observable.create<GatewayResponse>{
                ensureAPIClientHost(request.host).asyncRequest(request, object : OnGatewayRequestCallback {
                    override fun onResponse(reponse: GatewayResponse) {
                        it.onNext(reponse)
                        it.onComplete()
                    }

                })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Blocking variant that returns null both before a successful init and for a null request.
     */
    override fun syncRequests(request: GatewayRequest?): GatewayResponse? {
        if (assertInit()){
            return null
        }
        if (request==null){
            return null
        }
        return ensureAPIClientHost(request.host).SyncRequest(request)
    }

    /**
     * Builds the SDK ApiRequest through the request's host without sending it; there is no
     * initialization check here.
     */
    override fun getHost(request: GatewayRequest?): ApiRequest? {
        return if (request==null){
            null
        }else{
            ensureAPIClientHost(request.host).getAsyncRequest(request)
        }
    }

    /**
     * If parseRequest yields null, the overload below emits the BadRequest response.
     */
    override fun request(json: String?): Observable<GatewayResponse> {
        return request(GatewayRequest.parseRequest(json))
    }

    /**
     * Returns the cached host while its weak reference is still live; otherwise it creates one,
     * registers this component as its parameter provider and caches it.
     */
    private fun ensureAPIClientHost(host:String):APIClientHost{
        return apiClientHostMap[host]?.get()?:
        APIClientHost(host).apply {
            this.registerParamProvider(this@SWXGatewayComponent)
            apiClientHostMap[host] = WeakReference(this)
        }
    }

    /**
     * Http and Https both yield HttpClientBuilderParams, Websocket yields
     * WebSocketClientBuilderParams, and null yields null.
     */
    override fun provide(type: SchemeType?): BaseClientInitialParam? {
        when(type){
            SchemeType.Http->return obtainNewHttpBuilderParam()
            SchemeType.Https->return obtainNewHttpsBuilderParam()
            SchemeType.Websocket-> return obtainNewWsBuilderParam()
            else->return null
        }
    }

    /**
     * A null or empty key or secret only logs a warning, leaving earlier credentials and the flag
     * as they were; a later valid call replaces the credentials.
     */
    override fun init(appkey: String?, appSecret: String?): Boolean {
        if (appkey.isNullOrEmpty()||appSecret.isNullOrEmpty()){
            LogUtil.t(Constants.TAG).w("Init SWXGatewayComponent failed")
            return false
        }
        this.appKey=appkey
        this.appSecret=appSecret
        initialized=true
        return true
    }

    /**
     * True means init has not yet succeeded, so callers bail out on true.
     */
    private fun assertInit():Boolean{
        return !initialized
    }

}
