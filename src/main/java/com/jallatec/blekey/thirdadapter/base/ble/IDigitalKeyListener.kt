/*
 * Callbacks for the outcome of a vehicle connection: failure, success, or a later disconnection.
 */
package com.jallatec.blekey.thirdadapter.base.ble

interface IDigitalKeyListener {
    fun onConnectFail()
    fun onConnectSuccess()
    fun onDisConnected()
}
