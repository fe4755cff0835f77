/*
 * Holds one SWDeviceServiceImpl, created with the companion object, and hands it out as
 * SWDeviceApi through getInstance.
 */
package com.jallaza.sweet.core.device

import com.jallaza.sweet.core.device.api.SWDeviceApi
import com.jallaza.sweet.core.device.impl.SWDeviceServiceImpl

class SWDeviceService private constructor() {
    companion object {

        private val sInstance: SWDeviceApi = SWDeviceServiceImpl()

        @JvmStatic
        fun getInstance(): SWDeviceApi {
            return sInstance
        }
    }
}
