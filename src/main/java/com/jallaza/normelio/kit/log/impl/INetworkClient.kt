/*
 * Contract for a client that is initialized with a Context and exposes operator and network state.
 */
package com.jallaza.normelio.kit.log.impl

import android.content.Context

/**
 * 网络相关
 */
interface INetworkClient {
    val operator: Operator
    val networkState: NetworkState
    fun initialize(context: Context)
}
