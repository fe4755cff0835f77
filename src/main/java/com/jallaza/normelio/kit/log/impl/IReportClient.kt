/*
 * Contract for the reporting entry point, set up with a Context and an optional LogReportOption.
 * Once set up, it sends log content, HTTP info, page start and end events and throwables. It also
 * adds or removes extra keys, and through t it hands out tagged proxies.
 */
package com.jallaza.normelio.kit.log.impl

import android.content.Context

interface IReportClient {
    fun getAppInfo(): String?

    fun init(context: Context, option: LogReportOption?)

    /**
     * Because level defaults to null, callers can pass content by name alone.
     */
    fun report(level: Int? = null, content: String?)

    fun reportHttpInfo(method: String?, httpInfo: String?)

    fun reportPageStart(pageName: String?, pageExtra: Map<String, String?>? = null)

    fun reportPageEnd(pageName: String?, pageExtra: Map<String, String?>? = null)

    fun reportThrowable(ex: Throwable?, message: String? = null, threadInfo: ThreadInfo? = null)

    fun injectExtras(extras: Map<String, Any>? = null)

    fun removeKeys(keys: List<String?>? = null)

    fun setUUID(uuid: String?)

    /**
     * 返回带有指定tag的上报代理
     * @param tag 添加的tag
     */
    fun t(tag:String?) : IReportClientProxy
}
