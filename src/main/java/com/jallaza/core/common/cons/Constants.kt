/*
 * Holds shared string constants for a dialog fragment tag extra, H5 and Weex route paths, and the
 * key names used with their start URLs. All are compile-time constants that get inlined into
 * callers.
 */
package com.jallaza.core.common.cons

/**
 * 统一常量声明
 */
object Constants {

    object Extra {
        const val KEY_NAME_DIALOG_FRAGMENT_TAG = "extra_name_dialog_fragment_tag"
    }

    @Deprecated("useless")
    const val HEADER_TOKEN_VERIFY_DEFAULT = "YOUR_HEADER_TOKEN_VERIFY"

    object H5RouteConf {
        const val ROUTE_PATH_H5_HOST = "/h5/host"
        const val ROUTE_PATH_H5_FRAGMENT = "/h5/fragment"
        const val H5_INDEX_URL = "h5_index_url"
    }

    object WeexRouteConf {
        const val ROUTE_PATH_WEEX_HOST = "/weex/host"
        const val ROUTE_PATH_WEEX_HOST_APP = "/weex/host/app"
        const val ROUTE_PATH_WEEX_FRAGMENT = "/weex/fragment"

        const val WEEX_INDEX_URL = "weex_index_url"
    }
}
