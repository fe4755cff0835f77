/*
 * Result of a login request: the parsed response, or an error code and message.
 */
package com.evrilin.energesdk.entrance

import com.evrilin.energesdk.bean.LoginResponse

interface LoginResponseListener {
    fun onSuccess(data: LoginResponse)

    fun onFailure(code: String?, message: String?)
}
