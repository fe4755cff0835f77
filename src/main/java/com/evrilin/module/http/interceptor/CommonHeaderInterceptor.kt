/*
 * Rebuilds each outgoing request's headers. Existing headers are flattened to one value per name,
 * and any extra headers that the header config holds for the request's full URL string are laid
 * over them. Every entry is then set on a copy of the request, which is passed down the chain.
 */
package com.evrilin.module.http.interceptor

import com.evrilin.module.http.common.ConfigProvider
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

object CommonHeaderInterceptor : Interceptor {

    /**
     * Loaded on first use; a null config adds no headers.
     */
    private val headerConfig: ConfigProvider.HeaderConfig? by lazy { ConfigProvider.getHeaderConfig() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val headersMap = headersToMap(request.headers())

        // 扩展
        val expandHeader = headerConfig?.get(request.url().toString())
        if (null != expandHeader) {
            headersMap.putAll(expandHeader)
        }

        for ((key, value) in headersMap.entries) {
            builder.header(key, value ?: "")
        }

        return chain.proceed(builder.build())
    }

    private fun headersToMap(headers: Headers): HashMap<String, String> {
        val headerMap = HashMap<String, MutableList<String>>()
        val reHeaderMap = HashMap<String, String>()

        for (i in 0 until headers.size()) {
            val name = headers.name(i)
            val valueList = headerMap[name] ?: ArrayList(2)
            valueList.add(headers.value(i))
            headerMap[name] = valueList
        }
        for (item in headerMap) {
            for (element in item.value) {
                // Later values overwrite earlier ones, so Accept: a followed by Accept: b keeps
                // only b.
                reHeaderMap[item.key] = element
            }
        }
        return reHeaderMap
    }
}
