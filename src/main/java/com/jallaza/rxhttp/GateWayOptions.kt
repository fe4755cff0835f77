package com.jallaza.rxhttp

/**
 * The key and secret of one gateway app code.
 */
class GateWayOptions {
    var appKey: String? = null
    var appSecret: String? = null
}
