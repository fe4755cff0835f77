/*
 * Two outcomes: success with no data, or failure with an integer code and a message that may be
 * null.
 */
package com.evrilin.energesdk.entrance

/**
 * Result of EnergyManager.scanToCharge.
 */
interface ScanChargeCallback {
    fun onSuccess()

    fun onFailed(code: Int, message: String?)
}
