/*
 * Single-method generic callback that receives a value of T, such as a clicked View.
 */
package com.jallaza.market.energy.common.callback

interface Callback<T> {
    fun onCall(t: T)
}
