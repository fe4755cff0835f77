/*
 * Exposes HttpManager's host values as top-level properties, read again on every access.
 */
package com.evrilin.chargeserver.util

import com.evrilin.module.http.common.HttpManager

val workOrderHost: String
    get() = HttpManager.workOrderHost

/**
 * http 地址时追加 radar/ 路径
 */
val miniH5Host: String
    get() {
    val host = HttpManager.miniH5Host
    // An http or https host gets radar/ appended directly, with no slash added, and any other
    // value is returned unchanged.
    return if (host.startsWith("http")) {
        "${host}radar/"
    } else {
        host
    }
}
