/*
 * Deprecated enum with two constants, Object and List, carrying no data or behavior.
 */
package com.jallaza.market.energy.common.http.base

@Deprecated("")
enum class ExpectType {
    Object,
    List
}
