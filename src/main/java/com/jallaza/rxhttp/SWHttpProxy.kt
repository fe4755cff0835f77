/*
 * Holds one shared HttpProxyImpl and hands it out as an IHttpProxy.
 */
package com.jallaza.rxhttp

import com.jallaza.rxhttp.base.IHttpProxy
import com.jallaza.rxhttp.impl.HttpProxyImpl

class SWHttpProxy {

    companion object {

        private val instance = HttpProxyImpl()

        @JvmStatic
        fun getInstance(): IHttpProxy = instance
    }
}
