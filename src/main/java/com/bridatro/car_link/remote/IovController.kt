/*
 * Turns a Flutter method-channel call into a remote vehicle control request. The "data" argument
 * is parsed from JSON into IovVehicleControlBean. Its optional fields are copied onto a
 * RemoteControlRequest built from the service id, and the request is sent through TspEdgeIOVSDK
 * for the bean's vin. The outcome goes back on the same MethodChannel.Result: false when parsing
 * yields null, the response string on success, or an error carrying the SDK's code and message.
 */
package com.bridatro.car_link.remote

import com.jallatec.open.http.request.RemoteControlRequest
import com.jallatec.open.http.request.ServiceParameter
import com.jallatec.open.http.response.RemoteControlResponse
import com.jallatec.open.unify.iov.TspEdgeIOVSDK
import com.google.gson.Gson
import com.bridatro.car_link.base.BaseCarObservable
import com.bridatro.car_link.base.BaseCarObserver
import com.bridatro.car_link.module.IovVehicleControlBean
import com.bridatro.car_link.utils.log.RadarLogUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object IovController {
    /**
     * 远程控车：解析参数并下发控车请求
     */
    fun iovVehicleControl(call: MethodCall, result: MethodChannel.Result) {

        // A missing argument becomes the text "null" through toString, which Gson parses to null,
        // producing the false result below.
        val dataStr = call.argument<String>("data").toString()
        RadarLogUtils.i("CarControlHandler ->远程控车", "data length=${dataStr.length}")
        val iovVehicleControlBean =
            Gson().fromJson(dataStr, IovVehicleControlBean::class.java)
        if (iovVehicleControlBean == null) {
            result.success(false)
            return
        }
        val controlRequest =
            RemoteControlRequest(iovVehicleControlBean.serviceId)
        // The command is copied only when it is non-null and non-empty. Session id, pin and user
        // id are copied whenever they are non-null, so an empty string is still set.
        if (!iovVehicleControlBean?.command.isNullOrEmpty()) {
            controlRequest.command = iovVehicleControlBean.command
        }
        if (iovVehicleControlBean.sessionId != null) {
            controlRequest.sessionId = iovVehicleControlBean.sessionId
        }
        if (iovVehicleControlBean.pin != null) {
            controlRequest.pin = iovVehicleControlBean.pin
        }
        if (iovVehicleControlBean.userId != null) {
            controlRequest.userId = iovVehicleControlBean.userId
        }
        // Each numeric scheduling field is converted with toInt and set on the request's
        // operationScheduling only when present; absent fields are left as they were.
        iovVehicleControlBean?.operationScheduling?.occurs?.let {
            controlRequest.operationScheduling.occurs = it.toInt()
        }
        iovVehicleControlBean?.operationScheduling?.interval?.let {
            controlRequest.operationScheduling.interval = it.toInt()
        }
        iovVehicleControlBean?.operationScheduling?.duration?.let {
            controlRequest.operationScheduling.duration = it.toInt()
        }
        iovVehicleControlBean?.operationScheduling?.let {
            controlRequest.operationScheduling.setRecurrentOperation(it.recurrentOperation)
        }
        // Unlike the fields above, setScheduledTime is always called, and it receives null when
        // there is no scheduling data.
        controlRequest.operationScheduling.setScheduledTime(iovVehicleControlBean?.operationScheduling?.scheduledTime?.toLong())
        // Every key/value entry becomes a ServiceParameter, and the whole list is assigned to the
        // request in one step.
        iovVehicleControlBean.serviceParameters?.let {
            val arrayList: ArrayList<ServiceParameter> = ArrayList<ServiceParameter>()
            it.forEach { itItem ->
                arrayList.add(
                    ServiceParameter(
                        itItem.key,
                        itItem.value
                    )
                )
            }
            controlRequest.serviceParameters = arrayList
            RadarLogUtils.i(
                "CarControlHandler ->远程控车",
                controlRequest.serviceParameters.toString()
            )
        }
        RadarLogUtils.i(
            "CarControlHandler ->远程控车",
            "serviceId=${iovVehicleControlBean.serviceId}, command=${iovVehicleControlBean.command}"
        )
        // success hands the raw response string to Flutter; fail forwards the SDK's code and
        // message as a channel error with no details.
        BaseCarObservable.subscribe(
            TspEdgeIOVSDK.getInstance()
                .iovVehicleControl(iovVehicleControlBean.vin, controlRequest)
            , object : BaseCarObserver<RemoteControlResponse>() {

                override fun success(data: String) {
                    RadarLogUtils.i("CarControlHandler ->远程控车", data)
                    result.success(data)
                }

                override fun fail(code: String, message: String) {
                    RadarLogUtils.i("CarControlHandler ->远程控车", message)
                    result.error(code, message, null)
                }

            })
    }
}
