/*
 * Lists request outcome codes. They mix HTTP statuses (200 to 500), token and login states (601 to
 * 605) and client-side network failures (4001, 4002). Each one resolves a localized message
 * through the application's string resources.
 */
package com.jallaza.rxhttp.base

import android.content.Context
import com.jallaza.rxhttp.R
import com.jallaza.swmodulemanager.base.SWBaseApplication

/**
 * descirbe: 请求默认错误
 */
enum class HttpError(val code: Int) {

    /**
     * 正常数据
     */
    SUCCESS(200),

    /**
     * 客户端请求错误
     */
    BAD_REQUEST(400),

    /**
     * 客户端请求错误
     */
    BAD_PARAMS(401),

    /**
     * 文件参数未找到
     */
    BAD_FILE_PARAMS(402),

    /**
     * 服务端错误
     */
    SERVER_ERROR(500),

    /**
     * token过期
     */

    TOKEN_EXPIRED(601),

    /**
     * token刷新过期
     */

    REFRESH_TOKEN_EXPIRED(602),

    /**
     * 终端没有登入
     */

    USER_NOT_LOGIN(604),

    /**
     * 账号被挤掉
     */

    USER_CROWDED_OUT(605),

    /**
     * 无网络
     */
    CLIENT_NO_NETWORK(4001),
    /**
     * 网络请求超时
     */
    CLIENT_TIMEOUT(4002);

    /**
     * The message is computed on every read from resources reached through
     * SWBaseApplication.getInstance(), so it follows the current locale. For example, BAD_PARAMS
     * (401) shares the client-error text of BAD_REQUEST, and both token codes share one text.
     * USER_NOT_LOGIN and USER_CROWDED_OUT fall to the else branch and yield null.
     */
    val message: String?


        get() {
            val context: Context = SWBaseApplication.getInstance()
            return when (code) {
                SUCCESS.code -> context.resources
                        .getString(R.string.message_energy_request_success)
                CLIENT_TIMEOUT.code -> context.resources
                        .getString(R.string.message_energy_network_timeout)
                SERVER_ERROR.code -> context.resources
                        .getString(R.string.message_energy_server_error)
                CLIENT_NO_NETWORK.code -> context.resources
                        .getString(R.string.message_energy_network_unavaliable)
                BAD_REQUEST.code, BAD_PARAMS.code -> context.resources
                        .getString(R.string.message_energy_client_error)
                BAD_FILE_PARAMS.code -> context.resources
                        .getString(R.string.message_energy_file_notfound)
                TOKEN_EXPIRED.code, REFRESH_TOKEN_EXPIRED.code -> context.resources
                        .getString(R.string.message_energy_token_expired)

                else -> null

            }
        }
}
