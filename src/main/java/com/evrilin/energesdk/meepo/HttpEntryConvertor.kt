/*
 * Turns plain http and https deep links into an entry for the common web view page. It lets the
 * rest of the chain parse the string first and passes unknown entries straight back. Only http(s)
 * entries are replaced, with one routed to page/common/webView whose url parameter holds the
 * original URI.
 */
package com.evrilin.energesdk.meepo

import com.evrilin.library.meepo.client.Entry
import com.evrilin.library.meepo.client.Preparer
import com.evrilin.library.meepo.client.UnknownEntry
import com.evrilin.library.meepo.core.Interceptor
import com.evrilin.library.meepo.core.Params

/**
 * 处理Deeplink通过http(s)跳转H5页面的请求
 */
class HttpEntryConvertor : Preparer {

    override fun intercept(chain: Interceptor.Chain<String, Entry>): Entry {
        var entry = chain.proceed(chain.source())
        if (entry is UnknownEntry) return entry

        when (entry.scheme) {
            "http", "https" -> entry = HttpEntry(entry)
        }
        return entry
    }

    /**
     * Keeps the original params, or a new Params when there are none, and adds url on top.
     */
    private class HttpEntry(entry: Entry) : Entry() {
        init {
            uri = entry.uri
            host = "page"
            group = "common"
            target = "webView"
            // Built from the three fields above, which gives page/common/webView.
            route = host + "/" + group + "/" + target

            params = entry.params ?: Params()
            params.put("url", entry.uri)
        }
    }
}
