package com.evrilin.energesdk.entrance

/**
 * 发送至车机：a station's place, handed to the host.
 */
fun interface SendToCarCallback {
    fun getChargeStationInfo(lng: Double?, lat: Double?, title: String?, address: String?)
}
