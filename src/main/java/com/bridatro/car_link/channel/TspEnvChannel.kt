/*
 * Lets Flutter choose the environment over the "tsp-env" MethodChannel by writing
 * Config.ENVIRONMENT_TEST and Config.ENV_TYPE. The init block registers the handler, so
 * constructing the object with a messenger is the whole setup.
 */
package com.bridatro.car_link.channel

import android.util.Log
import com.jallatec.open.http.enums.ENVType
import com.bridatro.car_link.config.Config
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TspEnvChannel(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    private var channel: MethodChannel

    init {
        channel = MethodChannel(messenger, "tsp-env")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "setTspEnv" -> {
                var env = call.argument<String>("env")
                Log.i("CarLinkPlugin", "tsp env:${env}")
                // A null or empty env leaves Config unchanged. "dev" and "test" select test mode,
                // and any other value selects production.
                if (!env.isNullOrEmpty()) {
                    when(env) {
                        "dev" -> {
                            Config.ENVIRONMENT_TEST = true
                        }
                        "test" -> {
                            Config.ENVIRONMENT_TEST = true
                        }
                        else -> {
                            Config.ENVIRONMENT_TEST = false
                        }
                    }
                    // For example, "test" sets the flag to true, giving STAGING, while "prod" sets
                    // it to false, giving PRODUCTION.
                    Config.ENV_TYPE = if (Config.ENVIRONMENT_TEST) ENVType.STAGING else ENVType.PRODUCTION
                    Log.d("CarLinkPlugin", "ENV_TYPE:${Config.ENV_TYPE}")
                }
            }
        }
        // Every call gets "true", even an unknown method or an empty env, so the reply does not
        // confirm that anything changed.
        result.success("true")
    }
}
