/*
 * Pairs an optional message with an optional throwable. It renders the message line, then whatever
 * LogReportUtil.printThrowable returns for the throwable, skipping either part when it is null or
 * empty.
 */
package com.jallaza.normelio.kit.log.impl

data class ThrowableInfo(
    val message:String?,
    val ex: Throwable?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        if (message != null) {
            builder.append(message).append("\n")
        }
        val exs:String? = LogReportUtil.printThrowable(ex)
        if (!exs.isNullOrEmpty()) {
            builder.append(exs)
        }
        return builder.toString()
    }
}
