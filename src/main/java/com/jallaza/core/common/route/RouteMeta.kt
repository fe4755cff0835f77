/*
 * Holds one route's page type, target URL and extra parameters; getQueryURL returns the URL with
 * the extension entries appended as a query.
 */
package com.jallaza.core.common.route

class RouteMeta {
    var type: String? = null
    var routerURL: String? = null
    var extension: Map<String, Any?>? = null

    fun getValue(key: String): Any? {
        if (extension.isNullOrEmpty()) {
            return null
        }
        return extension!![key]
    }

    /**
     * 返回附带extension参数的routerURL
     */
    fun getQueryURL(): String? {
        return attachQueries(routerURL, extension)
    }
}
