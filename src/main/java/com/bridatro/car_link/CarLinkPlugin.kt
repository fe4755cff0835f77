/*
 * Bridges Flutter to native car services. On engine attach it stores the context for logging and
 * opens the environment, car control, digital key and key-share method channels, an event channel,
 * and its own "car_link" channel. On activity attach it registers a Bluetooth-state receiver and a
 * token receiver on the application context, then initializes the Baidu map SDK after privacy
 * consent. Detaching from the activity unregisters both receivers. The config-change callbacks do
 * nothing, so the receivers stay registered across rotation.
 */
package com.bridatro.car_link

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.baidu.mapapi.SDKInitializer
import com.bridatro.car_link.callback.CarControlHandler
import com.bridatro.car_link.callback.CarDigitalKeyHandler
import com.bridatro.car_link.callback.CarDigitalKeyShareHandler
import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.channel.TspEnvChannel
import com.bridatro.car_link.receiver.BluetoothListenerReceiver
import com.bridatro.car_link.receiver.DKReceiver
import com.bridatro.car_link.utils.log.ContextUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** CarLinkPlugin */
class CarLinkPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  /**
   * Assigned in onAttachedToEngine. Detaching from the engine before that would throw on this
   * uninitialized property.
   */
  private lateinit var channel : MethodChannel
  /**
   * Null until onAttachedToActivity. Until then the ?. calls make registering and unregistering do
   * nothing.
   */
  private var context: Context? = null

  /**
   * Non-null only while registered. It is cleared on detach so the next detach does not unregister
   * it again.
   */
  private var receiver: BluetoothListenerReceiver? = null
  /**
   * Created once per plugin instance, so the same object is registered and unregistered.
   */
  private val dkReceiver = DKReceiver()

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "car_link")
    Log.d(TAG, "onAttachedToEngine execute")
    // The channels are opened before the "car_link" handler is set.
    initCarLinkPlugins(flutterPluginBinding.applicationContext,flutterPluginBinding.binaryMessenger)
    // Calls on "car_link" go to a fresh CarLinkPlugin. onMethodCall reads no instance state, so
    // the fields of this one are not involved.
    channel.setMethodCallHandler(CarLinkPlugin())
  }

  /**
   * Only "getPlatformVersion" is answered, e.g. "Android 14". Every other method name gets
   * notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Only the "car_link" handler is removed. The other channels opened in initCarLinkPlugins keep
    // their handlers.
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    context = binding.activity.applicationContext
    setBluetoothListenerReceiver()
    registerDKReceiver()

    //隐私合规相关，初始化之前设置
    SDKInitializer.setAgreePrivacy(binding.activity.applicationContext, true)

    //初始化百度地图SDK
    try {
      // Privacy consent on the line above must come first. A failure here is only logged, and the
      // receivers stay registered.
      SDKInitializer.initialize(binding.activity.applicationContext)
    } catch (e: Exception) {
      e.message?.let { Log.e(TAG, it) }
      e.printStackTrace()
    }
  }

  override fun onDetachedFromActivityForConfigChanges() {

  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

  }

  override fun onDetachedFromActivity() {
    // Unregisters the Bluetooth receiver only if it was registered. dkReceiver is unregistered
    // whenever context is non-null.
    receiver?.let { context?.unregisterReceiver(it) }
    receiver = null
    context?.unregisterReceiver(dkReceiver)
  }


  /**
   * Each handler is created once per engine attach. Only CarControlHandler is given the context.
   */
  private fun initCarLinkPlugins(context: Context, messenger: BinaryMessenger){
    // The channels' handlers log through RadarLogUtils from their first call, which reads this
    // context when it starts.
    ContextUtils.context = context
    //初始化环境管理通道
    TspEnvChannel(messenger)
    //初始化车联网TSP通道
    MethodChannel(
      messenger,
      "com.car.pickup"
    )
      .setMethodCallHandler(CarControlHandler(context))
    //车联网蓝牙数字钥匙通道
    MethodChannel(
      messenger,
      "com.car.digital.key"
    ).setMethodCallHandler(CarDigitalKeyHandler())
    //车联网蓝牙数字钥匙分享通道
    MethodChannel(
      messenger,
      "com.car.digital.key.share"
    ).setMethodCallHandler(CarDigitalKeyShareHandler())
    // The event channel is registered on the same messenger as the method channels.
    CarEventHandler.registerEventChannel(messenger)
  }
  private fun setBluetoothListenerReceiver() {
    //检测蓝牙状态的广播监听
    val filter = IntentFilter()
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    receiver = BluetoothListenerReceiver()
    // Receives the system's Bluetooth ACTION_STATE_CHANGED broadcasts, registered without an
    // export flag.
    context?.registerReceiver(receiver, filter)
  }

  private fun registerDKReceiver() {
    val filter = IntentFilter()
    filter.addAction("action_relogin")//Token失效，重新登录的action
    filter.addAction("update_token")//Token更新
    // Priority only orders delivery of ordered broadcasts. Higher values receive them first.
    filter.priority = 1000//广播优先级
    // From API 33 the flagged overload is used. RECEIVER_NOT_EXPORTED keeps other apps from
    // sending these custom actions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context?.registerReceiver(dkReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      context?.registerReceiver(dkReceiver, filter)
    }
  }
  companion object {
    const val TAG = "CarLinkPlugin"
  }
}
