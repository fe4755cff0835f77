package com.lanrotor.pickup

import com.jallaza.core.common.cons.appconf.IAppConfHost

/**
 * The app's base URLs, all under the backend address that the setting "backend.url" gives.
 */
object BackendAppConf : IAppConfHost {
    private val backend: String
        get() = System.getProperty("backend.url", "http://localhost/")

    override val httpBaseUrl: String get() = backend + "energy/"
    override val apiBaseUrl: String get() = backend + "energy/api/"
    override val h5BaseUrl: String get() = backend + "energy/h5/"
    override val weexBaseUrl: String get() = backend + "energy/weex/"
    override val h5BaseUrl3: String get() = backend + "energy/h5/"
    override val newH5BaseUrl: String get() = backend + "energy/h5/"
}
