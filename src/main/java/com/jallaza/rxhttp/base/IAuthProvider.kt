/*
 * Deprecated contract for supplying a token and reacting to response codes per URL. Only token,
 * tryRefreshToken and handleResponseCode lack their own deprecation mark.
 */
package com.jallaza.rxhttp.base

/**
 * descirbe:鉴权处理器
 */

@Deprecated(message = "Not suggest to use")
interface IAuthProvider {
    @Deprecated(message = "Not Suggest to use")
    val authRoutePath: String?

    @Deprecated(message = "Not Suggest to use")
    fun provideRefreshUrl(): String?

    @Deprecated(message = "Not Suggest to use")
    fun refreshToken(): String?

    val token: String?

    fun tryRefreshToken(url: String?, code: String?): Boolean

    fun handleResponseCode(url: String?, code: String?)

    @Deprecated(message = "Not Suggest to use")
    fun onAuthFailure()
}
