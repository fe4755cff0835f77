/*
 * Declares a single-method contract that turns a Param into a Product.
 */
package com.jallaza.normelio.kit.gateway

interface IProvider<in Param: Any?, out Product: Any?> {

    fun provide(param: Param): Product
}
