/*
 * Lists the supported URL schemes and maps each one to the cloud API SDK's Scheme value.
 */
package com.jallaza.rxhttp

import com.alibaba.cloudapi.sdk.enums.Scheme

enum class SchemeType {
    Http,
    Https,
    Websocket;

    fun convertApiScheme(): Scheme? {
        return when (this) {
            Http -> Scheme.HTTP
            Https -> Scheme.HTTPS
            Websocket -> Scheme.WEBSOCKET
            else -> null
        }
    }

    companion object {

        /**
         * Matching ignores case, so "HTTPS" gives Https; a null, empty or unknown string gives
         * null.
         */
        fun convert(scheme: String?): SchemeType? {
            if (scheme.isNullOrEmpty()) {
                return null
            }

            SchemeType.values().forEach {
                val name = it.name
                if (name.equals(scheme, true)) {
                    return it
                }
            }
            return null
        }
    }
}
