/*
 * Builds, caches and uses gateway API clients for one host. ensureApiClient finds a client by app
 * code and scheme. When none is cached, or its weak reference was cleared, createInstance gets
 * init params from the registered provider, constructs the client reflectively and points its
 * private "client" field at the shared SWHttpProxy HTTP client. buildApiRequest turns each
 * IBaseRequest into an ApiRequest, which a reflective call on the client sends. Results return as
 * IHttpResponse values, or as GatewayError responses when building or sending fails.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.client.BaseApiClient
import com.alibaba.cloudapi.sdk.client.HttpApiClient
import com.alibaba.cloudapi.sdk.client.WebSocketApiClient
import com.alibaba.cloudapi.sdk.enums.HttpMethod
import com.alibaba.cloudapi.sdk.enums.ParamPosition
import com.alibaba.cloudapi.sdk.model.ApiCallback
import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.alibaba.cloudapi.sdk.model.ApiResponse
import com.alibaba.cloudapi.sdk.model.BaseClientInitialParam
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams
import com.alibaba.cloudapi.sdk.model.WebSocketClientBuilderParams
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.base.JsonRequest
import com.jallaza.rxhttp.entity.HttpResponse
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class SWAPIClientHost(private val host: String) {


    /**
     * Outer key is the app code, inner key the scheme. Weak references let an idle client be
     * collected, and ensureApiClient then builds a replacement.
     */
    private val apiClientMap: ConcurrentHashMap<String, MutableMap<SchemeType, WeakReference<out BaseApiClient?>>> = ConcurrentHashMap()

    /**
     * Must be registered before the first request, because createInstance dereferences it with !!.
     */
    private var provider: IProvider<SchemeType, BaseClientInitialParam>? = null
    fun registerParamProvider(provider: IProvider<SchemeType, BaseClientInitialParam>?) {
        this.provider = provider

    }

    fun unRegisterProvider() {
        provider = null
    }


    /**
     * The provider's params receive this host and the converted scheme. Http and Https share
     * HttpApiClient and cast the params to HttpClientBuilderParams. A null provider result throws
     * here, and the result is null only when the reflective constructor fails.
     */
    private fun createInstance(scheme: SchemeType, appcode: String): BaseApiClient? {
        val initParam = provider!!.provide(scheme, appcode)!!
        return when (scheme) {
            SchemeType.Http,
            SchemeType.Https -> {
                initParam.host = host
                initParam.scheme = scheme.convertApiScheme()
                val apiClient = reflectConstructor(HttpApiClient::class.java)
                apiClient?.init(initParam as HttpClientBuilderParams)
                // Runs after init, so the field keeps the proxy's client; if the swap fails, the
                // client keeps whatever init set.
                replaceHttpClient(apiClient)
                apiClient
            }
            SchemeType.Websocket -> {
                initParam.host = host
                initParam.scheme = scheme.convertApiScheme()
                val wsApiClient = reflectConstructor(WebSocketApiClient::class.java)
                // The provider must return WebSocketClientBuilderParams for Websocket, or this
                // cast throws. Init is called reflectively, and a failure is printed and rethrown.
                wsApiClient?.let { reflectInvokeInit(it, initParam as WebSocketClientBuilderParams) }
                replaceWebSocketClient(wsApiClient)
                wsApiClient
            }
        }
    }



    /**
     * Same swap as replaceHttpClient, for the WebSocket client.
     */
    private fun replaceWebSocketClient(wsClient: WebSocketApiClient?) {
        if (wsClient == null) return
        try {
            val declaredField = wsClient::class.java.getDeclaredField("client")
            declaredField.isAccessible = true
            declaredField.set(wsClient, SWHttpProxy.getInstance().getHttpClient())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes the field named "client" on the runtime class. A missing field or a failed set is
     * printed and ignored.
     */
    private fun replaceHttpClient(apiClient: HttpApiClient?) {
        if (apiClient == null) return
        try {
            val declaredField = apiClient::class.java.getDeclaredField("client")
            declaredField.isAccessible = true
            declaredField.set(apiClient, SWHttpProxy.getInstance().getHttpClient())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls the no-argument constructor even when it is not public. Any failure yields null, and
     * ensureApiClient's !! then throws.
     */
    private fun <T> reflectConstructor(clazz: Class<T>): T? {
        return try {
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * getDeclaredMethod searches only the instance's own class, not its superclasses. Rethrowing
     * makes client creation fail.
     */
    private fun reflectInvokeInit(instance: Any, param: WebSocketClientBuilderParams) {
        try {
            val method = instance::class.java.getDeclaredMethod("init", WebSocketClientBuilderParams::class.java)
            method.isAccessible = true
            method.invoke(instance, param)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Any failure, including an exception thrown inside sendSyncRequest, gives null, which
     * syncRequest maps to an IOException response.
     */
    private fun reflectSyncSend(instance: Any, param: ApiRequest): ApiResponse? {
        return try {
            val method = instance::class.java.getDeclaredMethod("sendSyncRequest", ApiRequest::class.java)
            method.isAccessible = true
            (method.invoke(instance, param) as ApiResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A failed lookup or invocation still reaches the caller, as onFailure and then an IOException
     * response.
     */
    private fun reflectAysncSend(instance: Any, param: ApiRequest, callback: ApiCallback) {
        try {
            val method = instance::class.java.getDeclaredMethod("sendAsyncRequest", ApiRequest::class.java, ApiCallback::class.java)
            method.isAccessible = true
            method.invoke(instance, param, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFailure(param, e)
        }
    }




    /**
     * Example: a first call with ("A", Https) stores the inner map {Https}. A later ("A", Http)
     * finds that map, gets no Http entry, and adds one.
     */
    private fun ensureApiClient(scheme: SchemeType, appcode: String): BaseApiClient {

        val exist = apiClientMap[appcode]
        if (exist != null) {
            val ref = exist[scheme]
            // 尝试获取弱引用对象，如果弱引用对象不存在 则重新构造一个
            // 说明被系统回收了
            val apiClient = ref?.get()
            if (apiClient == null) {
                // 构造一个新的
                val newClient = createInstance(scheme, appcode)!!
                exist[scheme] = WeakReference(newClient)
                apiClientMap[appcode] = exist
                return newClient
            } else {
                return apiClient
            }
        } else {
            val newClient = createInstance(scheme, appcode)!!
            val newRef = ConcurrentHashMap<SchemeType, WeakReference<out BaseApiClient?>>()
            newRef[scheme] = WeakReference(newClient)


            apiClientMap[appcode] = newRef


            return newClient
        }

    }

    /**
     * A null app code is keyed as "SWGeelyCode", and the scheme must be non-null. An unmappable
     * method and content type answers BadRequest at once, and nothing is sent.
     */
    fun <T : Any> asyncRequest(request: IBaseRequest<T>, callback: OnGatewayRequestCallback?) {
        val scheme = request.scheme
        val appcode = request.getAppCode() ?: "SWGeelyCode"
        val apiClient = ensureApiClient(scheme!!, appcode)
        val apiRequest = buildApiRequest(request)
        if (apiRequest == null) {
            callback?.onResponse(GatewayError.BadRequest.convert2Response(request.expectedCls!!))
            return
        }


        reflectAysncSend(apiClient, apiRequest, object : ApiCallback {
            override fun onFailure(apiRequest: ApiRequest?, ex: Exception?) {

                callback?.onResponse(GatewayError.IOException.convert2Response(request.expectedCls!!, ex))
            }

            override fun onResponse(apiRequest: ApiRequest?, response: ApiResponse?) {

                callback?.onResponse(buildExecResponse(request.expectedCls!!, response))
            }

        })
    }

    /**
     * Hands the built request to the client's getAsyncRequest reflectively. Returns that
     * ApiRequest, or null for an unmappable method; invocation errors are only printed.
     */
    fun <T : Any> getAsyncRequest(request: IBaseRequest<T>): ApiRequest? {
        val scheme = request.scheme
        val appcode = request.getAppCode() ?: "SWGeelyCode"
        val apiClient = ensureApiClient(scheme!!, appcode)
        val apiRequest = buildApiRequest(request)
        if (apiRequest != null) {
            getAsyncRequest(apiClient, apiRequest)
        }
        return apiRequest
    }

    private fun getAsyncRequest(instance: Any, param: ApiRequest) {
        try {
            val method = instance::class.java.getDeclaredMethod("getAsyncRequest", ApiRequest::class.java)
            method.isAccessible = true
            method.invoke(instance, param)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike asyncRequest, an unmappable method here returns an IOException response, not
     * BadRequest, as a failed send does.
     */
    fun <T : Any> syncRequest(request: IBaseRequest<T>): IHttpResponse<T> {
        val scheme = request.scheme
        val appCode = request.getAppCode() ?: "SWGeelyCode"
        val apiClient = ensureApiClient(scheme!!, appCode)
        val apiRequest = buildApiRequest(request) ?: return GatewayError.IOException.convert2Response(request.expectedCls!!)


        val apiResponse = reflectSyncSend(apiClient, apiRequest) ?: return GatewayError.IOException.convert2Response(request.expectedCls!!)
        return buildExecResponse(request.expectedCls, apiResponse)
    }

    private fun <T : Any> buildApiRequest(request: IBaseRequest<T>): ApiRequest? {
        val httpMethod = request.method
        val url = request.path


        // Removes the exact key "content-type" from the caller's own map before headers are
        // copied, so it is not forwarded.
        request.headers?.remove("content-type")

        val apiMethod = parseHttpMethod(httpMethod!!, request.getContentType())
        if (apiMethod == null) {
            return null
        }
        // Non-JSON requests yield "" and so an empty array, not null. The one-space fallback in
        // makeBody applies only when getJson returns null.
        val json = if (request is JsonRequest) request.getJson() else ""
        val bytes: ByteArray? = json?.toByteArray()
        val apiRequest = ApiRequest(apiMethod, url, makeBody(apiMethod, bytes))
        // attach params
        attachParam(apiRequest, ParamType.Path, request.queryPaths)
        attachParam(apiRequest, ParamType.Header, request.headers)
        attachParam(apiRequest, ParamType.Query, request.queryParams)
        // A null or empty app code sends "SWGeelyCode" as the header value.
        if (request.getAppCode().isNullOrEmpty().not()) {
            apiRequest.addParam("x-ca-appcode", request.getAppCode(), ParamPosition.HEAD, false)
        } else {
            apiRequest.addParam("x-ca-appcode", "SWGeelyCode", ParamPosition.HEAD, false)
        }
        val requireToken = request.requireToken()!!
        if (requireToken) {
            apiRequest.addParam("x-requireToken", "true", ParamPosition.HEAD, false)
        }

        // 请求头中已携带 token 时，无需网关再要求 token
        if (request.headers?.containsKey("token") == true && request.headers?.get("token").isNullOrEmpty().not()) {
            // Added after any "true" above for the same name.
            apiRequest.addParam("x-requireToken", "false", ParamPosition.HEAD, false)
        }

        // 如果appcode 为空 表示刷新token

        if (request.getAppCode().isNullOrEmpty()) {
            apiRequest.addParam("x-refresh-token", "true", ParamPosition.HEAD, false)
        }

        return apiRequest
    }

    /**
     * GET and HEAD carry no body. Other methods send the given bytes, or one space when the bytes
     * are null.
     */
    private fun makeBody(method: HttpMethod?, body: ByteArray?): ByteArray? {
        if (method == HttpMethod.HEAD || method == HttpMethod.GET) return null

        return body ?: " ".toByteArray()

    }

    // 向request 添加参数
    private fun attachParam(request: ApiRequest, type: ParamType, list: HashMap<String, String>?) {

        // Null or empty maps add nothing, and entries with empty keys are skipped. Any ParamType
        // besides Query, Path and Header goes to BODY.
        if (list.isNullOrEmpty()) return
        val position = when (type) {
            ParamType.Query -> ParamPosition.QUERY
            ParamType.Path -> ParamPosition.PATH
            ParamType.Header -> ParamPosition.HEAD

            else -> ParamPosition.BODY
        }

        list.forEach {
            val key = it.key
            val value = it.value
            if (key.isEmpty()) {
                return@forEach
            }


            request.addParam(key, value, position, false)
        }
    }


    /**
     * PUT, POST and PATCH pick the _FORM variant only for ContentType.Form, otherwise _BODY, null
     * included. HEAD is accepted only with ContentType.Default. So HEAD with Json gives null, as
     * does any unlisted method.
     */
    private fun parseHttpMethod(method: HttpResponse.HttpMethod, contentType: ContentType?): HttpMethod? {
        return when (method) {
            HttpResponse.HttpMethod.GET -> {
                HttpMethod.GET
            }
            HttpResponse.HttpMethod.HEAD -> {
                if (contentType == ContentType.Default) HttpMethod.HEAD else null
            }
            HttpResponse.HttpMethod.PUT -> {
                when (contentType) {
                    ContentType.Json -> HttpMethod.PUT_BODY
                    ContentType.Form -> HttpMethod.PUT_FORM
                    else -> HttpMethod.PUT_BODY
                }
            }
            HttpResponse.HttpMethod.POST -> {
                when (contentType) {
                    ContentType.Json -> HttpMethod.POST_BODY
                    ContentType.Form -> HttpMethod.POST_FORM
                    else -> HttpMethod.POST_BODY
                }
            }
            HttpResponse.HttpMethod.PATCH -> {
                when (contentType) {
                    ContentType.Json -> HttpMethod.PATCH_BODY
                    ContentType.Form -> HttpMethod.PATCH_FORM
                    else -> HttpMethod.PATCH_BODY
                }
            }
            HttpResponse.HttpMethod.DELETE -> {
                HttpMethod.DELETE
            }
            else -> {
                null
            }
        }
    }
}
