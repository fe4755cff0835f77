/*
 * Reacts to Bluetooth adapter state broadcasts. When the adapter is fully off or fully on, it
 * forwards the matching BLUETOOTHSTATUS to CarEventHandler and resets the DKMethod connect count
 * to zero. The turning-off and turning-on states are only logged.
 */
package com.bridatro.car_link.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.digitalkey.DKMethod
import com.bridatro.car_link.enum_.BLUETOOTHSTATUS
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 蓝牙状态监听的广播
 */
class BluetoothListenerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // EXTRA_STATE falls back to 0 when absent, which matches none of the four adapter
                // states below, so such an intent does nothing.
                when (intent?.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    )) {
                    BluetoothAdapter.STATE_OFF -> {
                        Log.d("Hoo>>>", "onReceive---------蓝牙已经关闭")
                        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.Off)
                        // Both final states reset the count, so connection counting starts fresh
                        // after every power change in either direction.
                        DKMethod.setConnectCount(0)
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        Log.d("Hoo>>>", "onReceive---------蓝牙正在关闭中")
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Log.d("Hoo>>>", "onReceive---------蓝牙已经打开")
                        CarEventHandler.sendBluetoothStatus(BLUETOOTHSTATUS.On)
                        DKMethod.setConnectCount(0)
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        Log.d("Hoo>>>", "onReceive---------蓝牙正在打开中")
                    }
                }
            }
            else -> {
            }
        }
    }

}
