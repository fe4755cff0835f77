/*
 * Adds the session token and the provider's common headers to each outgoing request. A request
 * opts in to the token by carrying x-requireToken set to true. That marker header is then removed
 * whether or not a token exists, and the token is added under "token" only when it is non-empty.
 * Common headers from provideHeaders replace headers of the same name, and empty values are
 * skipped. ITokenProvider is also the interface that AutoRefreshInteceptor calls to refresh and
 * read tokens.
 */
package com.jallaza.market.energy.common.http.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SessionInterceptor(
    private val tokenProvider: ITokenProvider
) : Interceptor {
    companion object {
        const val HEADER_PARAM_REQUIRE_SESSION = "x-requireToken"
        const val HEADER_PARAM_SESSION_ID = "token"
    }

    interface ITokenProvider {
        /**
         * 提供token相关信息
         */
        fun provideToken(): String?

        /**
         * 提供相关统一header
         */
        fun provideHeaders(): Map<String, String>?

        fun provideHeader(request: Request): Map<String, String>?

        /**
         * 提供当前BaseUrl信息
         */
        fun provideBaseUrl():String?

        /**
         * 请求服务器刷新ticket
         * @param url 需要刷新的请求
         * @param code 当前请求的code码
         */
        fun refreshToken(url: String, code: String): Boolean

        /**
         * 获取根据不同url 刷新的token
         */
        @Deprecated("Not suggest to use")
        fun refreshToken(): String?

        /**
         * 自己处理对应code
         * @param code 请求code
         */
        fun handleResponseCode(url: String, code: String)

        /**
         * 标识是否需要刷新
         */
        @Deprecated("Not suggest to use")
        fun provideRefreshUrl(): String?
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
        // "true" in any letter case opts in; a missing header or any other text counts as false.
        if (safeParseBoolean(request.header(HEADER_PARAM_REQUIRE_SESSION))) {
            val token = tokenProvider.provideToken()
            if (!token.isNullOrEmpty()) {
                // Uses addHeader, so a token header the request already carries stays alongside
                // this one.
                newRequest.addHeader(HEADER_PARAM_SESSION_ID, token)
            }
            newRequest.removeHeader(HEADER_PARAM_REQUIRE_SESSION)
        }
        val headers = tokenProvider.provideHeaders()
        if (!headers.isNullOrEmpty()) {
            for ((key, value) in headers) {
                if (!key.isNullOrEmpty()) {
                    saveAddHeader(newRequest, key, value)
                }
            }
        }
        return chain.proceed(newRequest.build())
    }

    /**
     * Removing before adding lets the provider's value replace the request's own value. A null or
     * empty value leaves the request's header untouched. If the add throws, for example on
     * characters OkHttp rejects, the error is printed and the header is left off.
     */
    private fun saveAddHeader(
        newRequest: Request.Builder,
        key: String,
        value: String?
    ) {
        try {
            if (value.isNullOrEmpty()) {
                return
            }
            newRequest.removeHeader(key)
            newRequest.addHeader(key, value)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A missing header gives false.
     */
    private fun safeParseBoolean(requireToken: String?): Boolean {
        return try {
            requireToken?.toBoolean() ?: false
        } catch (ex: Exception) {
            false
        }
    }
}
