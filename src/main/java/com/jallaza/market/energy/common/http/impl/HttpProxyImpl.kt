/*
 * Runs HTTP requests synchronously over one shared OkHttpClient and turns every outcome into an
 * IHttpResponse with a code, a message and optional data. execRequest and execListRequest first
 * resolve the request URL against the base URL. They then return early for an illegal request, a
 * mock file or no network, and otherwise build an OkHttp Request, execute it and parse the body
 * through HttpParseUtil. The client's session and auto-refresh interceptors read tokens, headers
 * and refresh hooks through one tokenProvider object, which delegates to SWTokenContract's
 * protocol and to the configured auth provider. After each call that gets a response, its code is
 * passed back to the token protocol.
 */
package com.jallaza.market.energy.common.http.impl

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.http.base.HttpError
import com.jallaza.market.energy.common.http.base.IAuthProvider
import com.jallaza.market.energy.common.http.base.IBaseRequest
import com.jallaza.market.energy.common.http.base.IHeaderInterpolator
import com.jallaza.market.energy.common.http.base.IHttpProxy
import com.jallaza.market.energy.common.http.base.IHttpReal
import com.jallaza.market.energy.common.http.base.IHttpResponse
import com.jallaza.market.energy.common.http.base.IStackProvider
import com.jallaza.market.energy.common.http.base.JsonRequest
import com.jallaza.market.energy.common.http.base.convert
import com.jallaza.market.energy.common.http.entity.HttpResponse
import com.jallaza.market.energy.common.http.interceptor.AutoRefreshInteceptor
import com.jallaza.market.energy.common.http.interceptor.SessionInterceptor
import com.jallaza.normelio.kit.log.impl.LoggerBeautify
import com.jallaza.market.energy.common.mock.HttpMockito
import com.jallaza.market.energy.common.util.FileUtil
import com.jallaza.market.energy.common.util.HttpParseUtil
import com.jallaza.core.common.util.NetworkUtil
import com.jallaza.core.common.util.RxUtil
import com.jallaza.market.energy.common.util.ToastUtil
import com.jallaza.market.energy.language.LanguageProxy
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.lib.token.SWTokenContract
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.functions.Action

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Http代理的实现类
 */
internal class HttpProxyImpl : IHttpProxy, IHttpReal {

    //基准url
    var mBaseUrl: String? = null

    //认证提供者
    private var authProvider: IAuthProvider? = null

    //栈管理
    private var stackProvider: IStackProvider? = null

    //header拦截器
    private val interpolators = mutableListOf<IHeaderInterpolator>()

    /**
     * Forwards each line produced by OkHttp's logging interceptor to LoggerBeautify's HTTP log
     * printer.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
        LoggerBeautify.instance.printHttpLog(message = it)
    })

    /**
     * One bridge shared by both interceptors. Each method looks up its source at call time, so a
     * token protocol, auth provider or base URL set after the client was built is still seen.
     */
    private val tokenProvider = object: SessionInterceptor.ITokenProvider {
        override fun provideToken(): String? {
            // Yields null when fetchProtocol returns no protocol.
            val tokenProtocol = getTokenProtocol()
            return  tokenProtocol?.getToken()
        }

        override fun provideBaseUrl(): String? {
            return mBaseUrl
        }

        // This no-argument refresh goes to the auth provider, while the (url, code) overload below
        // goes to the token protocol. Each yields null or false when its source is absent.
        override fun refreshToken(): String? {
            return authProvider?.refreshToken()
        }

        override fun provideRefreshUrl(): String? {
            return authProvider?.provideRefreshUrl()
        }

        override fun handleResponseCode(url:String, code: String) {
            getTokenProtocol()?.handleResponseCode(url, code)
        }

        // With no protocol, no refresh happens, and that is reported as false.
        override fun refreshToken(url: String, code: String): Boolean {
            return getTokenProtocol()?.tryRefreshToken(url, code) ?: false
        }

        override fun provideHeader(request: Request): Map<String, String>? {
            return getTokenProtocol()?.provideHeader(request)
        }

        // Merges the header maps of the interpolators from SWTokenContract in list order, so a
        // later one overwrites an earlier key: {a=1} then {a=2, b=3} gives {a=2, b=3}. Returns
        // null only for a null or empty list; if every interpolator gives null or an empty map,
        // the result is an empty map.
        override fun provideHeaders(): Map<String, String>? {
            val list = getHeaderInterpolators()
            if (list.isNullOrEmpty()) {
                return null
            }
            return list.mapNotNull {
                it?.provideHeaders()
            }.fold(mutableMapOf()){
                result,map ->
                if (!map.isNullOrEmpty()) {
                    result.putAll(map)
                }
                result
            }
        }

    }

