/*
 * Deprecated contract supplying extra header pairs whose values may be null.
 */
package com.jallaza.market.energy.common.http.base

@Deprecated("Not suggest to use")
interface IHeaderInterpolator {
    fun provideHeaders(): Map<String, String?>
}
