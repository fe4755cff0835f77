/*
 * Log categories, each with a short string code in value.
 */
package com.jallaza.normelio.kit.log.impl

internal enum class LoggerType(val value: String) {
    PageView("page"),
    Exception("thrx"),
    AppCrash("appCrash"),
    AppANR("appANR"),
    Http("http"),
    Runtime("runtime"),
}
