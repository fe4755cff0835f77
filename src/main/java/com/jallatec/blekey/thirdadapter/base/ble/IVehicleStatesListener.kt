/*
 * Callback that reports the vehicle's lock state as a single boolean.
 */
package com.jallatec.blekey.thirdadapter.base.ble

interface IVehicleStatesListener {
    /**
     * 车门关闭状态
     * @param lock
     */
    fun onLockStatusUpdate(lock: Boolean)
}
