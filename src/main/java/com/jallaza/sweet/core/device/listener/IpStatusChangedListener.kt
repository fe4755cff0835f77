package com.jallaza.sweet.core.device.listener

/**
 * Carries only the new IP mode; listeners get no address.
 */
interface IpStatusChangedListener {
    /**
     * 用于IP状态的更改事件回调
     *
     * @param isAuto true表示自动获取IP，false表示静态IP
     */
    fun onStatusChanged(isAuto: Boolean)
}