    //token拦截器
    private val tokenInterceptor = SessionInterceptor(tokenProvider)
    /**
     * Both interceptors share tokenProvider, so session headers and refresh decisions come from
     * the same token protocol.
     */
    private val refreshInterceptor = AutoRefreshInteceptor(tokenProvider)

    private val gson = GsonBuilder().setLenient().create()

    /**
     * Application interceptors run in the order added, so the session interceptor sees each call
     * before the auto-refresh interceptor does.
     */
    private val builder = OkHttpClient.Builder().apply {
        addInterceptor(tokenInterceptor)

        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        addInterceptor(refreshInterceptor)

        // The 50 MiB (52,428,800 bytes) cache is attached only when the httpCache subdirectory
        // already exists. Without it the client stores nothing, so every request goes to the
        // network whatever useCache says.
        val cacheFile = obtainCacheFile()
        if (FileUtil.isFileExist(cacheFile)) {
            cache(Cache(cacheFile!!, DEFAULT_CACHE_MAX_SIZE))
        }

        // Both limits are 20,000 ms, that is 20 seconds. A timeout surfaces as
        // SocketTimeoutException, which the exec methods turn into CLIENT_TIMEOUT.
        connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
    }

    /**
     * Declared var because addInterceptor replaces it with a rebuilt client. Calls already created
     * keep the client they were made on.
     */
    private var mOkHttpClient : OkHttpClient = builder.build()

    companion object {
        const val TAG = "SW_OkHttp_O"

        //默认缓存目录
        const val DEFAULT_CACHE_DIR = "httpCache"

        //默认连接超时
        const val DEFAULT_CONNECT_TIMEOUT = 20_000L

        //默认读取超时
        const val DEFAULT_READ_TIMEOUT = 20_000L

        //默认缓存大小
        const val DEFAULT_CACHE_MAX_SIZE = 50 * 1024 * 1024L

        //json的类型
        const val MEDIA_TYPE_JSON_NAME = "media_type_json"

    }

    override fun getReal(): IHttpReal {
        return this
    }

    override fun getHttpClient(): OkHttpClient {
        return mOkHttpClient
    }

    /**
     * The first non-empty base URL wins and later calls are ignored. A null or empty value set
     * first can still be replaced.
     */
    override fun setBaseUrl(baseUrl: String?) {
        if (mBaseUrl.isNullOrEmpty()) {
            this.mBaseUrl = baseUrl
        }
    }

    /**
     * Skips null and any interpolator already in the list by equals, so registering the same one
     * twice adds it once.
     */
    override fun addHeaderInterceptor(interpolator: IHeaderInterpolator?) {
        if (interpolator != null
            && !interpolators.contains(interpolator)) {
            interpolators.add(interpolator)
        }
    }

    override fun getBaseUrl(): String? {
        return mBaseUrl
    }

    override fun getIntactUrl(api: String?): String? {
        return HttpParseUtil.getIntactUrl(mBaseUrl, api)
    }

    override fun setStackProvider(provider: IStackProvider?) {
        this.stackProvider = provider
    }

    /**
     * newBuilder keeps the earlier interceptors, cache and timeouts and appends this interceptor
     * last. A null interceptor leaves the client unchanged, and the method returns this so calls
     * can be chained.
     */
    override fun addInterceptor(interceptor: Interceptor?): IHttpProxy {
        if (interceptor == null) return this
        mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(interceptor).build()
        return this
    }

