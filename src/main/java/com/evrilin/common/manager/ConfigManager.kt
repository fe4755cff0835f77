/*
 * Holds app configuration built through a fluent Builder. Each Builder setter returns the same
 * builder so calls can be chained, and build passes the builder to the constructor.
 */
package com.evrilin.common.manager

class ConfigManager(builder: Builder) {
    var appUser = "C"
    var wxAppId = "wx_app_id_placeholder"

    init {
        // The constructor copies only appUser and wxAppId from the builder.
        appUser = builder.appUser
        wxAppId = builder.wxAppId
    }

    var bdAppId = ""
    var bdAppKey = ""
    var bdSecretKey = ""
    var bdAuthSn = ""

    class Builder {
        /**
         * The builder has no setter for appUser, so it stays "C" unless the property is assigned
         * directly.
         */
        var appUser = "C"
        var wxAppId = "wx_app_id_placeholder"
        var bdAppId = ""
        var bdAppKey = ""
        var bdSecretKey = ""
        var bdAuthSn = ""

        fun wxPayAppId(appId: String): Builder {
            wxAppId = appId
            return this
        }

        fun bdAppId(appId: String): Builder {
            bdAppId = appId
            return this
        }

        fun bdAppKey(appKey: String): Builder {
            bdAppKey = appKey
            return this
        }

        fun bdSecretKey(secretKey: String): Builder {
            bdSecretKey = secretKey
            return this
        }

        fun bdAuthSn(authSn: String): Builder {
            bdAuthSn = authSn
            return this
        }

        /**
         * Each call creates a new instance from the builder's current values.
         */
        fun build(): ConfigManager {
            return ConfigManager(this)
        }
    }
}
