package com.evrilin.module.http.common

import com.evrilin.library.energyhttp.core.DynamicHeaders

/**
 * The header configuration that the host app sets, read by EnergyHttp, the header interceptor and
 * the H5 pages.
 */
object ConfigProvider {

    /**
     * The headers of one request, worked out from its (relative) url.
     */
    interface HeaderConfig : DynamicHeaders

    private var mHeaderConfig: HeaderConfig? = null

    fun getHeaderConfig(): HeaderConfig? = mHeaderConfig

    fun setHeaderConfig(headerConfig: HeaderConfig?) {
        mHeaderConfig = headerConfig
    }
}
