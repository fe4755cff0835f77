/*
 * Runs HTTP requests one at a time on the calling thread through OkHttp, and wraps each outcome in
 * an IHttpResponse. An IBaseRequest is verified, then rebuilt with the full URL made from
 * mBaseUrl, then checked for legality. It may then be answered from a mock file. Otherwise it is
 * turned into an OkHttp Request by buildRealHttpRequest, executed on mOkHttpClient and parsed by
 * HttpParseUtil. The anonymous tokenProvider is shared by the session and auto-refresh
 * interceptors and by both exec methods, which report every result code to it. Each added
 * interceptor replaces mOkHttpClient, so only calls made afterwards pass through it.
 */
package com.jallaza.rxhttp.impl

import android.text.TextUtils
import com.jallaza.normelio.kit.log.impl.LoggerBeautify
import com.jallaza.rxhttp.base.HttpError
import com.jallaza.rxhttp.base.IAuthProvider
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpProxy
import com.jallaza.rxhttp.base.IHttpReal
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.base.JsonRequest
import com.jallaza.rxhttp.base.convert
import com.jallaza.rxhttp.entity.HttpResponse
import com.jallaza.rxhttp.intereptor.AutoRefreshInterceptor
import com.jallaza.rxhttp.intereptor.SessionInterceptor
import com.jallaza.rxhttp.mock.HttpMockito
import com.jallaza.rxhttp.util.FileUtil
import com.jallaza.rxhttp.util.HttpParseUtil
import com.jallaza.rxhttp.util.NetworkUtil
import com.jallaza.sweet.lib.token.IHeaderInterpolator
import com.jallaza.sweet.lib.token.ITokenProtocol
import com.jallaza.sweet.lib.token.SWTokenContract
import com.jallaza.swmodulemanager.base.SWBaseApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class HttpProxyImpl : IHttpProxy, IHttpReal {

    companion object {
        const val TAG: String = "SW_OkHttp"
        const val MEDIA_TYPE_JSON_NAME = "media_type_json"
        /**
         * 20 * 1000L is 20000 milliseconds, so connecting and reading each time out after 20
         * seconds.
         */
        const val DEFAULT_CONNECT_TIMEOUT = 20 * 1000L
        const val DEFAULT_READ_TIMEOUT = 20 * 1000L
        /**
         * 50 * 1024 * 1024 is 52428800 bytes, the size limit handed to the OkHttp disk cache.
         */
        const val DEFAULT_CACHE_MAX_SIZE = 50 * 1024 * 1024L
        const val DEFAULT_CACHE_DIR = "httpCache"
    }

    /**
     * Defers building a value until get is first called; used below to create the media type
     * provider only when a body has to be built.
     */
    interface LazyGet<T> {
        fun get(): T?
    }

    var mBaseUrl: String? = null
    private var authProvider: IAuthProvider? = null
    private var mOkHttpClient: OkHttpClient

    // *****  Request 请求头设置相关 Start  *****
    private val interpolators = mutableListOf<IHeaderInterpolator?>()

    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            message: String? -> LoggerBeautify.instance.printHttpLog(message = message)
    })
    /**
     * Each method looks up the token protocol from SWTokenContract at the moment it is called, so
     * a protocol registered after construction is still used. When no protocol is registered,
     * tokens and headers come back null and refreshToken reports false.
     */
    private var tokenProvider: SessionInterceptor.ITokenProvider = object : SessionInterceptor.ITokenProvider {

        override fun provideBaseUrl(): String? = mBaseUrl

        override fun provideToken(): String? {
            val protocol: ITokenProtocol? = getTokenProtocol()
            return protocol?.getToken()
        }
        override fun provideSvcsid(): String? {
            val protocol = getTokenProtocol()
            return protocol?.getVcsid()
        }

        override fun refreshToken(url: String, data: String): Boolean {
            val protocol = getTokenProtocol()
            return protocol?.tryRefreshToken(url, data) ?: false
        }

        override fun handleResponseCode(url: String, code: String) {
            val protocol: ITokenProtocol? = getTokenProtocol()
            protocol?.handleResponseCode(url, code)
        }

        override fun provideHeader(request: Request): Map<String, String>? {
            val protocol: ITokenProtocol? = getTokenProtocol()
            return protocol?.provideHeader(request)
        }

        // Contract interpolators come first and local ones after, and putAll overwrites, so on a
        // clash the later one wins. For example, {"a":"1"} then {"a":"2"} gives "2". Returns null
        // rather than an empty map only when there are no interpolators at all.
        override fun provideHeaders(): Map<String, String>? {
            val interpolators: List<IHeaderInterpolator?>? = getHeaderInterpolators()
            if (interpolators.isNullOrEmpty()) {
                return null
            }
            val heads = mutableMapOf<String, String>()
            for (interpolator: IHeaderInterpolator? in interpolators) {
                val temp = interpolator?.provideHeaders()
                if (temp.isNullOrEmpty()) continue;
                heads.putAll(temp)
            }
            return heads
        }
    }
    // Token header添加
    private val tokenInterceptor = SessionInterceptor(tokenProvider)
    /**
     * Not installed at construction; it only joins the client when addDefaultTokenInterceptor is
     * called.
     */
    private val refreshInterceptor = AutoRefreshInterceptor(tokenProvider)

    private val gson: Gson = GsonBuilder().setLenient().create()
    private var builder = OkHttpClient.Builder()

    /**
     * Application interceptors run in the order they were added, so the logger sees the headers
     * the session interceptor added. The cache is attached only if the cache directory already
     * exists at this point.
     */
    init {
        builder.addInterceptor(tokenInterceptor)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(loggingInterceptor)

        val context = SWBaseApplication.getInstance()
        val testDir = File(context.cacheDir,"testDir")
        val cacheFile = obtainCacheFile()
        if (FileUtil.isFileExist(cacheFile)) {
            val cache = Cache(cacheFile!!, DEFAULT_CACHE_MAX_SIZE)
            builder.cache(cache)
        }
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
        mOkHttpClient = builder.build()
    }

    override fun getReal(): IHttpReal {
        return this
    }

    override fun getHttpClient(): OkHttpClient {
        return mOkHttpClient
    }

    /**
     * An empty or null first value does not lock the URL, so a later call can still set it.
     */
    override fun setBaseUrl(baseUrl: String?) {
        // the base url can only be set once
        if (!mBaseUrl.isNullOrEmpty()) {
            return
        }
        mBaseUrl = baseUrl
    }

    override fun getBaseUrl(): String? {
        return this.mBaseUrl
    }

    /**
     * Null is ignored, and an interpolator that is already registered (by equals) is not added
     * twice.
     */
    override fun addHeaderInterceptor(interpolator: IHeaderInterpolator?) {
        interpolator?.let {
            if(!interpolators.contains(it)) {
                interpolators.add(interpolator)
            }
        }
    }

    override fun getIntactUrl(api: String?): String? = HttpParseUtil.getIntactUrl(mBaseUrl, api)

    override fun addInterceptor(interceptor: Interceptor?): IHttpProxy {
        // newBuilder copies the current settings, including earlier interceptors, and appends this
        // one after them. Calls started on the previous client keep running without it.
        interceptor?.let { mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(it).build() }
        return this
    }

    override fun addDefaultTokenInterceptor(): IHttpProxy {
       mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(refreshInterceptor).build()
       return this
    }

    private fun obtainCacheFile(): File? = FileUtil.getSubCacheDir(DEFAULT_CACHE_DIR)

    override fun setAuthProvider(provider: IAuthProvider?) {
        this.authProvider = provider
    }

    private fun getHeaderInterpolators(): List<IHeaderInterpolator?>? {
        return SWTokenContract.instance.fetchInterpolators().orEmpty() + interpolators
    }

    private fun getTokenProtocol(): ITokenProtocol? {
        return SWTokenContract.instance.fetchProtocol()
    }

    /**
     * Mirrors execRequest but parses the body as a list. The error responses built here carry no
     * headers.
     */
    override fun <T : Any> execListRequest(request: IBaseRequest<T>): IHttpResponse<List<T>> {
        if (!request.verify()) {
            // 参数校验不通过
            return buildResponse(HttpError.BAD_PARAMS)
        }
        // convert rebuilds the request against the full URL, so every later check and the built
        // Request use the resolved address rather than the relative one.
        val fixRequest = request.convert(HttpParseUtil.getIntactUrl(mBaseUrl, request.url))
        if (!fixRequest.isLegal()!!) {
            // 请求参数不合法
            return buildResponseList(HttpError.BAD_REQUEST)
        }
        // 检查是否mock
        if (fixRequest.useMock()!!) {
            val mockFile = fixRequest.mockFile
            if (!mockFile.isNullOrEmpty()) {
                // A mock is used only when the request asks for it and names a file; with an empty
                // file name it falls through to the real network.
                return HttpMockito.mockList(mockFile, fixRequest.expectedCls)
            }
        }

        // 判断网络，走真实网络请求
        if (!NetworkUtil.isNetworkAvaliable()) {
            // 无网络
            return buildResponseList(HttpError.CLIENT_NO_NETWORK)
        }
        try {
            val httpRequest = buildRealHttpRequest(fixRequest)
            // buildRealHttpRequest returns null for requests it cannot build; the !! then throws,
            // and the generic catch turns that into SERVER_ERROR.
            val call = mOkHttpClient.newCall(httpRequest!!)
            val response = call.execute()
            val requestUrl = httpRequest.url().toString()
            if (!response.isSuccessful()) {
                val code = response.code()
                tokenProvider.handleResponseCode(requestUrl, code.toString())
                // peekBody(Long.MAX_VALUE) copies the whole body into memory. The original
                // response can then be closed to free the connection while getBody on the result
                // can still read the error text.
                val buffered = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                response.close()
                return buildResponseList(buffered, code, response.message(), null)
            }
            val result = parseHttpResponse2List(fixRequest.expectedCls!!, response)
            // On HTTP success the code reported is the one parsed from the body, not the HTTP
            // status, so application-level codes reach the token protocol.
            tokenProvider.handleResponseCode(requestUrl, result.getCode().toString())
            return result
        } catch (e: IOException) {
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                return buildResponse(HttpError.CLIENT_TIMEOUT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buildResponseList(HttpError.SERVER_ERROR)
    }

    /**
     * Returns an IHttpResponse in every case rather than throwing. Failures before the call map to
     * BAD_PARAMS, BAD_REQUEST or CLIENT_NO_NETWORK. Failures during the call map to
     * CLIENT_TIMEOUT, BAD_FILE_PARAMS or SERVER_ERROR.
     */
    override fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T> {
        if (!request.verify()) {
            // 参数校验不通过
            return buildResponse(HttpError.BAD_PARAMS)
        }
        val fixRequest = request.convert(HttpParseUtil.getIntactUrl(mBaseUrl, request.url))

        if (!fixRequest.isLegal()!!) {
            // 请求参数不合法
            return buildResponse(HttpError.BAD_REQUEST)
        }

        // 检查是否mock
        if (fixRequest.useMock()!!) {
            val mockFile = fixRequest.mockFile
            if (!mockFile.isNullOrEmpty()) {
                return HttpMockito.mock(mockFile, fixRequest.expectedCls)
            }
        }

        // 判断网络，走真实网络请求
        if (!NetworkUtil.isNetworkAvaliable()) {
            // 无网络
            return buildResponse(HttpError.CLIENT_NO_NETWORK)
        }
        try {
            val httpRequest = buildRealHttpRequest(fixRequest)
            val call = mOkHttpClient.newCall(httpRequest!!)
            val response = call.execute()
            val requestUrl = httpRequest.url().toString()
            if (!response.isSuccessful()) {
                val code = response.code()
                tokenProvider.handleResponseCode(requestUrl, code.toString())
                val buffered = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()
                response.close()
                // Unlike the list path, the response headers are passed on, so getHeaders on an
                // HTTP error result returns them.
                return buildResponse(buffered, code, response.message(), null, response.headers())
            }
            val result = parseHttpResponse(fixRequest.expectedCls!!, response)
            tokenProvider.handleResponseCode(requestUrl, result.getCode().toString())
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                return buildResponse(HttpError.CLIENT_TIMEOUT)
            } else if (e is FileNotFoundException)
                return buildResponse(HttpError.BAD_FILE_PARAMS)
        }
        return buildResponse(HttpError.SERVER_ERROR)
    }

    private fun <T : Any> parseHttpResponse(expectedCls: KClass<T>, response: Response): IHttpResponse<T> {
        return try {
            // 注意 response.body 只能被读取一次
            val content: String = response.body()!!.source().readUtf8()
            // Headers are collapsed to one value per name, the last one. A name sent twice with
            // "a" then "b" maps to "b".
            val map = HashMap<String, String?>()
            if (response.headers().size() > 0) {
                val headerMap = response.headers().toMultimap()
                for ((key: String, value: MutableList<String>?) in headerMap.entries) {
                    if (key.isNullOrEmpty()) continue
                    val headerValue = if (value.isNullOrEmpty()) null else value.last()
                    map[key] = headerValue
                }
            }
            // Any exception while reading or parsing becomes a SERVER_ERROR response instead of
            // reaching the caller.
            HttpParseUtil.parse2Response(content, response, expectedCls, map)
        } catch (e: Exception) {
            e.printStackTrace()
            buildResponse(HttpError.SERVER_ERROR)
        }
    }

    private fun <T : Any> parseHttpResponse2List(expectedCls: KClass<T>, response: Response): IHttpResponse<List<T>> {
        return try {
            // 注意 response.body 只能被读取一次
            val content: String = response.body()!!.source().readUtf8()
            HttpParseUtil.parse2ResponseList(content, expectedCls)
        } catch (e: Exception) {
            e.printStackTrace()
            buildResponse(HttpError.SERVER_ERROR)
        }
    }

    /**
     * Returns null when the request is illegal or has no method. It also returns null for a body
     * method on a request that is not a JsonRequest, and when any step throws.
     */
    private fun <T : Any> buildRealHttpRequest(request: IBaseRequest<T>?): Request? {
        if (request == null || request.isLegal() == false) {
            return null
        }
        var httpRequest: Request? = null
        val builder = Request.Builder()
        val method: HttpResponse.HttpMethod? = request.method
        if (method == null) {
            return null
        }

        try {
            builder.url(HttpParseUtil.attachQueryParams(request.url!!, request.queryParams))
            val headers: Map<String, String>? = request.headers
            HttpParseUtil.addHeaders(builder, headers)
            // 是否需要token
            val needToken = request.requireToken()!!
            // These x- headers go onto the outgoing request for the interceptors to act on.
            // addHeader appends, so when a non-empty token header is present and the app code is
            // empty, both x-refresh-token values are sent.
            if (needToken) builder.addHeader("x-requireToken", "true")
            if(!headers.isNullOrEmpty() && headers.containsKey("token") && !headers["token"].isNullOrEmpty()) {
                builder.addHeader("x-refresh-token", "false")
            }
            if (request.getAppCode().isNullOrEmpty()) builder.addHeader("x-refresh-token", "true")
            when (method) {
                HttpResponse.HttpMethod.GET -> { builder.get() }
                HttpResponse.HttpMethod.HEAD -> { builder.head() }
                HttpResponse.HttpMethod.POST,
                HttpResponse.HttpMethod.PUT,
                HttpResponse.HttpMethod.PATCH,
                HttpResponse.HttpMethod.DELETE -> {
                    if (request !is JsonRequest) return null
                    var json = request.getJson()
                    if (TextUtils.isEmpty(json)) json = ""
                    // An explicit request body takes precedence. Otherwise the JSON text, or an
                    // empty string when there is none, is sent with the JSON media type from the
                    // lazily created provider.
                    val requestBody: RequestBody = request.getRequestBody() ?: RequestBody.create(getMediaTypeProviderLazy()?.get()?.getMediaType(MEDIA_TYPE_JSON_NAME), json!!)
                    if (method == HttpResponse.HttpMethod.POST) builder.post(requestBody)
                    else if (method == HttpResponse.HttpMethod.PUT) builder.put(requestBody)
                    else if (method == HttpResponse.HttpMethod.PATCH) builder.patch(requestBody)
                    else if (method == HttpResponse.HttpMethod.DELETE) builder.delete(requestBody)
                }
                else -> builder.get()
            }
            // 配置缓存
            val cacheControl = CacheControl.Builder().maxAge(10, TimeUnit.HOURS).build()
            // With useCache, a cached response is reused while fresh and within the max age,
            // otherwise the network is used. FORCE_NETWORK
            // skips reading the cache. The cache itself is only attached when the cache directory
            // existed at construction.
            if (request.useCache()) {
                builder.cacheControl(cacheControl)
            } else {
                builder.cacheControl(CacheControl.FORCE_NETWORK)
            }
            httpRequest = builder.build()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return httpRequest
    }

    private var mTypeProviderLazy: LazyGet<MediaTypeProvider>? = null
    /**
     * Creates the LazyGet wrapper on first call and reuses it. The provider inside it is created
     * on its first get and also kept.
     */
    private fun getMediaTypeProviderLazy(): LazyGet<MediaTypeProvider>? {
        if (mTypeProviderLazy == null) {
            mTypeProviderLazy = object : LazyGet<MediaTypeProvider> {
                var provider: MediaTypeProvider? = null
                override fun get(): MediaTypeProvider? {
                    if (provider == null) {
                        provider = object : MediaTypeProvider {
                            var map = HashMap<String, MediaType>()
                            // Results are memoised per name. Only known names produce a type, so
                            // an unknown name returns null every time and is never cached.
                            override fun getMediaType(name: String): MediaType? {
                                if (map.containsKey(name)) {
                                    return map[name]
                                }
                                val type = newMediaType(name)
                                if (type != null) {
                                    map[name] = type
                                }
                                return type
                            }

                            private fun newMediaType(name: String): MediaType? {
                                if (MEDIA_TYPE_JSON_NAME == name) {
                                    return MediaType.parse("application/json; charset=utf-8")
                                }
                                return null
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
     * Builds an error result with the code and message of the HttpError and no response, data or
     * headers, so getBody, getHttpCode and getHeaders all return null.
     */
    private fun <T> buildResponse(error: HttpError): IHttpResponse<T> {
        return buildResponse(null, error.code, error.message, null, null)
    }

    interface MediaTypeProvider{
        fun getMediaType(name: String): MediaType?
    }

    private fun <T> buildResponse(
            response: Response?,
            statusCode: Int,
            statusMessage: String?,
            payload: T?,
            headerValues: Headers?
    ): IHttpResponse<T> {
        return object : IHttpResponse<T> {
            override fun getCode(): Int = statusCode
            override fun getData(): T? = payload
            override fun getMessage(): String? = statusMessage
            /**
             * Reads the body stream, so the text is available on the first call only.
             */
            override fun getBody(): String? = response?.body()?.source()?.readUtf8()
            override fun getHttpCode(): Int? = response?.code()
            override fun getHttpMessage(): String? = response?.message()

            /**
             * Returns null when no headers were supplied; otherwise each name maps to its last
             * value, as in parseHttpResponse.
             */
            override fun getHeaders(): MutableMap<String, String?>? {
                val map = HashMap<String, String?>()
                if(headerValues == null) return null
                if (headerValues.size() > 0) {
                    val headerMap = headerValues.toMultimap()
                    for ((key: String, value: MutableList<String>?) in headerMap.entries) {
                        if (key.isNullOrEmpty()) continue
                        val headerValue = if (value.isNullOrEmpty()) null else value.last()
                        map[key] = headerValue
                    }
                }
                return map
            }
        }
    }

    /**
     * Same as buildResponse(error) but typed for list results.
     */
    private fun <T> buildResponseList(error: HttpError): IHttpResponse<List<T>> {
        return buildResponse(null, error.code, error.message, null, null)
    }

    private fun <T> buildResponseList(
            response: Response?,
            statusCode: Int,
            statusMessage: String?,
            payload: List<T>?
    ): IHttpResponse<List<T>> {
        return object : IHttpResponse<List<T>> {
            override fun getCode(): Int = statusCode
            override fun getData(): List<T>? = payload
            override fun getMessage(): String? = statusMessage
            /**
             * Reads the body stream, so the text can only be read once.
             */
            override fun getBody(): String = response?.body()!!.source().readUtf8()
            override fun getHttpCode(): Int? = response?.code()
            override fun getHttpMessage(): String? = response?.message()

            /**
             * List results never expose headers, even when built from an HTTP response.
             */
            override fun getHeaders(): MutableMap<String, String?>? = null
        }
    }
}
