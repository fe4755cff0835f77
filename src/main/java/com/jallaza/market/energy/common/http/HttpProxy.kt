/*
 * Holds one process-wide IHttpProxy, an HttpProxyImpl created when the companion object
 * initializes and shared by every caller.
 */
package com.jallaza.market.energy.common.http

import com.jallaza.market.energy.common.http.base.IHttpProxy
import com.jallaza.market.energy.common.http.impl.HttpProxyImpl

class HttpProxy {
    companion object {
        @JvmStatic
        val instance: IHttpProxy = HttpProxyImpl()
    }
}
