package com.bridatro.car_link.digitalkey.callback

import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.digitalkey.DKMethod
import com.bridatro.car_link.enum_.BLUETOOTHSTATUS
import com.bridatro.car_link.utils.log.RadarLogUtils
import sytelor.facade.callback.BLEScanConnectCallback
import sytelor.facade.open.DigitalkeyBleApi

/**
 * The BLE link's course to Dart (com.car.event); the car a scan finds is connected; a scan that
 * finds no car, a failed connection and
 * a link the car dropped are tried again (DKMethod.retryConnect), within DKMethod's retry budget.
 */
class DKConnectionCallback : BLEScanConnectCallback() {

    override fun onScanDevice(name: String, rssi: Int, serviceSupportType: Int) {
        DigitalkeyBleApi.getDkInstance().connectBle()
    }

    override fun onScanFinished(success: Boolean, isFinished: Int) {
        RadarLogUtils.i(DKMethod.TAG, "scan finished: found $success")
        if (!success) {
            CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.ScanNoData)
            DKMethod.retryConnect()
        }
    }

    override fun onConnectFail(type: Int, msg: String) {
        RadarLogUtils.i(DKMethod.TAG, "connect failed: $type $msg")
        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.ConnectFail)
        DKMethod.retryConnect()
    }

    override fun onBleConnectSuccess() {
        DKMethod.setConnectCount(0)
    }

    override fun onDisConnected(isConnectActive: Boolean, status: Int) {
        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.DisConnected)
        if (!isConnectActive) {
            DKMethod.retryConnect()
        }
    }
}
