/*
 * Gives the client's HTTP and app-level status codes named constants and resolves a localized
 * message for some of them.
 */
package com.jallaza.market.energy.common.http.base

import android.content.Context
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.language.LanguageProxy
import com.jallaza.sweet.core.base.HostApplicationLike

/**
 * code is the number compared against response codes; IHttpResponse.isSuccessful, for example,
 * tests getCode() against SUCCESS.code.
 */
enum class HttpError constructor(val code: Int) {
    SUCCESS(200),
    BAD_REQUEST(400),
    SERVER_ERROR(500),
    TOKEN_EXPIRED(601),             //accessToken过期
    REFRESH_TOKEN_EXPIRED(602),     //refreshToken过期
    USER_NOT_LOGIN(604),
    USER_CROWDED_OUT(605),
    /**
     * 4001 and 4002 lie above the standard HTTP status range, so they cannot clash with a real
     * server status.
     */
    CLIENT_NO_NETWORK(4001),        //无网络
    CLIENT_TIMEOUT(4002);           //请求超时

    /**
     * Recomputed on every read from a fresh language context, so it follows the current language
     * setting. Both token-expiry codes share one string, and USER_NOT_LOGIN and USER_CROWDED_OUT
     * have no branch, so they yield null.
     */
    val message: String?
        get() {
            val language: Context = LanguageProxy.getInstance().createLanguageContext(HostApplicationLike.getGlobalContext())
            return when (code) {
                SUCCESS.code -> language.resources.getString(R.string.message_energy_request_success)
                REFRESH_TOKEN_EXPIRED.code -> language.resources.getString(R.string.message_energy_token_expired)
                TOKEN_EXPIRED.code -> language.resources.getString(R.string.message_energy_token_expired)
                BAD_REQUEST.code -> language.resources.getString(R.string.message_energy_client_error)
                SERVER_ERROR.code -> language.resources.getString(R.string.message_energy_server_error)
                CLIENT_NO_NETWORK.code -> language.resources.getString(R.string.message_energy_network_unavaliable)
                CLIENT_TIMEOUT.code -> language.resources.getString(R.string.message_energy_network_timeout)
                else -> null
            }
        }
}
