/*
 * Forwards car-sharing method calls from a Flutter MethodChannel to the DSMethod function of the
 * same name, passing along both the call and its result. Every listed branch leaves the reply to
 * DSMethod, so this handler never answers a call itself and keeps no state beyond its TAG
 * constant.
 */
package com.bridatro.car_link.callback

import android.util.Log
import com.bridatro.car_link.digitalkey.DSMethod
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CarDigitalKeyShareHandler : MethodChannel.MethodCallHandler {
    companion object {
        const val TAG = "CarDigitalKeyShareHandler"
    }

    /**
     * Each method name maps one-to-one to a DSMethod function, so a new sharing operation needs a
     * branch here and a function there. Names that are not listed match nothing and receive no
     * reply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("CarLinkPlugin", "method:${call.method}")
        when (call.method) {
            "createCarSharing" -> {
                // Arguments are not read here; DSMethod takes them from call itself.
                DSMethod.createCarSharing(call,result)
            }
            "finishCarSharing" -> {
                DSMethod.finishCarSharing(call,result)
            }
            "cancelCarSharing" -> {
                DSMethod.cancelCarSharing(call,result)
            }
            "forceFinishCarSharing" -> {
                DSMethod.forceFinishCarSharing(call,result)
            }
            "updateCarSharing" -> {
                DSMethod.updateCarSharing(call,result)
            }
            "extendCarSharingTime" -> {
                DSMethod.extendCarSharingTime(call,result)
            }
            "acceptCarSharing" -> {
                DSMethod.acceptCarSharing(call,result)
            }
            "rejectCarSharing" -> {
                DSMethod.rejectCarSharing(call,result)
            }
            "getCarSharingInfo" -> {
                DSMethod.getCarSharingInfo(call,result)
            }
            "getCarSharingDetail" -> {
                DSMethod.getCarSharingDetail(call,result)
            }
            "getSharingInProgress" -> {
                DSMethod.getSharingInProgress(call,result)
            }
            "getAcceptSharingInProgress" -> {
                DSMethod.getAcceptSharingInProgress(call,result)
            }
            "getSharingHistories" -> {
                DSMethod.getSharingHistories(call,result)
            }
            "getAcceptSharingHistories" -> {
                DSMethod.getAcceptSharingHistories(call,result)
            }
        }
    }
}
