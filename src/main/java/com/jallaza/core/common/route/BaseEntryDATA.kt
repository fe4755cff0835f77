package com.jallaza.core.common.route

/**
 * Version and update time shared by the route and page entry tables.
 */
open class BaseEntryDATA {
    var version: String? = null
    var updateTime: String? = null
}
