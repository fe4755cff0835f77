/*
 * Deprecated contract a host supplies for token access, auth-failure handling and token refresh;
 * four of its seven members are also deprecated individually.
 */
package com.jallaza.market.energy.common.http.base

@Deprecated("Not suggest to use")
interface IAuthProvider {

    val token: String?

    @get:Deprecated("Not Suggest to use")
    val authRoutePath: String?

    @Deprecated("Not Suggest to use")
    fun onAuthFailure()

    @Deprecated("Not Suggest to use")
    fun provideRefreshUrl(): String?

    @Deprecated("Not Suggest to use")
    fun refreshToken(): String?

    fun handleResponseCode(url: String, code: String)

    fun tryRefreshToken(url: String, code: String): Boolean

}
