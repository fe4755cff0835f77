/*
 * Bridges Flutter calls on the apmplus_flutter_bridge channel to the native crash monitor,
 * ApmInsight and VLog. The Dart side calls initialize to build the MonitorCrash instance and start
 * ApmInsight. Until then, setUserID only stores the id and reportCustomError has no monitor to
 * report through. The user id is kept in uId so it can be applied to a monitor created later, and
 * ApmInsight reads it through the dynamic-params callback. Custom events go straight to
 * ApmInsightAgent and log lines to VLog, with fallback values for missing arguments.
 */
package com.lanrotor.pickup.plugin

import android.app.Application
import android.content.Context
import com.apm.insight.MonitorCrash
import com.apm.insight.log.VLog
import com.bytedance.apm.insight.ApmInsight
import com.bytedance.apm.insight.ApmInsightAgent
import com.bytedance.apm.insight.ApmInsightInitConfig
import com.bytedance.apm.insight.IDynamicParams
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * APMPlus 桥接插件，用于 Flutter 向原生 SDK 上报
 */
class APMPlusFlutterBridgePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Null until initialize succeeds. Every use goes through ?., so crash-side calls made before
     * then do nothing.
     */
    private var mMonitorCrash: MonitorCrash? = null
    /**
     * An empty string means no user id is known yet.
     */
    private var uId: String = ""

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "apmplus_flutter_bridge"
        )
        channel.setMethodCallHandler(this)
        // The application context used by initializeApm; it is set on attach, before any method
        // call can arrive.
        context = flutterPluginBinding.applicationContext
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // Arguments that are not a map return from the handler before result.success is
                // reached.
                val config = call.arguments as? Map<String, Any> ?: return
                initializeApm(config)
                result.success(null)
            }
            "setUserID" -> {
                val userId = (call.arguments as? Map<*, *>)?.get("userId") as? String
                if (userId != null) {
                    // The id is applied at once if the monitor exists and is also cached for
                    // initializeApm. A missing or non-string userId is acknowledged but changes
                    // nothing.
                    mMonitorCrash?.config()?.setUID(userId)
                    uId = userId
                }
                result.success(null)
            }
            "reportCustomEvent" -> {
                reportCustomEvent(call.arguments as? Map<String, Any?>)
                result.success(null)
            }
            "reportCustomError" -> {
                reportCustomError(call.arguments as? Map<String, Any?>)
                result.success(null)
            }
            "log" -> {
                log(call.arguments as? Map<String, Any?>)
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun initializeApm(config: Map<String, Any>) {
        // appID and appToken are both required. If either is missing or not a string, nothing is
        // initialized.
        val appID = config["appID"] as? String ?: return
        val appToken = config["appToken"] as? String ?: return
        val channel = config["channel"] as? String ?: "unknown"
        val enableDebug = config["enableDebug"] as? Boolean ?: false
        // Accepts a number or a numeric string. For example, 12 gives 12, "12.7" parses to 12.7
        // and truncates to 12, and anything unparsable falls back to 0.
        val versionCode = (config["versionCode"] as? Number)?.toLong()
            ?: config["versionCode"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
        val versionName = config["versionName"] as? String ?: ""

        val apmConfig = MonitorCrash.Config
            .app(appID)
            .token(appToken)
            .channel(channel)
            .versionCode(versionCode)
            .versionName(versionName)
            .debugMode(enableDebug)
            .build()
        mMonitorCrash = MonitorCrash.init(context, apmConfig)
        // Covers setUserID having been called before initialize.
        if (uId.isNotEmpty()) {
            mMonitorCrash?.config()?.setUID(uId)
        }

        // ApmInsight 与 VLog 日志初始化
        ApmInsight.getInstance().init(context as? Application)
        VLog.init(context, 20)

        // 初始化apmplus
        var apmConfigBuilder =  ApmInsightInitConfig.builder()
            .aid(appID)
            .token(appToken)
            .channel(channel)
            .debugMode(enableDebug)
            .setDynamicParams(object : IDynamicParams {
                override fun getDid(): String? {
                    return null
                }

                override fun getUserUniqueID(): String? {
                    return null
                }

                // Reads uId at call time, so a later setUserID is picked up without restarting
                // ApmInsight.
                override fun getUserId(): String? {
                    return uId;
                }

                override fun getSsid(): String? {
                    return null
                }

                override fun getAbSdkVersion(): String? {
                    return null;
                }
            })

        // Each monitor switch comes from the config key with the same name. A key that is absent
        // or not a Boolean turns that monitor off.
        apmConfigBuilder = apmConfigBuilder.blockDetect(config["blockDetect"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.seriousBlockDetect(config["seriousBlockDetect"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.fpsMonitor(config["fpsMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.memoryMonitor(config["memoryMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.batteryMonitor(config["batteryMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.cpuMonitor(config["cpuMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.diskMonitor(config["diskMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.trafficMonitor(config["trafficMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.operateMonitor(config["operateMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.startMonitor(config["startMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.pageMonitor(config["pageMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.netMonitor(config["netMonitor"] as? Boolean ?: false)
        apmConfigBuilder = apmConfigBuilder.enableLogRecovery(config["enableLogRecovery"] as? Boolean ?: false)
        // ApmInsight starts only after all switches are applied to the builder.
        ApmInsight.getInstance().start(apmConfigBuilder.build())
    }

    private fun reportCustomError(args: Map<String, Any?>?) {
        args ?: return
        // Missing fields fall back to unknown_error, an empty message, severity error, and empty
        // tags and extras.
        val errorType = args["type"] as? String ?: "unknown_error"
        val message = args["message"] as? String ?: ""
        val stack = args["stack"] as? String
        val severity = args["severity"] as? String ?: "error"
        val tags = args["tags"] as? Map<String, String> ?: emptyMap()
        val extras = args["extras"] as? Map<String, Any?> ?: emptyMap()

        // Tags go in first, then severity, then extras, so a later entry with the same key wins.
        // For example, tags {severity: low} with severity "error" ends up as error, and an extras
        // key named severity would override both. Null extras values are dropped.
        val customInfo = mutableMapOf<String, String>()
        customInfo.putAll(tags)
        customInfo["severity"] = severity
        extras.forEach { (key, value) ->
            value?.let { customInfo[key] = it.toString() }
        }

        // The Dart stack text becomes the message of a RuntimeException. Without a non-blank stack
        // there is no throwable, and the error is not reported at all.
        val throwable = if (!stack.isNullOrBlank()) {
            RuntimeException(stack)
        } else {
            null
        }

        throwable?.let {
            mMonitorCrash?.reportCustomErr(message, errorType, it, customInfo)
        }
    }

    private fun reportCustomEvent(args: Map<String, Any?>?) {
        args ?: return
        // An event without a string eventName is dropped, while attributes and metrics may be
        // null.
        val eventName = args["eventName"] as? String ?: return
        val attributes = args["attributes"] as? Map<String, Any?>
        val metrics = args["metrics"] as? Map<String, Any?>
        ApmInsightAgent.monitorEvent(eventName, attributes, metrics)
    }

    private fun log(args: Map<String, Any?>?) {
        args ?: return
        val level = args["level"] as? String ?: "info"
        val tag = args["tag"] as? String ?: "FlutterLog"
        val message = args["message"] as? String ?: ""

        // Only these four levels are written, and any other level string is ignored.
        when (level) {
            "info" -> VLog.i(tag, message)
            "warn" -> VLog.w(tag, message)
            "debug" -> VLog.d(tag, message)
            "error" -> VLog.e(tag, message)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the channel handler is cleared here. Nothing started by initializeApm is stopped.
        channel.setMethodCallHandler(null)
    }
}
