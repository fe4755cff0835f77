package com.bridatro.car_link.digitalkey.callback

import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.digitalkey.DKMethod
import com.bridatro.car_link.enum_.BLUETOOTHSTATUS
import com.bridatro.car_link.module.BlueCarControlBean
import com.bridatro.car_link.utils.log.RadarLogUtils
import sytelor.facade.bean.VehicleStatusBean
import sytelor.facade.callback.DigitalKeyCallBack
import sytelor.facade.utils.Tools

/**
 * The digital key's results to Dart (com.car.event): authenticated, each control command's result
 * under the control id Dart sent, the vehicle's status, the key module's errors.
 */
class DKCallback : DigitalKeyCallBack() {
    private var lastControlId: String = "0"

    fun setLastControlId(controlId: String) {
        lastControlId = controlId
    }

    override fun onAuthComplete() {
        DKMethod.setConnectCount(0)
        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.AuthComplete)
    }

    /**
     * code 0: the command was carried out; any other code is the key module's refusal.
     */
    override fun onControlResult(controlType: ByteArray, keyNum: ByteArray, keyName: Int, cmdId: Int, cmdType: String) {
        RadarLogUtils.i(DKMethod.TAG, "control result: code $keyName message $cmdType controlId $lastControlId")
        CarEventHandler.sendBlueCarControl(BlueCarControlBean(keyName.toString(), lastControlId.toInt()))
    }

    override fun reportState(remoteState: ByteArray) {
        val bean = VehicleStatusBean()
        bean.setVehicleStatus(remoteState)
        CarEventHandler.sendVehicleStatus(bean)
    }

    override fun onTboxError(errorType: String, tips: String) {
        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.AuthFail)
        CarEventHandler.sendError(tips, Tools.code2Msg(tips))
    }

    override fun onError(msg: String) {
        CarEventHandler.sendError(msg, Tools.code2Msg(msg))
    }
}
