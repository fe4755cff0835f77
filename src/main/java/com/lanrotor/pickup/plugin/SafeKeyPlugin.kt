/*
 * Serves values from RadarKey to Dart over the safeKey channel. A getSafeKey call with a non-empty
 * key argument is answered with the value RadarKey returns for that key. The handler is registered
 * in the constructor, and only the key name is logged.
 */
package com.lanrotor.pickup.plugin

import android.content.Context
import android.util.Log
import com.lanrotor.pickup.keysafe.RadarKey
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * MethodChannel功能，用以获取radar项目钥匙串key
 */
class SafeKeyPlugin(messenger: BinaryMessenger, context: Context) : MethodChannel.MethodCallHandler {
    private val channel: MethodChannel = MethodChannel(messenger, "safeKey")
    private val mContext = context

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getSafeKey") {
            val key = call.argument<String>("key")
            // Only a non-empty key reaches RadarKey and gets a reply. Other calls leave the
            // handler without calling result.
            if (!key.isNullOrEmpty()) {
                val keyValue: String = RadarKey.valueForKey(key)
                // 只记录请求的 key，不输出其值
                Log.i("SafeKey", "${key} requested");
                result.success(keyValue)
            }
        }
    }
}
