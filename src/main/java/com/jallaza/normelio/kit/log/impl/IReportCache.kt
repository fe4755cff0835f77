/*
 * Contract for a local store that supplies app, device and user info, formats extra info, and
 * records a UUID and device IP.
 */
package com.jallaza.normelio.kit.log.impl

/**
 * 上报本地缓存。底层记录信息，数据缓存等工具
 */
interface IReportCache {

    fun fetchAppInfo(): AppInfo?

    fun fetchDevInfo(): DevInfo?

    fun fetchUserInfo(): UserInfo?

    fun formatExtraInfo(): String

    fun setUUID(uuid: String?)

    fun setDeviceIp(ip: String?)
}
