/*
 * Contract for setting up device reporting and editing the attributes that are reported. A caller
 * passes an SWDeviceReportConf, which may be null, to initReportConf. The attribute methods share
 * their names with SWDeviceInfoApi, and collectDeviceInfo returns the DeviceInfo to send.
 */
package com.jallaza.sweet.core.device.api

import com.jallaza.sweet.core.device.SWDeviceReportConf
import com.jallaza.sweet.core.device.cons.Constant
import com.jallaza.sweet.core.device.data.DeviceInfo

/**
 * Two signatures differ from SWDeviceInfoApi: setDevAttr has no notify parameter, and
 * setDevCustomAttrs takes a non-null map. removeDevAttr and getDevAttr declare
 * IllegalAccessException for Java callers.
 */
interface SWDeviceReportApi {


    /**
     * 初始化设置上报信息,
     * @param config 上报配置信息
     * @see SWDeviceReportConf
     */
    fun initReportConf(config: SWDeviceReportConf?)

    /**
     * 获取上报地址
     */
    fun getServerUrl(): String

    /**
     * 获取上报间隔
     */
    fun getReportInterval(): Long

    /**
     * @see SWDeviceInfoApi
     */
    fun setDevAttr(key: Constant.DevAttr?, value: Any?)

    /**
     * @see SWDeviceInfoApi
     */
    fun setDevAttrs(keyValues: Map<Constant.DevAttr, Any?>)

    /**
     * @see SWDeviceInfoApi
     */
    @Throws(IllegalAccessException::class)
    fun removeDevAttr(key: Constant.DevAttr?)

    /**
     * @see SWDeviceInfoApi
     */
    @Throws(IllegalAccessException::class)
    fun getDevAttr(key: Constant.DevAttr?): Any?

    /**
     * @see SWDeviceInfoApi
     */
    fun setDevCustomAttrs(customAttrs: Map<String, Any?>)

    /**
     * @see SWDeviceInfoApi
     */
    fun setDevCustomAttr(key: String, value: Any?)

    /**
     * @see SWDeviceInfoApi
     */
    fun removeDevCustomAttr(key: String)

    /**
     * @see SWDeviceInfoApi
     */
    fun getDevCustomAttr(key: String): Any?

    /**
     * @see SWDeviceInfoApi
     */
    fun collectDeviceInfo(): DeviceInfo

}
