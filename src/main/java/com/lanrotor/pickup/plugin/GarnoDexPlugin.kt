/*
 * Handles the goBuyFlow call from Flutter on the buyCarFlow channel. It picks SDK credentials for
 * the requested environment and initialises GarnodexManager with them and the caller's phone
 * number. It then asks the SDK for an H5 configuration and opens the returned page in the current
 * activity. The channel is registered in onAttachedToEngine, and the activity field is set by the
 * attach and reattach callbacks, so a call can only work after an activity has been attached. The
 * H5 request is an RxJava observable whose subscription is kept in dispose, which
 * onDetachedFromActivity clears.
 */
package com.lanrotor.pickup.plugin

import android.app.Activity
import android.util.Log
import androidx.annotation.NonNull
import com.lanrotor.pickup.LDPProtect
import com.lanrotor.pickup.keysafe.RadarKey
import com.garnodex.sdk.BaseException
import com.garnodex.sdk.OpenApiData
import com.garnodex.sdk.GarnodexAdapter
import com.garnodex.sdk.GarnodexManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.reactivex.disposables.CompositeDisposable

/**
 * Bridges the "buyCarFlow" channel to the Garnodex SDK. Only the goBuyFlow method is handled.
 */
@LDPProtect
class GarnoDexPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Joined with the -getH5Config suffix to form the log tag for both the success and error paths
     * of the H5 request.
     */
    private var TAG = "GarnoDexPlugin"
    private lateinit var channel: MethodChannel
    private lateinit var activity: Activity
    /**
     * Compared with call.method; any other name is answered with notImplemented.
     */
    private var goBuyFlow = "goBuyFlow"
    private val dispose = CompositeDisposable()

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "buyCarFlow")
        channel.setMethodCallHandler(this)
    }

    @LDPProtect
    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {

        // These test-credential reads are the defaults: an env that is null or anything other than
        // dev, test or pro keeps them and leaves isRelease false.
        var radar_garnodex_key = RadarKey.valueForKey("radar_garnodex_key_test");
        var radar_garnodex_secret = RadarKey.valueForKey("radar_garnodex_secret_test");

        if (call.method == goBuyFlow) {
            // 环境: dev / test / pro
            val env = call.argument<String>("env");
            // 用户手机号
            val userPhone = call.argument<String>("userPhone") ?: ""
            // 车辆VIN码
            val vin = call.argument<String>("vin")

            var isRelease = false
            when(env){
                "dev" -> {
                    // dev and test read the same names as the defaults, so both environments end
                    // up with identical credentials.
                    radar_garnodex_key = RadarKey.valueForKey("radar_garnodex_key_test");
                    radar_garnodex_secret = RadarKey.valueForKey("radar_garnodex_secret_test");
                }
                "test" -> {
                    radar_garnodex_key = RadarKey.valueForKey("radar_garnodex_key_test");
                    radar_garnodex_secret = RadarKey.valueForKey("radar_garnodex_secret_test");
                }
                "pro" -> {
                    // Only pro switches to the _pro key names, and it is the only branch that sets
                    // isRelease to true.
                    radar_garnodex_key = RadarKey.valueForKey("radar_garnodex_key_pro");
                    radar_garnodex_secret = RadarKey.valueForKey("radar_garnodex_secret_pro");
                    isRelease = true
                }
            }

            // 初始化SDK
            GarnodexManager.init(
                    activity.application,
                    isRelease,
                    OpenApiData("YOUR_GARNODEX_APP_ID",
                            radar_garnodex_key,
                            radar_garnodex_secret
                    ),
                    object : GarnodexAdapter {
                        // 获取用户手机号
                        override fun getUserPhone(): String? {
                            // 接入方的用户手机号
                            return userPhone
                        }

                        // 打开APP
                        override fun callApp(appUrl: String?) {

                        }
                    }
            )

            // 需要的额外信息，必传用户手机号
            val map: HashMap<String, String?> = HashMap()
            map["key"] = "storeUrl"
            // ext joins VIN and phone with a comma, e.g. vin ABC123 and phone 555 give ABC123,555;
            // userPhone already defaults to an empty string, so a missing phone gives ABC123, with
            // a trailing comma.
            map["ext"] = "$vin,$userPhone"
            val h5Observable = GarnodexManager.h5Config(map)
            // The first lambda runs for each emitted config and opens its commonUrl in the
            // activity held at that moment. The second lambda receives any error, and because the
            // cast is as?, a throwable that is not a BaseException logs null for both message and
            // code.
            h5Observable.subscribe({
                // 司店码官网地址
                Log.i(TAG + "-getH5Config", "url:" + it.commonUrl)
                //跳转到H5模式
                GarnodexManager.openH5(activity, it.commonUrl)
            }) {
                //其余异常信息
                val exp = it as? BaseException
                Log.i(TAG + "-getH5Config", "message:" + exp?.message)
                Log.i(TAG + "-getH5Config", "code:" + exp?.code)
            }.let {
                dispose.add(it)
            }
            // Flutter gets its reply at once, before the H5 config arrives, so the Dart side
            // learns nothing about whether the page opened; failures only reach the log.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
        // Unregistering stops further calls, but the subscriptions held in dispose are only
        // cleared by onDetachedFromActivity.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // onMethodCall reads this lateinit field, so goBuyFlow needs this callback to have run
        // first; reading the field earlier throws.
        this.activity = binding.getActivity();
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.getActivity();
    }

    override fun onDetachedFromActivity() {
        // Clearing disposes pending requests but leaves the container usable for later ones.
        this.dispose.clear()
    }
}
