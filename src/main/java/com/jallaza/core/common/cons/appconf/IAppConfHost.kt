/*
 * Describes one environment's configuration as six nullable base URLs, read through the injector's
 * current host.
 */
package com.jallaza.core.common.cons.appconf

/**
 * 环境配置统一管理，每个环境对应的具体配置实现
 */
interface IAppConfHost {

    val httpBaseUrl: String?

    val apiBaseUrl: String?

    val h5BaseUrl: String?

    val weexBaseUrl: String?

    val h5BaseUrl3: String?

    val newH5BaseUrl: String?
}
