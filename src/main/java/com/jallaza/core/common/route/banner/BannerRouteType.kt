/*
 * Names the route kinds; toRouterType matches each value against a URI host, case-sensitively.
 */
package com.jallaza.core.common.route.banner

enum class BannerRouteType(val value: String) {
    Native("native"),
    Weex("wx"),
    H5("h5"),
    JS("js"),
    LOCAL("local")
}
