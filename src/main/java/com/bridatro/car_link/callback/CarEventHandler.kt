/*
 * Serializes status payloads to JSON strings and pushes them to Flutter over the "com.car.event"
 * EventChannel. registerEventChannel must run first, because it stores the sink Flutter supplies
 * on listen in a shared field that every sender reads. Each sender wraps its payload in an
 * EventBean with its own type code from "1" to "4", so the Dart side can tell the payloads apart.
 */
package com.bridatro.car_link.callback

import android.util.Log
import com.alibaba.fastjson.JSON
import com.bridatro.car_link.enum_.BLUETOOTHSTATUS
import com.bridatro.car_link.module.BlueCarControlBean
import com.bridatro.car_link.module.EventBean
import sytelor.facade.bean.VehicleStatusBean
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/** 事件分发 **/
object CarEventHandler {
    /**
     * Holds the sink of the one current listener. It is null before onListen and after onCancel,
     * and while it is null the safe call drops every send below without notice.
     */
    var eventSink: EventChannel.EventSink? = null

    fun registerEventChannel(binaryMessenger: BinaryMessenger) {
        EventChannel(binaryMessenger, "com.car.event").setStreamHandler(object : EventChannel.StreamHandler{
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
    }

    fun sendVehicleStatus(data: VehicleStatusBean) {
        var bean = EventBean("1", data)
        Log.d("DKMethod>:", "sendVehicleStatus:${JSON.toJSONString(bean)}")
        eventSink?.success(JSON.toJSONString(bean))
    }

    fun sendBluetoothStatus(status: BLUETOOTHSTATUS) {
        var bean = EventBean("2", status)
        Log.d("DKMethod>:", "sendBluetoothStatus:${JSON.toJSONString(bean)}")
        eventSink?.success(JSON.toJSONString(bean))
    }

    fun sendActiveStatus(status: String) {
        var bean = EventBean("3", status)
        Log.d("DKMethod>:", "sendActiveStatus:${JSON.toJSONString(bean)}")
        eventSink?.success(JSON.toJSONString(bean))
    }

    fun sendBlueCarControl(data: BlueCarControlBean) {
        var bean = EventBean("4", data)
        Log.d("DKMethod>:", "sendBlueCarControl:${JSON.toJSONString(bean)}")
        eventSink?.success(JSON.toJSONString(bean))
    }

    /**
     * Codes 50001, 50002 and 50003 are only logged before returning early. Any other code is sent
     * as a stream error with a null details object.
     */
    fun sendError(errorCode: String, msg: String) {
        Log.e("DKMethod>:", "sendError Code:${errorCode} msg:${msg}")
        when(errorCode) {
            "50001" -> {
                return
            }
            "50002" -> {
                return
            }
            "50003" -> {
                return
            }
        }
        eventSink?.error(errorCode, msg, null)
    }
}
