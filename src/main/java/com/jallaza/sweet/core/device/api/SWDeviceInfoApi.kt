package com.jallaza.sweet.core.device.api

import com.jallaza.sweet.core.device.cons.Constant
import com.jallaza.sweet.core.device.data.DeviceInfo
import com.jallaza.sweet.core.device.listener.IpStatusChangedListener

/**
 * Built-in attributes are keyed by Constant.DevAttr and custom attributes by free-form strings.
 */
interface SWDeviceInfoApi {

    /**
     * 提供单个属性设置或修改的接口
     * @key 设备属性集中的 key
     * @value 要设置的值（or 要refresh的值）
     * @notify 是否要刷新
     */
    fun setDevAttr(key: Constant.DevAttr?, value: Any?, notify: Boolean = true)

    /**
     * 提供批量属性设置或修改的接口
     * @keyValues 要设置的key/value 值对
     */
    fun setDevAttrs(keyValues: Map<Constant.DevAttr, Any?>)

    /**
     * The declared IllegalAccessException is checked for Java callers, so they must catch or
     * declare it.
     */
    @Throws(IllegalAccessException::class)
    fun removeDevAttr(key: Constant.DevAttr?)

    /**
     * 获取内置属性集中某个属性的值
     */
    @Throws(IllegalAccessException::class)
    fun getDevAttr(key: Constant.DevAttr?): Any?

    /**
     * 设置用户自定义的 key/value 值对，可提供全部覆盖之前的自定义属性的设置
     * @param customAttrs 自定义属性key/value值对
     */
    fun setDevCustomAttrs(customAttrs: Map<String, Any?>?)

    /**
     * 新增或编辑自定义属性的某个key/value 值对，如果传入的 [value] 为null，则移除key相关的值对
     * @param key 自定义的属性的key
     */
    fun setDevCustomAttr(key: String, value: Any?)

    /**
     * 移除自定义属性key/value 值对
     * @param key 自定义的属性的key
     */
    fun removeDevCustomAttr(key: String)

    /**
     * 查找自定义属性key/value 值对
     * @param key 自定义的属性的key
     */
    fun getDevCustomAttr(key: String): Any?

    /**
     * 采集设备信息，上报前调用
     */
    fun collect(): DeviceInfo

    /**
     * 是否开启自动获取ip功能
     * @return [Boolean] 如果配置返回true，否则返回false
     */
    fun isAutoIpEnable(): Boolean

    /**
     * Registers the listener told about changes in IP status.
     */
    fun setIpStatusChangedListener(listener: IpStatusChangedListener)

}
