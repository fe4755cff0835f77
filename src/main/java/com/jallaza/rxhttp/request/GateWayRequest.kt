/*
 * Turns a gateway payload (a JSON string or any object fastjson can serialize) plus a base URL
 * into a GatewayRequest whose properties can only be set through its Builder. parseRequest
 * converts the payload to a JSONObject, then reads host, path, method, content type, parameter
 * sections, headers and body from it. It feeds these values to a Builder, whose build checks them
 * with verify and copies them into a new request. The request exposes its four parameter maps as
 * Entry lists. Parse exceptions in the Any entry point and failed validation both yield null
 * rather than an exception.
 */
package com.jallaza.rxhttp.request

import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.jallaza.rxhttp.ContentType
import com.jallaza.normelio.kit.gateway.Entry
import com.jallaza.rxhttp.Method
import com.jallaza.rxhttp.ParamType
import com.jallaza.rxhttp.SchemeType
import com.jallaza.rxhttp.util.UrlUtil
import java.net.URL

/**
 * Namespace only; it holds no state, and everything lives in the nested GatewayRequest.
 */
object GateWayRequest {

    /**
     * The private constructor means instances come only from Builder.build, which sets every
     * lateinit property before returning, so reading them on a returned request cannot throw.
     */
    class GatewayRequest private constructor() {

