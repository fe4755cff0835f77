/*
 * Logs each system broadcast it receives and, for Bluetooth adapter state changes, logs the new
 * state and asks the digital key BLE API to disconnect when that state is 10 (off). Any exception
 * thrown while handling the intent is caught and logged, so nothing propagates out of onReceive.
 */
package sytelor.facade.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cldo.cldo.cldo.cldo.clint.DkLog

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import sytelor.facade.open.DigitalkeyBleApi

class BleStatusChangedReceiver : BroadcastReceiver() {
    private val tag = BleStatusChangedReceiver::class.simpleName.toString()
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        try {
            // A null intent throws here, and the catch block below handles it.
            val action = intent!!.action
            DkLog.getInstance().logBleSystem(tag, action)
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra falls back to Int.MIN_VALUE, which never equals 10, so no
                    // disconnect happens.
                    val status = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        Int.MIN_VALUE
                    )
                    DkLog.getInstance().logBleSystemLevel(
                        tag,
                        "系统蓝牙广播 蓝牙状态改变 status: $status\n10：蓝牙已关闭 13:蓝牙正在关闭 12:蓝牙已开启 11：蓝牙正在开启 ",
                        "Warn"
                    )
                    // Bluetooth turned off: drop the BLE connection
                    if (status == 10) {
                        DigitalkeyBleApi.getDkInstance().disConnectBLENegative()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            DkLog.getInstance().logBleSystem(tag, "系统蓝牙广播 调用异常：${e.message}")
        }
    }

}
