/*
 * Receives an environment name from Dart over a MethodChannel and uses it to pick either the test
 * or the production push appkey/appsecret pair from RadarKey, then writes that pair into the app's
 * meta-data bundle. The handler is registered in the constructor, so the channel is live as soon
 * as the object exists. The only method handled is setNativeEnv, and every call is answered with
 * true whether or not anything was written.
 */
package com.lanrotor.pickup.channel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.lanrotor.pickup.LDPProtect
import com.lanrotor.pickup.keysafe.RadarKey
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * MethodChannel功能，用以传递环境标识符
 *
 * dev、test环境：使用测试环境的推送 appkey/appsecret
 * 其他环境：使用正式环境的推送 appkey/appsecret
 */
@LDPProtect
class EnvChannel(messenger: BinaryMessenger, context: Context) : MethodChannel.MethodCallHandler {
    /**
     * TAG is also the channel name, so the Dart side must open a channel with this exact string,
     * and log lines share it.
     */
    private val TAG = "common-env"
    private val channel: MethodChannel = MethodChannel(messenger, TAG)
    private val mContext = context

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any other method name skips this block and still gets the success reply below rather
        // than notImplemented.
        if (call.method == "setNativeEnv") {
            val env = call.argument<String>("env")
            Log.i(TAG, "env:${env}")
            // A null or empty env skips key selection entirely. Only the exact strings dev and
            // test pick the test pair, so env=staging or env=DEV both choose the production pair.
            if (!env.isNullOrEmpty()) {
                when (env) {
                    "dev" -> initAliPushKey(false)
                    "test" -> initAliPushKey(false)
                    else -> initAliPushKey(true)
                }
            }
        }
        result.success(true)
    }

    @LDPProtect
    private fun initAliPushKey(isPro: Boolean) {
        var applicationInfo: ApplicationInfo? = null
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it metaData is null
            // and every put below does nothing through the safe calls.
            applicationInfo = mContext.packageManager.getApplicationInfo(
                mContext.packageName, PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // If the lookup fails, applicationInfo stays null and the rest of the method writes
            // nothing.
            e.printStackTrace()
        }
        if (isPro) {
            val appkey = RadarKey.valueForKey("radar_emas_android_appkey_pro")
            val appsecret = RadarKey.valueForKey("radar_emas_android_appsecret_pro")
            applicationInfo?.metaData?.putString("com.alibaba.app.appkey", appkey)
            applicationInfo?.metaData?.putString("com.alibaba.app.appsecret", appsecret)
        } else {
            val appkey = RadarKey.valueForKey("radar_emas_android_appkey_test")
            val appsecret = RadarKey.valueForKey("radar_emas_android_appsecret_test")
            applicationInfo?.metaData?.putString("com.alibaba.app.appkey", appkey)
            applicationInfo?.metaData?.putString("com.alibaba.app.appsecret", appsecret)
        }
        // Reads back the values just written, so the log shows what is actually in the bundle.
        val appKey = applicationInfo?.metaData?.getString("com.alibaba.app.appkey")
        val appSecret = applicationInfo?.metaData?.getString("com.alibaba.app.appsecret")
        // 不输出 appsecret 明文，只记录是否已设置
        Log.d(TAG, "appkey:${appKey},appsecret set:${!appSecret.isNullOrEmpty()}")
    }
}
