/*
 * Contract for registering, clearing and reading the current environment configuration host; the
 * booleans report whether a call took effect.
 */
package com.jallaza.core.common.cons.appconf

/**
 * 环境配置统一管理，统一获取当前环境配置
 */
interface IAppConfInjector {

    fun injectAppConf(host: IAppConfHost?): Boolean
    fun removeAppConf(host: IAppConfHost?): Boolean
    fun getReal(): IAppConfHost?

}
