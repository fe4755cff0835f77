/*
 * Request that also carries a JSON body string; convert() keeps it when it changes the url.
 */
package com.jallaza.market.energy.common.http.base

interface JsonRequest<T : Any> : IBaseRequest<T> {
    val json: String?
}
