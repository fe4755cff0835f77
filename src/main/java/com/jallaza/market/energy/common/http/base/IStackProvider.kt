/*
 * Deprecated contract with one operation, clearStack, and no state.
 */
package com.jallaza.market.energy.common.http.base

@Deprecated("Not Suggest to use")
interface IStackProvider {

    fun clearStack()
}
