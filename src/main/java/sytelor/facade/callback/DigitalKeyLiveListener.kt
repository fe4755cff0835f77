/*
 * Callbacks for BLE connecting, vehicle state data, disconnects and completed authentication.
 */
package sytelor.facade.callback

interface DigitalKeyLiveListener {
    fun toScanOrConnectBle()
    fun onCarState(dataState: ByteArray? )
    fun onDisConnected()
    fun onAuthComplete()
}
