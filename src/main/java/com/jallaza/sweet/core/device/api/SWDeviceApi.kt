/*
 * Gives the device id, which may be null, and the report API.
 */
package com.jallaza.sweet.core.device.api

/**
 * @Description: 设备上报配置信息设置
 */
interface SWDeviceApi {

    fun getDeviceId(): String?

    fun getDeviceReportApi(): SWDeviceReportApi

}