    private fun obtainCacheFile(): File? = FileUtil.getSubCacheDir(HttpProxyImpl.DEFAULT_CACHE_DIR)

    override fun setAuthProvider(provider: IAuthProvider?) {
        this.authProvider = provider
    }

    private fun getHeaderInterpolators() = SWTokenContract.instance.fetchInterpolators()

    private fun getTokenProtocol() = SWTokenContract.instance.fetchProtocol()

    /**
     * Blocks the calling thread for the whole call. The checks run before any request is built:
     * illegal gives BAD_REQUEST, mock with a non-empty mockFile gives HttpMockito's canned list,
     * and no network gives CLIENT_NO_NETWORK.
     */
    override fun <T : Any> execListRequest(request: IBaseRequest<T>): IHttpResponse<List<T>> {
        val baseRequest = request.convert(HttpParseUtil.getIntactUrl(mBaseUrl, request.url))
        // isLegal and useMock must be non-null; these checks sit outside the try, so a null throws
        // to the caller. A null mockFile falls through like an empty one.
        if (!baseRequest.isLegal()!!) {
            return this.buildResponseList(HttpError.BAD_REQUEST)
        }
        if (baseRequest.useMock()!!) {
            val mockFile = baseRequest.mockFile
            if (!mockFile.isNullOrEmpty()) {
                return HttpMockito.mockList(mockFile, baseRequest.expectedCls)
            }
        }
        if (!NetworkUtil.isNetworkAvaliable()) {
            return this.buildResponseList(HttpError.CLIENT_NO_NETWORK)
        }

        try {
            // buildRealHttpRequest returns null for a body method without a JsonRequest or on any
            // build error. The !! turns that null into an exception, which ends as SERVER_ERROR
            // below.
            val realRequest = buildRealHttpRequest(baseRequest)!!

            val response = mOkHttpClient.newCall(realRequest).execute()

            val url = realRequest.url().toString()
            if (response.isSuccessful) {
                // The code reported to the token protocol is the one parsed from the body, not the
                // HTTP status. So a 200 response whose body carries an error code is reported with
                // that code.
                val httpResponse = parseHttpResponse2List(baseRequest.expectedCls!!, response)
                tokenProvider.handleResponseCode(url, httpResponse.getCode().toString())
                return httpResponse
            } else {
                val code = response.code()
                // The body is never read on this path, so the response is closed here. The
                // returned message is the HTTP reason phrase, not text from the body.
                response.close()
                tokenProvider.handleResponseCode(url, code.toString())
                return this.buildResponseList(
                    code, response.message(),
                    null
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Only a timeout gets its own code. Every other IOException falls through to the
            // SERVER_ERROR return after the catch blocks.
            if (e is SocketTimeoutException) {
                return this.buildResponse(HttpError.CLIENT_TIMEOUT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after any exception other than a socket timeout.
        return this.buildResponseList(HttpError.SERVER_ERROR)
    }

    /**
     * Same flow as execListRequest, but it parses a single object and one catch handles every
     * exception. A null from isLegal or useMock still throws to the caller, since those checks run
     * before the try.
     */
    override fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T> {

        val baseRequest = request.convert(HttpParseUtil.getIntactUrl(mBaseUrl, request.url))
        if (!baseRequest.isLegal()!!) {
            return this.buildResponse(HttpError.BAD_REQUEST)
        }
        if (baseRequest.useMock()!!) {
            val mockFile = baseRequest.mockFile
            if (!mockFile.isNullOrEmpty()) {
                return HttpMockito.mock(mockFile, baseRequest.expectedCls)
            }
        }
        if (!NetworkUtil.isNetworkAvaliable()) {
            return this.buildResponse(HttpError.CLIENT_NO_NETWORK)
        }
        try {
            val realRequest = this.buildRealHttpRequest(baseRequest)!!

            val response = mOkHttpClient.newCall(realRequest).execute()

            val url = realRequest.url().toString()
            if (response.isSuccessful) {
                val httpResponse = parseHttpResponse(baseRequest.expectedCls!!, response)
                tokenProvider.handleResponseCode(url, httpResponse.getCode().toString())
                return httpResponse
            } else {
                val code = response.code()
                response.close()
                tokenProvider.handleResponseCode(url, code.toString())
                return this.buildResponse<T>(
                    code, response.message(),
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                return this.buildResponse(HttpError.CLIENT_TIMEOUT)
            } else {
                return this.buildResponse(HttpError.SERVER_ERROR)
            }
        }
    }

    /**
     * Clears the activity stack and shows the token-expired toast, using a context built by
     * LanguageProxy so the text is localized. It then opens authPath through ARouter only when
     * that path is non-empty.
     */
    private fun routeUnauthPage(authPath: String?) {
        clearStack()

        val languageContext = LanguageProxy.getInstance().createLanguageContext(HostApplicationLike.getGlobalContext())
        ToastUtil.showToast(languageContext.resources.getString(R.string.message_energy_user_token_expired))

        if (!TextUtils.isEmpty(authPath)) {
            ARouter.getInstance()
                .build(authPath)
                .navigation(HostApplicationLike.getGlobalContext())
        }
    }

    private fun clearStack() {
        // The empty Observable emits nothing and completes as soon as it is subscribed, so
        // doOnComplete calls clearStack once per call on the scheduler RxUtil.mainTransform
        // applies. Nothing happens when no stack provider is set.
        Observable.empty<Any?>()
            .compose(RxUtil.mainTransform())
            .doOnComplete(Action {
                stackProvider?.clearStack()
            }).subscribe()
    }

    /**
     * Reads the whole body into memory as UTF-8 and hands the text to HttpParseUtil. A missing
     * body or a parse exception yields SERVER_ERROR instead of throwing.
     */
    private fun <T : Any> parseHttpResponse(expectedCls: KClass<T>, response: Response): IHttpResponse<T> {
        try {
            val source = response.body()!!.source()
            val data = source.readUtf8()

            return HttpParseUtil.parse2Response(data, expectedCls)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return buildResponse(HttpError.SERVER_ERROR)
    }

    /**
     * List counterpart of parseHttpResponse; its failure value comes from buildResponse, typed
     * here as IHttpResponse<List<T>>.
     */
    private fun <T : Any> parseHttpResponse2List(expectedCls: KClass<T>, response: Response): IHttpResponse<List<T>> {
        try {
            val source = response.body()!!.source()
            val data = source.readUtf8()

            return HttpParseUtil.parse2ResponseList(data, expectedCls)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return buildResponse(HttpError.SERVER_ERROR)
    }

    /**
     * Returns null for a null request, isLegal() false, a null method, a body method whose request
     * is not a JsonRequest, or any exception while building. A null from isLegal() is not treated
     * as illegal here.
     */
    private fun <T : Any> buildRealHttpRequest(request: IBaseRequest<T>?): Request? {
        if (request == null || request.isLegal() == false) {
            return null
        }
        val builder = Request.Builder()
        val method = request.method ?: return null
        try {
            // Query params are appended to the already resolved URL. An unparsable URL makes
            // Request.Builder.url throw, and the catch turns that into null.
            builder.url(
                HttpParseUtil.attachQueryParams(
                    request.url!!,
                    request.queryParams
                )
            )
            // header
            HttpParseUtil.addHeaders(builder, request.headers)
            // A null requireToken throws inside the try, so the request comes back as null. When
            // true, the header marks the request with x-requireToken: true.
            if (request.requireToken()!!) {
                builder.addHeader("x-requireToken", "true")
            }
            if (method === HttpResponse.HttpMethod.POST
                || method === HttpResponse.HttpMethod.PATCH
                || method === HttpResponse.HttpMethod.PUT
                || method === HttpResponse.HttpMethod.DELETE
            ) {

                // Only a JsonRequest can carry a body, so for example a POST built from any other
                // request type produces no request.
                if (request !is JsonRequest) {
                    return null
                }
                // A null json is sent as an empty body, not left out.
                val json = request.json ?: ""
                // Resolves to application/json; charset=utf-8 through the cached provider.
                val type = getMediaTypeProviderLazy()?.get()?.getMediaType(
                    MEDIA_TYPE_JSON_NAME
                )
                val body: RequestBody =
                    RequestBody.create(type, json)
                // The else branch is not taken, because the outer condition admits only these four
                // methods.
                when (method) {
                    HttpResponse.HttpMethod.POST -> builder.post(body)

                    HttpResponse.HttpMethod.PATCH -> builder.patch(body)

                    HttpResponse.HttpMethod.PUT -> builder.put(body)

                    HttpResponse.HttpMethod.DELETE -> builder.delete(body)

                    else -> {}
                }
            } else if (method === HttpResponse.HttpMethod.HEAD) {
                builder.head()
            } else {
                // Every method other than HEAD and the four body methods is sent as GET.
                builder.get()
            }
            // With useCache, a cached response is reused while fresh, otherwise the network is used.
            if (!request.useCache()) {
                builder.cacheControl(CacheControl.FORCE_NETWORK)
            }
            return builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    //获取媒体类型提供者
    private var mTypeProviderLazy: LazyGet<MediaTypeProvider>? = null
    /**
     * Created on the first call and kept. Its inner provider is also created once and caches each
     * parsed MediaType by name.
     */
    private fun getMediaTypeProviderLazy(): LazyGet<MediaTypeProvider>? {
        if (mTypeProviderLazy == null) {
            mTypeProviderLazy = object: LazyGet<MediaTypeProvider> {

                var provider: MediaTypeProvider? = null

                override fun get(): MediaTypeProvider? {
                    if (provider == null) {
                        provider = object: MediaTypeProvider {
                            var map = HashMap<String, MediaType>()
                            override fun getMediaType(name: String): MediaType? {
                                return if (map.containsKey(name)) {
                                    map[name]
                                } else {
                                    // Only MEDIA_TYPE_JSON_NAME maps to a type. Other names return
                                    // null and are not cached, so they are looked up again on
                                    // every call.
                                    val type = newMediaType(name)
                                    if (type != null) {
                                        map[name] = type
                                    }
                                    type
                                }
                            }

                            private fun newMediaType(name: String) = when(name) {
                                MEDIA_TYPE_JSON_NAME -> MediaType.parse("application/json; charset=utf-8")
                                else -> null
                            }
                        }
                    }

                    return provider
                }
            }
        }
        return mTypeProviderLazy
    }

    /**
     * Wraps an HttpError's code and message, with null data.
     */
    private fun<T> buildResponse(error: HttpError): IHttpResponse<T> {
        return buildResponse(error.code, error.message, null)
    }

    /**
     * The returned object captures fixed values, so its code, data and message never change after
     * creation.
     */
    private fun<T> buildResponse(code: Int, message: String?, data: T?): IHttpResponse<T> {
        return object: IHttpResponse<T> {
            override fun getCode(): Int = code
            override fun getData(): T? = data
            override fun getMessage(): String? = message
        }
    }

    /**
     * List-typed counterpart that delegates to the generic buildResponse, with T inferred as
     * List<T>.
     */
    private fun<T> buildResponseList(error: HttpError): IHttpResponse<List<T>> {
        return buildResponse(error.code, error.message, null)
    }

    private fun<T> buildResponseList(code: Int, message: String?, data: List<T>?): IHttpResponse<List<T>> {
        return object: IHttpResponse<List<T>> {
            override fun getCode(): Int = code
            override fun getData(): List<T>? = data
            override fun getMessage(): String? = message
        }
    }

    /**
     * Looks up a MediaType by a symbolic name such as MEDIA_TYPE_JSON_NAME, not by the MIME string
     * itself.
     */
    interface MediaTypeProvider {
        fun getMediaType(name: String): MediaType?
    }

    /**
     * Deferred getter whose value may be null.
     */
    interface LazyGet<T> {
        fun get(): T?
    }

}
