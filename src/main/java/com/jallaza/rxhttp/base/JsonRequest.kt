/*
 * A request that also carries its body as a raw JSON string.
 */
package com.jallaza.rxhttp.base

interface JsonRequest<T : Any> : IBaseRequest<T> {
    fun getJson(): String?
}
