/*
 * Both hooks have empty defaults, so an implementer overrides only the ones it needs.
 */
package com.evrilin.common.web

/**
 * H5 容器页面的可见性回调
 */
interface WebLifeCallback {
    fun onWebResume() {}

    fun onWebPause() {}
}
