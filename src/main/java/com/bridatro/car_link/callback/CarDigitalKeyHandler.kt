/*
 * Routes digital-key method calls from a Flutter MethodChannel to matching DKMethod functions,
 * using the call's method name as the only selector. Some branches hand both call and result to
 * DKMethod, which then owns the reply. Others run the DKMethod step and reply the string "true"
 * themselves. Apart from the TAG constant, the class keeps no state, so anything carried between
 * calls lives in DKMethod.
 */
package com.bridatro.car_link.callback

import android.util.Log
import com.bridatro.car_link.digitalkey.DKMethod
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CarDigitalKeyHandler : MethodChannel.MethodCallHandler {
    companion object {
        const val TAG = "CarDigitalKeyHandler"
    }

    /**
     * Dispatches on call.method. A name not listed below matches no branch, so nothing is sent on
     * result and the Dart caller gets no reply from this handler.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("DKMethod>:", "method:${call.method}")
        when (call.method) {
            "getConfig" -> {
                // apply runs on the config DKMethod returns, so this refers to that config, and
                // the reply is its toString text rather than a structured map.
                DKMethod.getConfig().apply {
                    Log.i("CarDigitalKeyHandler ->获取配置", toString())
                    result.success(this.toString())
                }
            }
            "createAndSaveDkInfo" -> {
                // DKMethod receives result here, so it, not this handler, must answer the call
                // exactly once.
                DKMethod.createAndSaveDkInfo(call, result)
            }
            "setBleScanRule" -> {
                DKMethod.stopBleScan()
                result.success("true")
            }
            "obtainDkDetails" -> {
                DKMethod.obtainDkDetails(call, result)
            }

            "scanOrConnectBle" -> {
                // "true" is sent as soon as scanOrConnectBle returns. It only confirms that the
                // call was made, not that a scan or connection succeeded, and the same holds for
                // every branch that replies "true" itself.
                DKMethod.scanOrConnectBle(call)
                result.success("true")
            }

            "reAuth" -> {
                DKMethod.reAuth(call, result)
            }
            "isSupportBle" -> {
                DKMethod.isSupportBle(result)
            }
            "isBlueEnable" -> {
                DKMethod.isBlueEnable(result)
            }
            "enableBluetooth" -> {
                DKMethod.enableBluetooth(call, result)
            }
            "createDigitalKey" -> {
                DKMethod.createDigitalKey(call, result)
            }
            "getBluetoothConnectStatus" -> {
                DKMethod.getBluetoothConnectStatus(result)
            }
            "disConnectBLE" -> {
                DKMethod.disConnectBLE()
                result.success("true")
            }
            "startDigitalKeyAuth" -> {
                DKMethod.startDigitalKeyAuth()
                result.success("true")
            }
            "refreshDigitalKey" -> {
                DKMethod.refreshDigitalKey(call, result)
            }
            "clearDigitalKey" -> {
                DKMethod.clearDigitalKey()
                result.success("true")
            }
            "sendControlCommand" -> {
                DKMethod.sendControlCommand(call)
                result.success("true")
            }
            "getMasterBleKey" -> {
                DKMethod.getMasterBleKey(call, result)
            }
            "getMasterBleKeyAll" -> DKMethod.getMasterBleKeyAll(result)
            "getMasterBleKeyGid" -> {
                DKMethod.getMasterBleKeyGid(call, result)
            }
            "verifyMasterKey" -> {
                DKMethod.verifyMasterKey(call, result)
            }
            "activationKey" -> {
                DKMethod.activationKey(call, result)
            }
            "deleteDigitalKeyWithVin" -> {
                DKMethod.deleteDigitalKeyWithVin(call)
                result.success("true")
            }

            "deleteDigitalKeyWithGid" -> {
                DKMethod.deleteDigitalKeyWithGid(call, result)
            }
            "getMobileId" -> result.success(DKMethod.mobileId)
            "logout" -> {
                DKMethod.logout()
                result.success("true")
            }
            "deActive" -> {
                DKMethod.deActive(call, result)
            }
            "activeDKStatus" -> {
                DKMethod.activeDKStatus(call, result)
            }
        }
    }


}
