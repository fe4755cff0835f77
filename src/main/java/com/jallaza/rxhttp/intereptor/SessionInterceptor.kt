/*
 * Adds authentication and shared headers to each outgoing OkHttp request before passing it down
 * the chain. A request asks for the session by carrying the x-requireToken marker header set to
 * "true". In that case the token from ITokenProvider is added, plus svcsid when a token exists,
 * and the marker is then removed. After that, every call adds the provider's global headers,
 * replacing any header with the same name.
 */
package com.jallaza.rxhttp.intereptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * session 拦截器
 */
class SessionInterceptor(private val tokenProvider: ITokenProvider) : Interceptor {
    /**
     * Callback the interceptor queries on every request; intercept calls only provideToken,
     * provideSvcsid and provideHeaders.
     */
    interface ITokenProvider {
        fun provideBaseUrl(): String?
        fun provideToken(): String?
        fun provideSvcsid(): String?
        fun provideHeaders(): Map<String, String>?
        fun provideHeader(request: Request): Map<String, String>?
        fun handleResponseCode(url: String, code: String)

        fun refreshToken(url: String, data: String): Boolean
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // Only a marker value of "true", in any letter case, turns on the session headers; a
        // missing marker or any other value skips this block.
        if (safeParseBoolean(originalRequest.header(HEADER_PARAM_REQUIRE_SESSION))) {
            //需要带session标志
            val token = tokenProvider.provideToken()
            val svcsId = tokenProvider.provideSvcsid()

            //将session作为公共header注入到header中
            if (!token.isNullOrEmpty()) {
                builder.addHeader(HEADER_PARAM_SESSION_ID, token)
                if (svcsId != null) {
                    builder.addHeader(HEADER_PARAM_SVCS_ID, svcsId)
                }
            }
            // The marker is removed only here, so a marker with a non-true value such as "false"
            // stays on the request that is sent.
            builder.removeHeader(HEADER_PARAM_REQUIRE_SESSION)
        }

        // Global headers are applied after the session headers, so a global entry named "token" or
        // "svcsid" replaces the session value.
        val globalHeaders = tokenProvider.provideHeaders()
        if (!globalHeaders.isNullOrEmpty()) {
            for ((key, value) in globalHeaders) {
                if (!key.isNullOrEmpty()) {
                    saveAddHeader(builder, key, value)
                }
            }
        }

        return chain.proceed(builder.build())
    }

    /**
     * Replaces rather than appends: with an empty or null value the builder is left unchanged. Any
     * exception from OkHttp header checks is printed, and that header is skipped.
     */
    private fun saveAddHeader(builder: Request.Builder, key: String, value: String?) {
        try {
            if(value.isNullOrEmpty()) return
            builder.removeHeader(key)
            builder.addHeader(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A null header hits the non-null assertion inside the try, and the catch turns it into false.
     */
    private fun safeParseBoolean(requireToken: String?): Boolean {
        return try {
            requireToken!!.toBoolean()
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val HEADER_PARAM_REQUIRE_SESSION = "x-requireToken"
        const val HEADER_PARAM_SESSION_ID = "token"
        const val HEADER_PARAM_SVCS_ID = "svcsid"
    }
}
