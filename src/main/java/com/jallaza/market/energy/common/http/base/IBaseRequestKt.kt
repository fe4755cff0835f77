/*
 * Produces a request identical to the receiver except for its url, keeping the JsonRequest subtype
 * when present so the body is not lost.
 */
package com.jallaza.market.energy.common.http.base

import com.jallaza.market.energy.common.http.entity.HttpResponse
import kotlin.reflect.KClass

/**
 * Returns the receiver itself when its url already equals intactUrl, including when both are null,
 * so no copy is made.
 */
fun <R : Any, T : IBaseRequest<R>> T.convert(intactUrl: String?): IBaseRequest<R>{
    if (this.url == intactUrl){
        return this
    }
    // Snapshot the source values before building the copy with the new url
    val clazz = this.expectedCls
    val headerMap = this.headers
    val requestMethod = this.method
    val mockFilePath = this.mockFile
    val params = this.queryParams
    // The flag methods are called once here, so the copy returns fixed values even if the source
    // would later compute different ones.
    val needToken = this.requireToken()
    val cache = this.useCache()
    val mock = this.useMock()
    // JsonRequest is tested first so its json survives; any other subtype loses its extra members
    // and becomes a plain IBaseRequest.
    val request: IBaseRequest<R> = if(this is JsonRequest<*>){
        val jsonBody = this.json
        object :  JsonRequest<R>{
            override val json: String?
                get() = jsonBody
            override val url: String?
                get() = intactUrl
            override val expectedCls: KClass<R>?
                get() = clazz
            override val method: HttpResponse.HttpMethod
                get() = requestMethod
            override fun useMock(): Boolean? = mock
            override val mockFile: String?
                get() = mockFilePath
            /**
             * The copy returns the same HashMap instances as the source, so changing headers or
             * query params through either request changes both.
             */
            override val headers: HashMap<String, String>?
                get() = headerMap
            override val queryParams: HashMap<String, String?>?
                get() = params

            override fun useCache(): Boolean = cache

            override fun requireToken(): Boolean? = needToken
        }
    } else {
        object : IBaseRequest<R> {
            override val url: String?
                get() = intactUrl
            override val expectedCls: KClass<R>?
                get() = clazz
            override val method: HttpResponse.HttpMethod
                get() = requestMethod
            override fun useMock(): Boolean? = mock
            override val mockFile: String?
                get() = mockFilePath

            override val headers: HashMap<String, String>?
                get() = headerMap
            override val queryParams: HashMap<String, String?>?
                get() = params

            override fun useCache(): Boolean = cache

            override fun requireToken(): Boolean? = needToken
        }
    }
    return request
}
