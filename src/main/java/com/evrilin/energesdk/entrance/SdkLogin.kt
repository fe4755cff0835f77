/*
 * Sends the SDK login request and reports the outcome to a LoginResponseListener. The current
 * channel decides which endpoint is used. A response counts as success only when it carries a
 * non-empty access token; anything else, including a transport failure, goes to onFailure.
 */
package com.evrilin.energesdk.entrance

import android.content.Context
import com.evrilin.common.config.Channel
import com.evrilin.energesdk.bean.LoginResponse
import com.evrilin.energesdk.manager.EnergySDKApi
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyFailure

class SdkLogin(var isRefresh: Boolean) {

    fun login(context: Context? = null, params: HashMap<String, Any>, responseListener: LoginResponseListener) {
        val api = EnergyHttp.provide(EnergySDKApi::class.java)
        // The SMART channel uses its own login endpoint, and every other channel uses the generic
        // one.
        val caller = if (Channel.SMART == Channel.current()) {
            api.smartLogin(params)
        } else {
            api.login(params)
        }
        caller.call(object : EnergyCallback<LoginResponse>() {
            override fun onSuccessful(data: LoginResponse?) {
                // A null body and an empty accessToken both report failure with an empty code, so
                // onSuccess only ever receives a response that has a token.
                if (data == null) {
                    responseListener.onFailure("", "登录失败")
                } else {
                    if (data.accessToken.isNullOrEmpty()) {
                        responseListener.onFailure("", "登录失败")
                    } else {
                        responseListener.onSuccess(data)
                    }
                }
            }

            override fun onFailure(failure: EnergyFailure) {
                // Transport or server failures pass their code and message through unchanged.
                responseListener.onFailure(failure.code, failure.message)
            }
        })
    }

    fun isAutoProcess(): Boolean = true

}
