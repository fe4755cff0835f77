/*
 * Wraps an optional payload; EMPTY is one shared wrapper whose data is always null.
 */
package com.jallaza.market.energy.common.notification.base

interface IDataWrapper<T> {
    val data: T?

    companion object {
        val EMPTY: IDataWrapper<Any?> = object : IDataWrapper<Any?> {
            override val data: Nothing? = null
        }
    }
}
