/*
 * Supplies route entry and page entry objects parsed from JSON text. Both public methods call
 * requestURL with useMock set to true, so their text comes from bundled asset files. requestURL
 * can also run a plain GET over the shared HTTP client, returning the body of a successful
 * response, or null on any failure.
 */
package com.jallaza.core.common.route

import com.jallaza.core.common.util.AssetUtil
import com.jallaza.core.common.util.NetworkUtil
import com.jallaza.core.common.util.ParseUtil
import com.jallaza.core.common.util.StringUtil
import com.jallaza.rxhttp.SWHttpProxy
import okhttp3.CacheControl
import okhttp3.Request

class RouteDataClientClient : IRouteDataClient {
    companion object {
        private const val URL_NORMELIO_ROUTE_ENTRY = ""
        private const val URL_NORMELIO_PAGE_ENTRY = ""
    }

    override fun requestRouteEntry(): RouteEntryDATA? {
        return ParseUtil.safetyParse(requestURL(URL_NORMELIO_ROUTE_ENTRY, true, "mock/routeEntry.json"), RouteEntryDATA::class)
    }

    override fun requestPageEntry(): PageEntryDATA? {
        return ParseUtil.safetyParse(requestURL(URL_NORMELIO_PAGE_ENTRY, true, "mock/pageEntry.json"), PageEntryDATA::class)
    }

    private fun requestURL(url: String, useMock: Boolean = false, mockAssetPath: String? = null): String? {
        if (useMock) {
            return AssetUtil.readJson(mockAssetPath)
        }

        // Returns null without making a call when the URL fails verification or no network is
        // available.
        if (!StringUtil.verifyHttpUrl(url) || !NetworkUtil.isNetworkAvaliable()) return null

        var result: String? = null
        try {
            val client = SWHttpProxy.getInstance().getHttpClient()
            val call = client.newCall(buildUrlRequest(url))
            // use closes the response, and the body is read only for a 2xx status. An exception
            // leaves result null.
            call.execute().use { response ->
                if (response.isSuccessful) {
                    result = response.body()!!.source().readUtf8()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return result
    }

    private fun buildUrlRequest(url: String): Request {
        val rb = Request.Builder().get().url(url)
        // FORCE_NETWORK skips the HTTP cache, so every request goes to the server.
        rb.cacheControl(CacheControl.FORCE_NETWORK)
        return rb.build()
    }

}
