/*
 * Carries a route outcome flag and an optional message; isSuccess just returns the flag.
 */
package com.jallaza.core.common.route.banner

data class BannerRouteResult(
    val result: Boolean,
    val message: String? = null,
) {
    @Suppress("unused")
    fun isSuccess() = result
}