        companion object {
            /**
             * 根据baseUrl和下发json解析网关请求对象
             */
            fun parseRequest(
                baseUrl: String?, paramsJson: Any?, isWeex: Boolean?
            ): GatewayRequest? {
                // A null payload is not an error; it simply yields no request.
                if (paramsJson == null) {
                    return null
                }
                return try {
                    // Non-string payloads (maps, beans) are round-tripped through a JSON string,
                    // so both shapes reach the JSONObject overload; a malformed string or anything
                    // that overload throws is caught below and becomes null.
                    val json = when (paramsJson) {
                        is String -> com.alibaba.fastjson.JSON.parseObject(
                            paramsJson
                        )
                        else -> com.alibaba.fastjson.JSON.parseObject(
                            com.alibaba.fastjson.JSON.toJSONString(paramsJson)
                        )
                    }
                    parseRequest(baseUrl, json, isWeex)
                } catch (e: Exception) {
                    null
                }
            }

            fun safetyParseScheme(baseUrl: String?): String? {
                if (baseUrl.isNullOrEmpty()) {
                    return null
                }
                return try {
                    Uri.parse(baseUrl).scheme
                } catch (e: Exception) {
                    null
                }
            }

            /**
             * Fills a Builder from the payload. Parameter maps are added in a fixed order, and
             * later additions overwrite earlier ones for the same key: "headers" overrides
             * params.head, and query parameters taken from baseUrl override params.query. Example:
             * params.head {"k":"1"} plus headers {"k":"2"} give a single header k=2.
             */
            fun parseRequest(
                baseUrl: String?, json: JSONObject, isWeex: Boolean?
            ): GatewayRequest? {
                val builder = Builder()
                val host = json.getString("host")

                val path = json.getString("path")
                // A missing appCode becomes an empty string rather than null.
                val appCode = (json.getString("appCode") ?: "")
                //解析URL
                var query: MutableMap<String, String?> = mutableMapOf()
                // Only when the payload has no host is baseUrl used as the source of query
                // parameters; if it is not a valid URL, the exception is printed and query stays
                // empty.
                if (host.isNullOrEmpty()) {
                    val url: URL?
                    try {
                        url = URL(baseUrl)
                        query = if (UrlUtil.parse(baseUrl).params != null) {
                            UrlUtil.parse(baseUrl).params
                        } else {
                            mutableMapOf()
                        }
                        url.host
                        url.path
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val method = json.getString("method")
                val contentType = json.getString("content-type")
                val params = json.getJSONObject("params")
                // A missing body becomes "" so the body handed to the builder on this path is
                // never null.
                val body = json.getString("body") ?: ""
                val headers = json.getJSONObject("headers")

                if (params != null) {
                    // Each params section maps to its own ParamType; note that the payload key for
                    // headers is "head", not "header".
                    builder.addParams(ParamType.Path, getParams(params.getJSONObject("path")))
                    builder.addParams(ParamType.Query, getParams(params.getJSONObject("query")))
                    builder.addParams(ParamType.Header, getParams(params.getJSONObject("head")))
                    builder.addParams(ParamType.Body, getParams(params.getJSONObject("body")))
                }

                if (headers != null) {
                    builder.addParams(ParamType.Header, getParams(headers))
                }

                if (query.isNotEmpty()) {
                    builder.addParams(ParamType.Query, query)
                }

                // Scheme always comes from baseUrl. Host and path come from the payload when it has
                // a "host", otherwise from baseUrl. A missing path makes build() return null.
                builder.setUrl(baseUrl)
                if (!host.isNullOrEmpty()) {
                    builder.setHost(host)
                    builder.setPath(path)
                }
                builder.setAppCode(appCode)
                builder.setMethod(Method.convert(method))
                builder.setContentType(ContentType.convert(contentType))
                builder.setBody(body)
                return builder.build()
            }

            /**
             * Flattens one JSON object to a string map, keeping key order, skipping empty keys and
             * keeping null values as null; e.g. {"a":1,"":2,"b":null} gives {a="1", b=null}.
             * Returns null for a missing or empty object, so addParams treats it as nothing to
             * add.
             */
            private fun getParams(jsonObject: JSONObject?): Map<String, String?>? {
                if (jsonObject == null || jsonObject.size == 0) {
                    return null
                }
                val map: MutableMap<String, String?> = LinkedHashMap()
                for ((key, value) in jsonObject.entries) {
                    if (!key.isNullOrEmpty()) {
                        //可能出现value是null，所以这里做个判空
                        map[key] = value?.toString()
                    }
                }
                return map
            }
        }


        /**
         * Defaults to Https, though build always overwrites it with the builder's scheme.
         */
        var scheme: SchemeType = SchemeType.Https
            private set
        lateinit var host: String
            private set
        var appCode: String? = null
            private set
        lateinit var path: String
            private set
        lateinit var method: Method
            private set
        lateinit var contentType: ContentType
            private set
        var body: String? = null
            private set

        /**
         * These backing maps keep insertion order; they are filled only by build and exposed only
         * as Entry lists through the getters below.
         */
        private val headers: MutableMap<String, String?> = LinkedHashMap()
        private val paths: MutableMap<String, String?> = LinkedHashMap()
        private val queries: MutableMap<String, String?> = LinkedHashMap()
        private val bodies: MutableMap<String, String?> = LinkedHashMap()

        /**
         * Returns null rather than an empty list when there are no headers, and skips empty keys;
         * getPaths, getQueries and getBodies follow the same rules for their maps.
         */
        fun getHeaders(): List<Entry>? {
            if (headers.isEmpty()) {
                return null
            }
            val list = mutableListOf<Entry>()
            for ((key, value) in headers) {
                if (!key.isNullOrEmpty()) {
                    list.add(Entry(key, value))
                }
            }
            return list
        }

        fun getPaths(): List<Entry>? {
            if (paths.isEmpty()) {
                return null
            }
            val list = mutableListOf<Entry>()
            for ((key, value) in paths) {
                if (!key.isNullOrEmpty()) {
                    list.add(Entry(key, value))
                }
            }
            return list
        }

        fun getQueries(): List<Entry>? {
            if (queries.isEmpty()) {
                return null
            }
            val list = mutableListOf<Entry>()
            for ((key, value) in queries) {
                if (!key.isNullOrEmpty()) {
                    list.add(Entry(key, value))
                }
            }
            return list
        }

        fun getBodies(): List<Entry>? {
            if (bodies.isEmpty()) {
                return null
            }
            val list = mutableListOf<Entry>()
            for ((key, value) in bodies) {
                if (!key.isNullOrEmpty()) {
                    list.add(Entry(key, value))
                }
            }
            return list
        }


        class Builder {

            /**
             * These defaults let a caller skip setScheme and setContentType; setUrl replaces the
             * scheme with whatever SchemeType.convert returns for the URL.
             */
            private var scheme: SchemeType? = SchemeType.Https
            private var host: String? = null
            private var url: String? = null
            private var path: String? = null
            private var method: Method? = null
            private var appCode: String? = null
            private var contentType: ContentType? = ContentType.Default

            private var body: String? = null

            /**
             * Created lazily by ensureParams, so null means nothing was added for that type.
             */
            private var headers: MutableMap<String, String?>? = null
            private var paths: MutableMap<String, String?>? = null
            private var queries: MutableMap<String, String?>? = null
            private var bodies: MutableMap<String, String?>? = null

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

            /**
             * Overwrites host, path and scheme from the URL, so calling setHost or setPath before
             * setUrl has no lasting effect; parseRequest calls it first and then applies the
             * payload host and path. If parsing throws, the exception is printed and earlier
             * values remain. A URL without a host, such as a relative one, leaves host null, and
             * build then returns null.
             */
            fun setUrl(baseUrl: String?): Builder {
                url = baseUrl
                try {
                    val uri = Uri.parse(baseUrl)
                    setHost(uri.host)
                    setPath(uri.path)
                    setScheme(SchemeType.convert(uri.scheme))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return this
            }

            fun setMethod(method: Method?): Builder {
                this.method = method
                return this
            }

            fun setAppCode(appcode: String?): Builder {
                this.appCode = appcode
                return this
            }

            fun setContentType(contentType: ContentType?): Builder {
                this.contentType = contentType
                return this
            }

            fun setBody(body: String?): Builder {
                this.body = body
                return this
            }

            /**
             * Returns null when verify rejects the state; once it passes, the !! reads below
             * cannot fail. Empty parameter maps are not copied, so the request's getters return
             * null for them.
             */
            fun build(): GatewayRequest? {
                if (!verify()) {
                    return null
                }

                val gatewayRequest = GatewayRequest()
                gatewayRequest.scheme = scheme!!
                gatewayRequest.host = host!!
                gatewayRequest.path = path!!
                gatewayRequest.method = method!!
                gatewayRequest.contentType = contentType!!
                if (!paths.isNullOrEmpty()) {
                    gatewayRequest.paths.putAll(paths!!)
                }

                if (!queries.isNullOrEmpty()) {
                    gatewayRequest.queries.putAll(queries!!)
                }

                if (!headers.isNullOrEmpty()) {
                    gatewayRequest.headers.putAll(headers!!)
                }

                if (!bodies.isNullOrEmpty()) {
                    gatewayRequest.bodies.putAll(bodies!!)
                }
                gatewayRequest.body = this.body
                return gatewayRequest
            }

            /**
             * Unlike addParams, this silently drops an empty key or an empty value; addParams
             * copies its map as is, including null values.
             */
            fun addParam(type: ParamType, key: String?, value: String?): Builder {
                if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                    ensureParams(type)[key] = value
                }
                return this
            }

            fun addParams(type: ParamType, map: Map<String, String?>?): Builder {
                if (map.isNullOrEmpty()) {
                    return this
                }
                ensureParams(type).putAll(map)
                return this
            }

            /**
             * Creates the map for the type on first use and returns the live map, so writes go
             * straight into the builder's state.
             */
            private fun ensureParams(type: ParamType): MutableMap<String, String?> {
                when (type) {
                    ParamType.Path -> if (paths == null) {
                        paths = LinkedHashMap()
                    }
                    ParamType.Query -> if (queries == null) {
                        queries = LinkedHashMap()
                    }
                    ParamType.Header -> if (headers == null) {
                        headers = LinkedHashMap()
                    }
                    ParamType.Body -> if (bodies == null) {
                        bodies = LinkedHashMap()
                    }
                }
                return when (type) {
                    ParamType.Path -> paths!!
                    ParamType.Query -> queries!!
                    ParamType.Header -> headers!!
                    ParamType.Body -> bodies!!
                }
            }


            /**
             * Accepts only a complete, consistent state: scheme and host non-null (an empty host
             * passes), path non-empty, and method and content type set. GET, DELETE and HEAD may
             * not carry Form or Json, and POST, PUT and PATCH need a content type other than
             * Default. Example: GET with Default passes, POST with Json passes, POST with Default
             * fails.
             */
            private fun verify(): Boolean {
                if (scheme == null || host == null || path.isNullOrEmpty()) {
                    return false
                }
                if (method == null || contentType == null) {
                    return false
                }
                if (method == Method.GET || method == Method.DELETE || method == Method.HEAD) {
                    if (contentType == ContentType.Form || contentType == ContentType.Json) {
                        return false
                    }
                }
                return if ((method == Method.POST || method == Method.PUT || method == Method.PATCH) && contentType == ContentType.Default) {
                    false
                } else {
                    true
                }
            }
        }
    }
}
