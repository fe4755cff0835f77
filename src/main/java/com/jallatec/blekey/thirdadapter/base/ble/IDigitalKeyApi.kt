/*
 * Declares the contract for a Bluetooth LE digital key. It exposes scan-filter values (address,
 * manufacturer id, data with its mask, service UUID) and a two-step connect: first from a scan
 * result, then to the vehicle. It also covers disconnect, status queries and tag-keyed listeners
 * for lock state and connection outcome.
 */
package com.jallatec.blekey.thirdadapter.base.ble

import android.bluetooth.le.ScanResult
import android.content.Context

interface IDigitalKeyApi {
    fun getDeviceAddress(): String?

    fun getManufacturerId(): Int

    fun getManufactureData(): ByteArray?

    fun getManufactureDataMask(): ByteArray?

    fun getServiceUUID(): String?

    fun getVehicleConnectStatus(): Int

    /**
     * 连接手机蓝牙
     */
    fun connectBle(scanResult: ScanResult): Boolean

    /**
     * 真正进行车辆连接蓝牙
     */
    fun connectVehicle(): Boolean

    /**
     * 主动断开车辆连接
     */
    fun disconnectVehicle(): Boolean

    fun setVehicleStatesListener(tag: String, listener: IVehicleStatesListener?)

    fun removeVehicleStatesListener(tag: String, listener: IVehicleStatesListener?)

    fun setDigitalKeyListener(tag: String, listener: IDigitalKeyListener?)

    fun removeDigitalKeyListener(tag: String, listener: IDigitalKeyListener?)

    fun isConnectDevice(): Boolean

    fun isServiceAlive(context: Context): Boolean

}
