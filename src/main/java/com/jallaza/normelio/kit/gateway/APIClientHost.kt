/*
 * Sends gateway requests for one host through the Alibaba Cloud API SDK clients. A client is built
 * per SchemeType from parameters the registered provider supplies, given this host and scheme, and
 * has its internal HTTP client swapped for HttpProxy's shared one. It is then kept in a weak
 * per-scheme cache. Every public request method follows the same path: ensureApiClient, then
 * buildApiRequest turns the GatewayRequest into an ApiRequest, then the SDK's send method is
 * invoked by reflection. The result is mapped to a GatewayResponse or a GatewayError.
 */
package com.jallaza.normelio.kit.gateway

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
import com.jallaza.market.energy.common.http.HttpProxy
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class APIClientHost(private val host: String) {
    /**
     * Must be registered before the first request; createInstance dereferences it with !!.
     */
    private var provider: IProvider<SchemeType, BaseClientInitialParam?>? = null
    /**
     * Weak values let a client be collected between requests; ensureApiClient then rebuilds it.
     */
    private val apiClientMap = ConcurrentHashMap<SchemeType, WeakReference<out BaseApiClient?>>()


    fun registerParamProvider(provider: IProvider<SchemeType, BaseClientInitialParam?>?) {
        this.provider = provider
    }


    fun unRegisterProvider() {
        this.provider = null
    }


    private fun createInstance(scheme: SchemeType): BaseApiClient? {
        // provider!! throws NullPointerException when no provider is registered; a null param from
        // the provider fails at param!!.
        val param = provider!!.provide(scheme)

        return when (scheme) {
            SchemeType.Http, SchemeType.Https -> {
                // Writes into the provider's param object, so the host and scheme set here replace
                // whatever the provider put there.
                param!!.host = host
                param.scheme = scheme.convertApiScheme()
                // A constructor failure gives null, and ensureApiClient then throws.
                val client = reflectConstructor(HttpApiClient::class.java)?.apply {
                    // The cast expects the provider to return HttpClientBuilderParams for Http and
                    // Https; any other subtype throws ClassCastException.
                    init(param as HttpClientBuilderParams)
                }
                // Runs on the already initialized client, replacing its HTTP client with the
                // shared proxy one.
                replaceHttpClient(client)
                client
            }
            SchemeType.Websocket -> {
                param!!.host = host
                param.scheme = scheme.convertApiScheme()
                // The WebSocket client is initialized through reflection and needs
                // WebSocketClientBuilderParams from the provider.
                val client = reflectConstructor(WebSocketApiClient::class.java)?.apply {
                    // A failed init is printed and rethrown, so nothing is cached.
                    reflectInvokeInit(this, param as WebSocketClientBuilderParams)
                }
                replaceWebSocketClient(client)
                client
            }
        }
    }

    // Swaps the SDK client's internal "client" field for the shared proxy HTTP client
    private fun replaceWebSocketClient(wsClient: WebSocketApiClient?) {
        try {
            wsClient?.let {
                // getDeclaredField searches only the runtime class, not its superclasses; a
                // missing field is printed and the client keeps its own HTTP client.
                val declaredField = it::class.java.getDeclaredField("client")
                declaredField.isAccessible = true
                declaredField.set(it, HttpProxy.instance.getHttpClient())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun replaceHttpClient(apiClient: HttpApiClient?) {
        try {
            apiClient?.let {
                // Same swap as for the WebSocket client, with the same behaviour when the field is
                // absent.
                val declaredField = it::class.java.getDeclaredField("client")
                declaredField.isAccessible = true
                declaredField.set(it, HttpProxy.instance.getHttpClient())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun <T> reflectConstructor(clazz: Class<T>): T? {
        try {
            // Needs a no-argument constructor; a missing or throwing constructor gives null rather
            // than an exception.
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            return constructor.newInstance()
        } catch (e: Exception) {
            return null
        }
    }

    private fun reflectInvokeInit(instance: Any, param: WebSocketClientBuilderParams) {
        try {
            val declaredMethod = instance::class.java.getDeclaredMethod("init", WebSocketClientBuilderParams::class.java)
            declaredMethod.isAccessible = true
            declaredMethod.invoke(instance, param)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown so createInstance and the request that triggered it fail before anything is
            // cached.
            throw e
        }
    }

    /**
     * Any reflective or SDK failure, including a null result that fails the cast, gives null;
     * syncRequest maps that null to an IOException response.
     */
    private fun reflectSyncSend(instance: Any, param: ApiRequest): ApiResponse? {
        try {
            val declaredMethod = instance::class.java.getDeclaredMethod("sendSyncRequest", ApiRequest::class.java)
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(instance, param) as ApiResponse
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Invokes the SDK's getAsyncRequest and discards what it returns; failures are only printed.
     */
    private fun getAsyncRequest(instance: Any, param: ApiRequest) {
        try {
            val declaredMethod = instance::class.java.getDeclaredMethod("getAsyncRequest", ApiRequest::class.java)
            declaredMethod.isAccessible = true
            declaredMethod.invoke(instance, param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A reflective failure is printed and reported to the callback's onFailure.
     */
    private fun reflectAysncSend(instance: Any, param: ApiRequest, callback: ApiCallback?) {
        try {
            val declaredMethod = instance::class.java.getDeclaredMethod(
                "sendAsyncRequest",
                ApiRequest::class.java,
                ApiCallback::class.java
            )
            declaredMethod.isAccessible = true
            // The callback goes straight to the SDK, which reports results to it.
            declaredMethod.invoke(instance, param, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure(param, e)
        }
    }

    /**
     * The same reflective sendSyncRequest call as reflectSyncSend, with null on any failure.
     */
    private fun reflectSyncRequest(instance: Any, param: ApiRequest): ApiResponse? {
        try {
            val declaredMethod = instance::class.java.getDeclaredMethod("sendSyncRequest", ApiRequest::class.java)
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(instance, param) as ApiResponse
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Clients are weakly cached per scheme and recreated once collected
    private fun ensureApiClient(scheme: SchemeType): BaseApiClient {
        return if (apiClientMap.containsKey(scheme)) {
            // A present entry whose client was collected falls through to createApiClient, which
            // overwrites the entry.
            apiClientMap[scheme]!!.get() ?: createApiClient(scheme)
        } else {
            createApiClient(scheme)
        }
    }

    // The client is returned through a strong reference, so it cannot be collected before the
    // caller holds it.
    private fun createApiClient(scheme: SchemeType): BaseApiClient {
        // !! turns a null from a failed constructor into NullPointerException.
        val client = createInstance(scheme)!!
        apiClientMap[scheme] = WeakReference(client)
        return client
    }

    fun asyncRequest(request: GatewayRequest, callback: OnGatewayRequestCallback?) {
        // The client is fetched before the request is built, so a missing provider fails even for
        // requests that would be rejected.
        val client = ensureApiClient(request.scheme)
        val request = buildApiRequest(request)
        if (request == null) {
            // Unsupported method and content-type pairs are reported as a 400 BadRequest response,
            // not thrown.
            callback?.onResponse(GatewayError.BadRequest.convert2Response())
            return
        }
        reflectAysncSend(client, request, object : ApiCallback {
            override fun onFailure(request: ApiRequest?, e: Exception?) {
                // SDK failures become a 500 IOException response carrying the exception.
                callback?.onResponse(GatewayError.IOException.convert2Response(e))
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse?) {
                callback?.onResponse(GatewayResponse.convert(response))
            }
        })
    }



    /**
     * Returns null for an unsupported method and content-type pair; otherwise converts the SDK
     * result, passing null to GatewayResponse.convert when the send failed.
     */
    fun  SyncRequest(request: GatewayRequest):GatewayResponse? {
        val client = ensureApiClient(request.scheme)
        val request = buildApiRequest(request)
        if (request == null) {
           return null
        }
        val response = reflectSyncRequest(client, request)
        return GatewayResponse.convert(response)

    }


    /**
     * Builds the request, passes it to the SDK's getAsyncRequest and returns the built ApiRequest,
     * or null when the pair is unsupported.
     */
    fun  getAsyncRequest(request: GatewayRequest):ApiRequest? {
        val client = ensureApiClient(request.scheme)
        val request = buildApiRequest(request)
        if (request != null) {
           getAsyncRequest(client,request)
        }
        return request

    }


    /**
     * Never returns null: an unbuildable request and a failed send both become a 500 IOException
     * response.
     */
    fun syncRequest(request: GatewayRequest): GatewayResponse {
        val client = ensureApiClient(request.scheme)
        val request = buildApiRequest(request)
        if (request == null) {
            return GatewayError.IOException.convert2Response()
        }
        val response = reflectSyncSend(client, request)
        if (response == null) {
            return GatewayError.IOException.convert2Response()
        }
        return GatewayResponse.convert(response)
    }

    private fun buildApiRequest(request: GatewayRequest): ApiRequest? {
        val method = request.method
        val path = request.path
        val httpMethod = parseHttpMethod(method, request.contentType)
        if (httpMethod == null) {
            return null
        }
        // String.toByteArray encodes the body as UTF-8.
        val body = request.body?.toByteArray()
        val bytes = makeBody(httpMethod, body)
        val apiRequest = ApiRequest(httpMethod, path, bytes)
        attachParam(apiRequest, ParamType.Path, request.getPaths())
        attachParam(apiRequest, ParamType.Header, request.getHeaders())
        attachParam(apiRequest, ParamType.Query, request.getQueries())
        attachParam(apiRequest, ParamType.Body, request.getBodies())
        return apiRequest
    }

    /**
     * GET and HEAD never carry a body, even when one is given; other methods get a single-space
     * body when none is supplied, so a DELETE with a null body sends " ".
     */
    private fun makeBody(method: HttpMethod, body: ByteArray?): ByteArray? {
        return when (method) {
            HttpMethod.HEAD,
            HttpMethod.GET -> null
            else -> body ?: " ".toByteArray()
        }
    }

    private fun attachParam(request: ApiRequest, type: ParamType, list: List<Entry>?) {
        // A null or empty list adds no parameters.
        if (list.isNullOrEmpty()) {
            return
        }
        val paramPosition =
            when (type) {
                ParamType.Path -> ParamPosition.PATH
                ParamType.Header -> ParamPosition.HEAD
                ParamType.Query -> ParamPosition.QUERY
                else -> ParamPosition.BODY
            }
        list.forEach {
            // Entries with an empty key are skipped; the rest are added in list order.
            if (it.key.isEmpty()) {
                return@forEach
            }
            request.addParam(it.key, it.value, paramPosition, false)
        }
    }

    /**
     * Maps a method and content type to the SDK's method, or null when the pair is unsupported.
     * For example, POST with Json gives POST_BODY, POST with Default gives null, GET with Json
     * gives null, and DELETE accepts any content type. Methods not listed also give null.
     */
    private fun parseHttpMethod(method: Method, contentType: ContentType): HttpMethod? {
        when {
            method == Method.GET -> {
                return if (contentType == ContentType.Default) HttpMethod.GET else null
            }

            method == Method.HEAD -> {
                return if (contentType == ContentType.Default) HttpMethod.HEAD else null
            }

            method == Method.DELETE -> {
                return HttpMethod.DELETE
            }

            method == Method.PUT -> {
                return when (contentType) {
                    ContentType.Json -> HttpMethod.PUT_BODY
                    ContentType.Form -> HttpMethod.PUT_FORM
                    else -> null
                }
            }

            method == Method.POST -> {
                return when (contentType) {
                    ContentType.Json -> HttpMethod.POST_BODY
                    ContentType.Form -> HttpMethod.POST_FORM
                    else -> null
                }
            }
            method == Method.PATCH -> {
                return when (contentType) {
                    ContentType.Json -> HttpMethod.PATCH_BODY
                    ContentType.Form -> HttpMethod.PATCH_FORM
                    else -> null
                }
            }
        }
        return null
    }
}
