/*
 * Builds HttpURLConnection objects with fixed timeouts and caching off, and for HTTPS installs the
 * hostname verifier and socket factory from SSLSocketClient. Other helpers then add request
 * headers and a byte Range header, and test status codes. A caller obtains the connection first
 * and applies headers before connecting. The header helpers do nothing when given a null
 * connection.
 */
package com.jallaza.sweet.lib.common.file.impl

import com.jallaza.sweet.lib.common.log.LogUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

object URLConnectUtil {

    @JvmStatic
    fun obtainURLConnect(url: String, method: String? = null): HttpURLConnection? {
        try {
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            if (urlConnection is HttpsURLConnection) {
                urlConnection.hostnameVerifier = SSLSocketClient.getHostnameVerifier()
                urlConnection.sslSocketFactory = SSLSocketClient.getSSLSocketFactory()
            }
            urlConnection.apply {
                requestMethod = method ?: "GET"
                doInput = true
                if (!"HEAD".equals(method, true)) {
                    doOutput = false
                }
                connectTimeout = 20000
                readTimeout = 3000
                useCaches = false
            }
            return urlConnection
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun applyHeaders(
        urlConnection: URLConnection?,
        headers: Map<String, *>
    ) {
        urlConnection ?: return

        if (headers.isEmpty()) {
            return
        }

        for ((key, value) in headers) {
            // Null or empty keys are skipped, and a null value is sent as an empty string.
            if (key.isNullOrEmpty())
                continue

            val stringValue = value?.toString() ?: ""
            urlConnection.setRequestProperty(key, stringValue)
        }
    }

    @JvmStatic
    fun applyRangeHeader(urlConnection: URLConnection?, range: Long, length: Long) {
        urlConnection ?: return

        // The end is inclusive, so range 100 with length 50 gives "bytes=100-149".
        val end = range + length - 1

        val value = "bytes=$range-$end"
        LogUtil.t(DownloadTask.TAG).w("apply header range: $value")
        urlConnection.setRequestProperty("RANGE", value)
    }

    @JvmStatic
    fun isSuccessful(code: Int): Boolean {
        return code in 200..299
    }
}
