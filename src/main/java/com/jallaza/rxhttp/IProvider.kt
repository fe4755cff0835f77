/*
 * Produces a Product from an optional Param and app code; the result may be null.
 */
package com.jallaza.rxhttp

interface IProvider<Param, Product> {
    fun provide(param: Param?, appcode: String?): Product?
}
