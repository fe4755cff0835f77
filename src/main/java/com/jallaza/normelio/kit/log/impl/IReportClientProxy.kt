/*
 * Narrower reporting contract returned by IReportClient.t, whose page events take only a page name
 * and no extras.
 */
package com.jallaza.normelio.kit.log.impl

interface IReportClientProxy {

    fun report(level: Int? = null, content: String?)

    fun reportHttpInfo(method: String?, httpInfo: String?)

    fun reportPageStart(pageName: String?)

    fun reportPageEnd(pageName: String?)

    fun reportThrowable(ex: Throwable?, message: String? = null, threadInfo: ThreadInfo? = null)
}
