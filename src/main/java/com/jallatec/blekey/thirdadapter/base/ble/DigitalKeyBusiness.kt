/*
 * Holds one process-wide, nullable key API implementation, which is null until assigned.
 */
package com.jallatec.blekey.thirdadapter.base.ble

object DigitalKeyBusiness {
    @JvmStatic
    var keyApi: IDigitalKeyApi? = null
}
