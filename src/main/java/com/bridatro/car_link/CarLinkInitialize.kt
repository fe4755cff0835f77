/*
 * Sets up the native SDKs the plugin relies on in a single call. RxJava's global error handler is
 * replaced with one that discards errors. The IOV SDK is then created and configured, the digital
 * key and key-sharing SDKs are initialized, and finally the context is stored in ContextUtils.
 * Inside initTspEdgeIOVSDK, createEdgeIOVSDK must run before getInstance() is used for initConfig.
 */
package com.bridatro.car_link

import android.content.Context
import android.util.Log

import com.dalvotia.enums.AREAType
import com.jallatec.open.http.base.NetworkConfig
import com.jallatec.open.http.enums.LanguageType
import com.jallatec.open.unify.iov.TspEdgeIOVSDK
import com.bridatro.car_link.config.Config
import com.bridatro.car_link.digitalkey.DKMethod
import com.bridatro.car_link.digitalkey.DSMethod
import com.bridatro.car_link.utils.log.ContextUtils

import io.reactivex.plugins.RxJavaPlugins

object CarLinkInitialize {


    fun initSDK(context: Context) {
        // RxJava sends errors that reach no subscriber to this handler. With an empty body they
        // are dropped instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler {
            //忽略未处理的异常
        }
        initTspEdgeIOVSDK(context)
        initDigitalKeyBleSDK(context)
        initDigitalKeyBleShareSDK(context)
        ContextUtils.context = context
    }

    /**
     * 初始化车联网SDK
     * @param context Context
     */
    private fun initTspEdgeIOVSDK(context: Context) {
        // Creates the SDK instance from the app id, the secret and a fixed key string. This must
        // happen before the getInstance() call below.
        TspEdgeIOVSDK.createEdgeIOVSDK(
            context, Config.APP_ID, Config.APP_SECRET,
            "JDEkMCQ5MGMzZTY0NzYyYjM1MzQyMmJlNjVlMzIxMDYwZDdkMzQ0YjhjNzdiNzEzYWUwNTI4YjkwYWM2MTI3MDQzNjhm"
        )

        Log.i(
            "common-env",
            "env_test:" + Config.ENVIRONMENT_TEST + ",env_type:" + Config.ENV_TYPE
        )
        // SDK logging is off and request signing is on. Language and area are fixed to China, and
        // only the environment type comes from Config.
        TspEdgeIOVSDK.getInstance().initConfig(
            NetworkConfig.Builder()
                .setAppId(Config.APP_ID)
                .setLogSwitch(false)
                .setEnvType(Config.ENV_TYPE)
                .setOperator("RADAR")
                .setOpenSign(true)
                .setAppSecret(Config.APP_SECRET)
                .setLanguageType(LanguageType.CHINA)
                .setAreaType(AREAType.CN)
                .build()
        )
    }

    /**
     * 初始化车联网蓝牙数字钥匙SDK
     * @param context Context
     */
    private fun initDigitalKeyBleSDK(context: Context) {
        DKMethod.initSDK(context)
    }

    /**
     * 初始化车联网蓝牙数字钥匙分享SDK
     * @param context Context
     */
    private fun initDigitalKeyBleShareSDK(context: Context) {
        DSMethod.initSDK(context)
    }
}
