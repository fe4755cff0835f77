package com.jallaza.core.common.route.banner

/**
 * Matching is exact and case-sensitive, so "H5" does not match "h5"; null or unknown input gives
 * null.
 */
internal fun String?.toRouterType(): BannerRouteType? =
    if (this == null) {
        null
    } else {
        BannerRouteType.values().firstOrNull {
            it.value.equals(this, ignoreCase = false)
        }
    }

/**
 * "a/b/" becomes "/a/b". Only one trailing slash is dropped, and "/" becomes "".
 */
internal fun formatRoutePath(path: String?): String? {
    if (path.isNullOrEmpty()) {
        return null
    }
    val builder = StringBuilder()
    if (!path.startsWith("/")) {
        builder.append("/").append(path)
    } else {
        builder.append(path)
    }
    if (builder.endsWith("/")) {
        builder.deleteCharAt(builder.length - 1)
    }
    return builder.toString()
}
