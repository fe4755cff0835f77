/*
 * Exposes static entry points for online log reporting by forwarding each call to the
 * SWLogReportClient singleton. Most calls go through a lazily resolved IReportClient, while
 * injectExtras, removeKeys and getAppInfo reach SWLogReportClient.instance directly. init passes
 * the Context and options straight through.
 */
package com.jallaza.normelio.kit.log

import android.content.Context
import com.jallaza.normelio.kit.log.impl.IReportClient
import com.jallaza.normelio.kit.log.impl.IReportClientProxy
import com.jallaza.normelio.kit.log.impl.LogReportOption
import com.jallaza.normelio.kit.log.impl.SWLogReportClient
import com.jallaza.normelio.kit.log.impl.ThreadInfo

/**
 *@Description:LogReport 在线日志打印上报
 */
object SWLogReport {
    /**
     * The lazy delegate defers reading SWLogReportClient.instance until the first call that goes
     * through it.
     */
    private val logReportClient: IReportClient by lazy {
        SWLogReportClient.instance
    }

    @JvmStatic
    fun init(context: Context, option: LogReportOption?) {
        logReportClient.init(context, option)
    }

    @JvmStatic
    fun t(tag: String?): IReportClientProxy {
        return logReportClient.t(tag)
    }

    @JvmStatic
    fun report(level: Int? = null, content: String?) {
        logReportClient.report(level, content)
    }

    @JvmStatic
    fun reportThrowable(
        ex: Throwable?,
        message: String? = null,
        threadInfo: ThreadInfo? = null
    ) {
        logReportClient.reportThrowable(ex, message, threadInfo)
    }

    @JvmStatic
    fun reportPageStart(pageName: String?, pageExtra: Map<String, String>? = null) {
        logReportClient.reportPageStart(pageName, pageExtra)
    }

    @JvmStatic
    fun reportPageEnd(pageName: String?, pageExtra: Map<String, String>? = null) {
        logReportClient.reportPageEnd(pageName, pageExtra)
    }

    @JvmStatic
    fun reportHttpInfo(method: String?, httpInfo: String?) {
        logReportClient.reportHttpInfo(method, httpInfo)
    }

    /**
     * This method and the two below bypass the logReportClient delegate and call
     * SWLogReportClient.instance each time.
     */
    @JvmStatic
    fun injectExtras(extras: Map<String, Any>? = null) {
        SWLogReportClient.instance.injectExtras(extras)
    }

    @JvmStatic
    fun removeKeys(keys: List<String>? = null) {
        SWLogReportClient.instance.removeKeys(keys)
    }

    @JvmStatic
    fun getAppInfo(): String? {
        return SWLogReportClient.instance.getAppInfo()
    }

}
