/*
 * Describes one call to be sent through the gateway: scheme, host, path, method, content type,
 * four parameter groups kept in separate maps, and a raw body. Instances come only from
 * Builder.build, which checks the required fields and the method/content-type pairing and returns
 * null when a check fails. parseRequest fills a Builder from a fastjson object or string and then
 * builds. build copies the builder's maps into the request's own maps, so later builder calls do
 * not change a request already built.
 */
package com.jallaza.normelio.kit.gateway

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class GatewayRequest private constructor() {

    /**
     * Set once inside build, after verify has confirmed each value is present; the private setters
     * keep them fixed afterwards.
     */
    lateinit var scheme: SchemeType
        private set
    lateinit var host: String
        private set
    lateinit var path: String
        private set
    lateinit var method: Method
        private set
    lateinit var contentType: ContentType
        private set
    /**
     * Each map starts empty and is filled only by build; values may be null, and keys may be empty
     * when they were added through addParams.
     */
    private var paths: MutableMap<String, String?> = mutableMapOf()
    private var queries: MutableMap<String, String?> = mutableMapOf()
    private var headers: MutableMap<String, String?> = mutableMapOf()
    private var bodies: MutableMap<String, String?> = mutableMapOf()
    var body: String? = null
        private set

    /**
     * Returns null when there are no headers; otherwise lists them in the map's insertion order,
     * skipping empty keys, so a map holding only an empty key yields an empty list rather than
     * null.
     */
    fun getHeaders(): List<Entry>? {
        return if (this.headers.isEmpty()) {
            null
        } else {
            val list = mutableListOf<Entry>()
            this.headers.forEach { entry ->
                if (!entry.key.isNullOrEmpty()) {
                    list.add(Entry(entry.key, entry.value))
                }
            }
            return list
        }
    }

    /**
     * Uses the same empty-map and empty-key rules as getHeaders, here for path parameters;
     * getQueries and getBodies below do the same for their maps.
     */
    fun getPaths(): List<Entry>? {
        return if (this.paths.isEmpty()) {
            null
        } else {
            val list = mutableListOf<Entry>()
            this.paths.forEach { entry ->
                if (!entry.key.isNullOrEmpty()) {
                    list.add(Entry(entry.key, entry.value))
                }
            }
            return list
        }
    }

    fun getQueries(): List<Entry>? {
        return if (this.queries.isEmpty()) {
            null
        } else {
            val list = mutableListOf<Entry>()
            this.queries.forEach { entry ->
                if (!entry.key.isNullOrEmpty()) {
                    list.add(Entry(entry.key, entry.value))
                }
            }
            return list
        }
    }

    fun getBodies(): List<Entry>? {
        return if (this.bodies.isEmpty()) {
            null
        } else {
            val list = mutableListOf<Entry>()
            this.bodies.forEach { entry ->
                if (!entry.key.isNullOrEmpty()) {
                    list.add(Entry(entry.key, entry.value))
                }
            }
            return list
        }
    }


    /**
     * Every field stays nullable until build, so setters accept null and leave the check to
     * verify; contentType starts as ContentType.Default, which lets GET, DELETE and HEAD pass
     * without setting it, while POST, PUT and PATCH must set another value.
     */
    class Builder {
        private var scheme: SchemeType? = null
        private var host: String? = null
        private var path: String? = null
        private var method: Method? = null
        private var contentType: ContentType? = ContentType.Default
        /**
         * Stay null until the first parameter of that type is added, when ensureParams creates
         * them.
         */
        private var paths: MutableMap<String, String?>? = null
        private var queries: MutableMap<String, String?>? = null
        private var headers: MutableMap<String, String?>? = null
        private var bodies: MutableMap<String, String?>? = null
        private var body: String? = null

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

        fun setMethod(method: Method?): Builder {
            this.method = method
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

        fun build(): GatewayRequest? {
            if (!this.verify()) {
                return null
            }

            // The non-null assertions rely on verify having rejected any missing scheme, host,
            // path, method or content type.
            return GatewayRequest().apply {
                this.scheme = this@Builder.scheme!!
                this.host = this@Builder.host!!
                this.path = this@Builder.path!!
                this.method = this@Builder.method!!
                this.contentType = this@Builder.contentType!!

                if (!this@Builder.paths.isNullOrEmpty()) {
                    this.paths.putAll(this@Builder.paths!!)
                }
                if (!this@Builder.queries.isNullOrEmpty()) {
                    this.queries.putAll(this@Builder.queries!!)
                }
                if (!this@Builder.headers.isNullOrEmpty()) {
                    this.headers.putAll(this@Builder.headers!!)
                }
                if (!this@Builder.bodies.isNullOrEmpty()) {
                    this.bodies.putAll(this@Builder.bodies!!)
                }
                this.body = this@Builder.body
            }
        }

        /**
         * Drops the pair silently when key or value is null or empty, so addParam(ParamType.Query,
         * "page", "") leaves the query map untouched; a repeated key replaces the earlier value.
         */
        fun addParam(type: ParamType, key: String?, value: String?): Builder {
            if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
                return this
            }

            ensureParams(type).put(key, value)
            return this
        }

        /**
         * Unlike addParam, copies entries without filtering, so null values and empty keys can
         * enter the map; a null or empty map changes nothing and creates no map.
         */
        fun addParams(type: ParamType, map: Map<String, String?>?): Builder {
            if (map.isNullOrEmpty()) {
                return this
            }
            ensureParams(type).putAll(map)
            return this
        }

        /**
         * Returns the existing map for the type, or creates one, stores it in the matching field
         * and returns it.
         */
        private fun ensureParams(type: ParamType): MutableMap<String, String?> {
            return when (type) {
                ParamType.Path -> this.paths ?: mutableMapOf<String, String?>().also { this.paths = it }
                ParamType.Header -> this.headers ?: mutableMapOf<String, String?>().also { this.headers = it }
                ParamType.Query -> this.queries ?: mutableMapOf<String, String?>().also { this.queries = it }
                ParamType.Body -> this.bodies ?: mutableMapOf<String, String?>().also { this.bodies = it }
            }
        }

        // GET/DELETE/HEAD may not use a form or JSON content type; POST/PUT/PATCH need one other than Default
        private fun verify(): Boolean {
            // host only has to be non-null, while path must also be non-empty.
            if (this.scheme == null || this.host == null || this.path.isNullOrEmpty() ||
                      this.method == null || this.contentType == null) {
                return false
            }
            if ((this.method == Method.GET || this.method == Method.DELETE || this.method == Method.HEAD)
                      && (this.contentType == ContentType.Form || this.contentType == ContentType.Json)) {
                return false
            }
            // For example, a POST with no setContentType call keeps ContentType.Default, fails
            // here, and makes build return null.
            if ((this.method == Method.POST || this.method == Method.PUT || this.method == Method.PATCH)
                      && (this.contentType == ContentType.Default)) {
                return false
            }
            return true
        }
    }

    companion object {

        /**
         * Reads the top-level keys scheme, host, path, method, contentType, params and body;
         * method text that matches no Method becomes null and so makes build return null.
         */
        fun parseRequest(obj: JSONObject): GatewayRequest? {
            val builder = Builder()

            val scheme = obj.getString("scheme")
            val host = obj.getString("host")
            val path = obj.getString("path")
            val method = obj.getString("method")
            val contentType = obj.getString("contentType")
            val params = obj.getJSONObject("params")
            // A missing or null body becomes an empty string rather than null.
            val body = obj.getString("body") ?: ""

            // params may hold objects under path, query, head and body; for example
            // {"query":{"page":2}} adds the query entry page="2". The body read inside this block
            // is the params object, separate from the top-level body string passed to setBody.
            if (params != null) {
                val paths = params.getJSONObject("path")
                builder.addParams(ParamType.Path, parseParams(paths))

                val query = params.getJSONObject("query")
                builder.addParams(ParamType.Query, parseParams(query))

                val header = params.getJSONObject("head")
                builder.addParams(ParamType.Header, parseParams(header))

                val body = params.getJSONObject("body")
                builder.addParams(ParamType.Body, parseParams(body))
            }
            builder.setScheme(SchemeType.convert(scheme))
            builder.setHost(host)
            builder.setPath(path)
            builder.setMethod(Method.convert(method))
            builder.setContentType(ContentType.convert(contentType))
            builder.setBody(body)
            return builder.build()
        }

        private fun parseParams(obj: JSONObject?): Map<String, String?>? {
            // Returns null for a missing or empty object, which addParams then ignores; otherwise
            // each value becomes its toString text, null stays null, and empty keys are skipped.
            if (obj == null || obj.size == 0) {
                return null
            }
            val params = mutableMapOf<String, String?>()
            obj.entries.forEach {
                if (it.key.isNullOrEmpty()) {
                    return@forEach
                }
                params[it.key] = it.value?.toString()
            }
            return params
        }

        fun parseRequest(jsonStr: String?): GatewayRequest? {
            if (jsonStr.isNullOrEmpty()) {
                return null
            }
            // The parse call is not wrapped, so any exception it throws on malformed text reaches
            // the caller.
            val obj = JSON.parseObject(jsonStr)
            return parseRequest(obj)
        }

    }
}
