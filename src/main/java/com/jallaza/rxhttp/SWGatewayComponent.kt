/*
 * Routes gateway requests, either blocking or as Rx observables, to a per-host client, and
 * supplies each client with credentials looked up by app code. Callers must first call init or
 * initThird; until one of them succeeds, every request path returns an InitializeError response
 * and no host is contacted. Credentials live in gatewayMap, keyed by app code, with a fixed
 * default key that init fills. Host clients read them back through provide, which builds builder
 * params for the given scheme. Clients are cached per hostname behind weak references and rebuilt
 * once collected.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.alibaba.cloudapi.sdk.model.BaseClientInitialParam
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams
import com.alibaba.cloudapi.sdk.model.WebSocketClientBuilderParams
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.impl.SSLSocketClient
import com.jallaza.rxhttp.util.NetworkUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.swevent.common.util.RxUtil
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class SWGatewayComponent : ISWXGatewayProxy, IProvider<SchemeType, BaseClientInitialParam> {

    companion object {
        /**
         * Shared component. obtainInstance instead returns a fresh component with its own empty
         * maps and uninitialized flag, so credentials registered on one are not visible to the
         * other.
         */
        @JvmStatic
        val instance: ISWXGatewayProxy = SWGatewayComponent()
        @JvmStatic
        fun obtainInstance(): ISWXGatewayProxy {
            return SWGatewayComponent()
        }

    }

    /**
     * Set by a successful init or initThird and never cleared here; assertInit reads it.
     */
    private var initialized : Boolean = false

    /**
     * Maps hostname to client. Weak values let an unused client be collected, after which
     * ensureAPIClientHost builds a new one.
     */
    private val apiClientHostMap: MutableMap<String, WeakReference<SWAPIClientHost>> = ConcurrentHashMap()

    /**
     * Maps app code to key and secret. The first registration for a code wins, because init and
     * initThird only add missing entries.
     */
    private val gatewayMap: MutableMap<String, GateWayOptions> = ConcurrentHashMap()

    private fun obtainNewHttpBuilderParam(appcode: String?): BaseClientInitialParam {
        return this.obtainGateWayParams(appcode, HttpClientBuilderParams())
    }

    /**
     * Uses the same credential lookup as plain HTTP, but the params also carry the hostname
     * verifier, trust manager and socket factory from SSLSocketClient.
     */
    private fun obtainNewHttpsBuilderParam(appcode: String?): BaseClientInitialParam {
        val builderParam = HttpClientBuilderParams()
        builderParam.hostnameVerifier = SSLSocketClient.getHostnameVerifier()
        builderParam.x509TrustManager = SSLSocketClient.getX509TrustManager()
        builderParam.sslSocketFactory = SSLSocketClient.getSSLSocketFactory()
        return this.obtainGateWayParams(appcode, builderParam)
    }

    private fun obtainNewWsBuilderParam(appcode: String?): BaseClientInitialParam {
        return this.obtainGateWayParams(appcode, WebSocketClientBuilderParams())
    }

    /**
     * Fills httpParam with the pair for appcode, falling back to the default entry when appcode is
     * null, empty or unregistered. For example, appcode "abc" with no entry gets the default pair.
     * If the chosen entry lacks a key or a secret, the params come back without credentials.
     */
    private fun obtainGateWayParams(appcode: String?, httpParam: BaseClientInitialParam): BaseClientInitialParam {
        val suffix = if(appcode.isNullOrEmpty()) "SWGeelyCode" else appcode
        var options = gatewayMap[suffix]
        if(options == null) {
            options = gatewayMap["SWGeelyCode"]
        }
        if(options?.appKey != null && options.appSecret != null) {
            httpParam.appKey = options.appKey
            httpParam.appSecret = options.appSecret
        }
        return httpParam
    }

    /**
     * Init and verify failures are emitted as a single error response. Otherwise the observable
     * emits exactly one response from the host callback and then completes.
     */
    override fun <T : Any> request(request: IBaseRequest<T>): Observable<IHttpResponse<T>> {
        if(this.assertInit()) {
            return Observable.just(GatewayError.InitializeError.convert2Response(request.expectedCls!!)).compose(RxUtil.asyncTransform())
        }
        if(!request.verify()) {
            return Observable.just(GatewayError.BadParams.convert2Response(request.expectedCls!!)).compose(RxUtil.asyncTransform())
        }
        // Nothing is sent until subscription, since the host call runs inside the create block.
        return Observable.create<IHttpResponse<T>> { emitter ->
            this.ensureAPIClientHost(request.host!!).asyncRequest(request, object :
                OnGatewayRequestCallback {
                override fun <T> onResponse(reponse: IHttpResponse<T>) {
                    // fall back to the gateway code when no HTTP status is present
                    val httpCode = if (reponse.getHttpCode() != null) reponse.getHttpCode()!! else reponse.getCode()
                    emitter.onNext(buildSucessResponse(reponse.getCode(), reponse.getMessage(), reponse.getBody(), httpCode, reponse.getHeaders(), reponse.getData()))
                    emitter.onComplete()
                }

            })
        }.compose(RxUtil.asyncTransform())
    }

    /**
     * getHttpCode is never null here, and getHttpMessage returns the same message as getMessage.
     */
    internal fun <T : Any> buildSucessResponse(
        code: Int,
        message: String?,
        body: String?,
        httpCode: Int,
        headers: Map<String, String?>?,
        data: Any?): IHttpResponse<T> {

        return object : IHttpResponse<T> {
            /**
             * Builds a new copy on each call and drops null or empty keys. Returns null when no
             * headers were given and an empty map when they were empty.
             */
            override fun getHeaders(): Map<String, String?>? {
                val newHeaders = HashMap<String, String?>()
                val refactorHeaders = headers ?: return null
                if (refactorHeaders.isNotEmpty()) {
                    for ((key : String?, value : Any?) in refactorHeaders) {
                        if(key.isNullOrEmpty()) {
                            continue
                        }
                        newHeaders[key] = value?.toString()
                    }
                }
                return newHeaders
            }

            override fun getCode(): Int {
                return code
            }

            override fun getMessage(): String? {
                return message
            }

            override fun getBody(): String? {
                return body
            }

            override fun getData(): T? {
                return data as T?
            }

            override fun getHttpCode(): Int? {
                return httpCode
            }

            override fun getHttpMessage(): String? {
                return message
            }
        }
    }

    /**
     * Blocking path with the same init and verify checks as request, plus a ClientNoNetwork
     * response when NetworkUtil reports no network. Only after these checks is the host's
     * syncRequest called.
     */
    override fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T> {
        if(this.assertInit()) {
            return GatewayError.InitializeError.convert2Response(request.expectedCls!!)
        }
        if(!request.verify()) {
            return GatewayError.BadParams.convert2Response(request.expectedCls!!)
        }
        if(!NetworkUtil.isNetworkAvaliable()) {
            return GatewayError.ClientNoNetwork.convert2Response(request.expectedCls!!)
        }
        return this.ensureAPIClientHost(request.host!!).syncRequest(request)
    }

    /**
     * Parses the url and JSON into a string-typed request with isWeex false and delegates to the
     * generic execRequest.
     */
    override fun execRequest(url: String, json: String): IHttpResponse<String> {
        val request = GatewayRequest.parseRequest(url, json, false)!!
        return this.execRequest(request)
    }

    override fun execRequest(url: String, json: String, isWeex: Boolean?): IHttpResponse<String> {
        val request = GatewayRequest.parseRequest(url, json, isWeex)!!
        return this.execRequest(request)
    }

    /**
     * Returns null when the request or its host is null. Otherwise it builds the SDK request
     * through the cached host client, creating that client if needed.
     */
    override fun <T : Any> getHost(request: IBaseRequest<T>?): ApiRequest? {
        return request?.host?.let { hostname->
            this.ensureAPIClientHost(hostname).getAsyncRequest(request)
        }
    }

    override fun request(url: String, json: String, isWeex: Boolean?): Observable<IHttpResponse<String>> {
        val request = GatewayRequest.parseRequest(url, json, isWeex)!!
        return this.request(request)
    }

    override fun request(url: String, json: String): Observable<IHttpResponse<String>> {
        val request = GatewayRequest.parseRequest(url, json, false)!!
        return this.request(request)
    }

    /**
     * Returns the live cached client for host, or creates one, registers this component as its
     * parameter provider and caches it weakly. A key whose referent was collected is handled like
     * a missing key.
     */
    private fun ensureAPIClientHost(host: String): SWAPIClientHost {
        if(this.apiClientHostMap.containsKey(host)) {
            val originHost =  this.apiClientHostMap[host]
            return if (originHost?.get() == null) {
                val apiClientHost = SWAPIClientHost(host)
                apiClientHost.registerParamProvider(this)
                this.apiClientHostMap[host] = WeakReference(apiClientHost)
                apiClientHost
            } else {
                originHost.get()!!
            }
        }
        val apiClientHost = SWAPIClientHost(host)
        apiClientHost.registerParamProvider(this)
        this.apiClientHostMap[host] = WeakReference(apiClientHost)
        return apiClientHost
    }

    /**
     * Host clients call this with a scheme; a null scheme yields null instead of params.
     */
    override fun provide(schemeType: SchemeType?, appcode: String?): BaseClientInitialParam? {
        return when(schemeType) {
            SchemeType.Http-> this.obtainNewHttpBuilderParam(appcode)
            SchemeType.Https->this.obtainNewHttpsBuilderParam(appcode)
            SchemeType.Websocket->this.obtainNewWsBuilderParam(appcode)
            else->null
        }
    }

    /**
     * A null or empty key or secret gives false and a warning. Otherwise the pair is stored under
     * appcode unless that code already has an entry, and the component is marked initialized; true
     * is returned even when the existing credentials were kept.
     */
    override fun initThird(appcode: String, appkey: String?, appSecret: String?): Boolean {
        if(appkey.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            LogUtil.t("SWXGateway").w("init third SWXGateway failed")
            return false
        }
        if(this.gatewayMap[appcode] == null) {
            val options = GateWayOptions()
            options.appKey = appkey
            options.appSecret = appSecret
            this.gatewayMap[appcode] = options
        }
        LogUtil.t("SWXGateway").w("init third party SWXGateway appcode = ${appcode}")
        this.initialized = true
        return true
    }

    /**
     * Same rules as initThird, but the pair goes under the default key used for requests with no
     * app code or an unknown one.
     */
    override fun init(appkey: String?, appSecret: String?): Boolean {
        if(appkey.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            LogUtil.t("SWXGateway").w("init default SWXGateway failed")
            return false
        }
        if(this.gatewayMap["SWGeelyCode"] == null) {
            val options = GateWayOptions()
            options.appKey = appkey
            options.appSecret = appSecret
            this.gatewayMap["SWGeelyCode"] = options
        }
        this.initialized = true
        LogUtil.t("SWXGateway").w("init default party SWXGateway ")

        return true
    }

    /**
     * Returns true when not yet initialized, so callers treat true as the failure case.
     */
    private fun assertInit(): Boolean {
        return !this.initialized
    }


}
