/*
 * Route entry data holding a map from route code to RouteMeta; a lookup gives null when the map is
 * empty or the code is absent.
 */
package com.jallaza.core.common.route

class RouteEntryDATA : BaseEntryDATA() {
    var routeMap: Map<String, RouteMeta>? = null

    fun getRouteMeta(routeCode: String?): RouteMeta? {
        if (routeMap.isNullOrEmpty()) {
            return null
        }
        return routeMap!![routeCode]
    }
}
