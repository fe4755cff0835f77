/*
 * Collects request settings in a fluent Builder and turns them into a JsonRequest through build.
 * Each setter stores one value and returns the same Builder so calls can be chained, and the add
 * methods create their maps on first use. The object returned by build keeps no copy: every getter
 * reads the Builder's field at call time, so changes made to the Builder after build show up in
 * the request. The request takes its url either from the full url or from scheme, host and path,
 * and verify checks that those parts, the method and the content type fit together.
 */
package com.jallaza.rxhttp.impl

import android.net.Uri
import com.jallaza.rxhttp.ContentType
import com.jallaza.rxhttp.SchemeType
import com.jallaza.rxhttp.base.JsonRequest
import com.jallaza.rxhttp.entity.HttpResponse
import com.jallaza.rxhttp.util.CollectionUtil
import com.jallaza.rxhttp.util.toJson
import kotlin.reflect.KClass
import okhttp3.RequestBody

class SimpleJsonRequest {
    companion object {
        /**
         * Starts a fresh Builder with GET, Default content type and token required, and with
         * cache, gateway, mock and multipart off.
         */
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private var method: HttpResponse.HttpMethod = HttpResponse.HttpMethod.GET
        /**
         * Null until setQueryParams or addQueryParam supplies a map; the built request hands out
         * this same map.
         */
        private var queryParams: HashMap<String, String>? = null
        private var headers: HashMap<String, String>? = null
        private var json: String? = null
        private var url: String? = null
        private var scheme: SchemeType? = null
        private var host: String? = null
        private var path: String? = null
        private var contentType: ContentType = ContentType.Default
        /**
         * Filled only through addPathParams and exposed as queryPaths on the built request.
         */
        private var queryPaths: HashMap<String, String>? = null
        private var useCache = false
        private var useGateWay = false
        private var useMock = false
        private var mockFile: String? = null
        private var requireToken: Boolean = true
        private var appcode: String? = null
        private var requestBody: RequestBody? = null
        private var useMultipart = false

        fun useMock(useMock: Boolean, mockFile: String? = null): Builder {
            this.useMock = useMock
            this.mockFile = mockFile
            return this
        }

        fun useCache(useCache: Boolean): Builder {
            this.useCache = useCache
            return this
        }

        fun useGateWay(useGateway: Boolean): Builder {
            this.useGateWay = useGateway
            return this
        }

        /**
         * An empty map is ignored and leaves any earlier headers in place; a non-empty map
         * replaces them and is stored by reference.
         */
        fun setHeaders(headers: HashMap<String, String>): Builder {
            if (!CollectionUtil.isEmpty(headers)) {
                this.headers = headers
            }
            return this
        }

        private fun ensureHeaders() {
            if (this.headers == null) {
                this.headers = HashMap()
            }
        }

        private fun ensurePathParams() {
            if (this.queryPaths == null) {
                this.queryPaths = HashMap()
            }
        }

        fun addHeader(name: String, value: String): Builder {
            ensureHeaders()
            this.headers!!.put(name, value)
            return this
        }


        fun addPathParams(name: String, value: String): Builder {
            ensurePathParams()
            this.queryPaths!!.put(name, value)
            return this
        }

        /**
         * Stores the full url and also splits it with Uri.parse into host, path and scheme, so a
         * later setHost, setPath or setScheme overrides the parsed part. A parse failure is only
         * printed and leaves the url stored.
         */
        fun setUrl(url: String?): Builder {
            this.url = url
            try {
                val uri = Uri.parse(url)
                this.setHost(uri.host)
                this.setPath(uri.path)
                this.setScheme(SchemeType.convert(uri.scheme))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return this
        }

        fun setAppCode(appCode: String?): Builder {
            this.appcode = appCode
            return this
        }

        fun setScheme(scheme: SchemeType?): Builder {
            this.scheme = scheme
            return this
        }

        fun setHost(host: String?): Builder {
            this.host = host
            return this
        }

        fun setPath(path: String?): Builder {
            this.path = path
            return this
        }

        fun setContentType(contentType: ContentType?): Builder {
            // A null argument throws NullPointerException here instead of resetting the type to
            // Default.
            this.contentType = contentType!!
            return this
        }

        fun setMethod(method: HttpResponse.HttpMethod?): Builder {
            // Null falls back to GET, so the method is never null.
            if (method == null) {
                this.method = HttpResponse.HttpMethod.GET
            } else {
                this.method = method
            }
            return this
        }

        fun setQueryParams(queryParams: HashMap<String, String>): Builder {
            if (!CollectionUtil.isEmpty(queryParams)) {
                this.queryParams = queryParams
            }
            return this
        }

        private fun ensureQueryParams() {
            if (this.queryParams == null) {
                this.queryParams = HashMap()
            }
        }

        /**
         * The map is typed with non-null values, so the cast lets a null value be stored under
         * name.
         */
        @Suppress("UNCHECKED_CAST")
        fun addQueryParam(name: String, value: String?): Builder {
            ensureQueryParams()
            (this.queryParams!! as MutableMap<String, String?>).put(name, value)
            return this
        }

        fun setRequireToken(requireToken: Boolean): Builder {
            this.requireToken = requireToken
            return this
        }

        fun setJson(json: String?): Builder {
            this.json = json
            return this
        }

        fun setRequestBody(requestBody: RequestBody?): Builder {
            this.requestBody = requestBody
            return this
        }

        /**
         * Serializes jsonBody with the toJson extension and overwrites any string given to
         * setJson; a later setJson likewise overwrites this.
         */
        fun <T> setJsonBody(jsonBody: T): Builder {
            this.json = jsonBody.toJson()
            return this
        }

        fun useMultipart(useMultipart: Boolean): Builder {
            this.useMultipart = useMultipart
            return this
        }

        /**
         * Returns an anonymous JsonRequest tied to this Builder; expected is the only value fixed
         * at build time.
         */
        fun <T : Any> build(expected: KClass<T>): JsonRequest<T> {
            return object : JsonRequest<T> {
                override val expectedCls: KClass<T>
                    get() = expected
                override val method: HttpResponse.HttpMethod
                    get() = this@Builder.method
                override val queryParams: HashMap<String, String>?
                    get() = this@Builder.queryParams
                override fun getJson(): String? = this@Builder.json
                override val headers: HashMap<String, String>?
                    get() = this@Builder.headers
                override val url: String?
                    get() {
                        try {
                            if (!this@Builder.url.isNullOrEmpty())
                                return this@Builder.url
                            var url = "HTTP://"
                            if (this@Builder.scheme?.convertApiScheme() != null) {
                                url = this@Builder.scheme?.convertApiScheme()!!.value
                            }
                            if (this@Builder.host!!.length > 0 && this@Builder.path!!.length > 0) {
                                return url + this@Builder.host + this@Builder.path
                            }

                        } catch (e: Exception) {
                            return this@Builder.url
                        }
                        return this@Builder.url
                    }
                override val scheme: SchemeType?
                    get() = this@Builder.scheme
                override val path: String?
                    get() = this@Builder.path
                override val host: String?
                    get() = this@Builder.host
                override fun getContentType(): ContentType = this@Builder.contentType
                override val queryPaths: HashMap<String, String>?
                    get() = this@Builder.queryPaths
                override fun getAppCode(): String? = this@Builder.appcode
                override fun useCache(): Boolean {
                    return this@Builder.useCache
                }

                override fun useGateWay(): Boolean {
                    return this@Builder.useGateWay
                }

                override fun useMock(): Boolean? {
                    return this@Builder.useMock
                }

                override fun requireToken(): Boolean {
                    return this@Builder.requireToken
                }

                override val mockFile: String?
                    get() = this@Builder.mockFile

                override fun useMultipart(): Boolean {
                    return this@Builder.useMultipart
                }

                override fun getRequestBody(): RequestBody? = this@Builder.requestBody

                override fun verify(): Boolean {
                    // Scheme and host must be non-null and path non-empty; the url field is not
                    // checked, so a request given only setUrl passes only if parsing filled these
                    // parts.
                    if (this.scheme == null || this.host == null || this.path.isNullOrEmpty()) {
                        return false
                    }
                    // GET, DELETE and HEAD fail when the content type is Form or Json; POST, PUT
                    // and PATCH accept any content type.
                    if (this.method == HttpResponse.HttpMethod.GET || this.method == HttpResponse.HttpMethod.DELETE || this.method == HttpResponse.HttpMethod.HEAD) {
                        // 无请求体的方法不允许使用Form/Json类型
                        if (this.getContentType() == ContentType.Form || this.getContentType() == ContentType.Json) {
                            return false
                        }
                    } else if (this.method == HttpResponse.HttpMethod.POST || this.method == HttpResponse.HttpMethod.PUT || this.method == HttpResponse.HttpMethod.PATCH) {
                        if (this.getContentType() == ContentType.Default) {

                        }
                    }
                    return true
                }
            }
        }
    }


}
