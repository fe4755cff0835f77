/*
 * Carries the report server URL and the report interval. The constructor is private, so instances
 * come only from Builder.create, which copies the builder's two values; the interval defaults to
 * DEFAULT_DEV_REPORT_INTERVAL.
 */
package com.jallaza.sweet.core.device

import com.jallaza.sweet.core.device.cons.Constant.Companion.DEFAULT_DEV_REPORT_INTERVAL
import com.jallaza.sweet.lib.common.util.StringUtil

class SWDeviceReportConf private constructor() {

    lateinit var serverUrl: String

    var reportInterval: Long = 0

    fun isArgumentLegal(): Boolean {
        // Zero passes the interval check, and any negative value fails it.
        return StringUtil.verifyHttpUrl(serverUrl) && reportInterval >= 0
    }

    class Builder {
        private lateinit var serverUrl: String

        private var reportInterval = DEFAULT_DEV_REPORT_INTERVAL

        fun setServerUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }

        fun setReportInterval(reportInterval: Long): Builder {
            this.reportInterval = reportInterval
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if setServerUrl was never called, because
         * serverUrl is lateinit.
         */
        fun create(): SWDeviceReportConf {
            return SWDeviceReportConf().also {
                it.serverUrl = serverUrl
                it.reportInterval = reportInterval
            }
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }
}
