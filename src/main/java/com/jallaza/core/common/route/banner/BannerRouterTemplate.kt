/*
 * Builds a route URL string that the parser can read back: a scheme, a host chosen by type, an
 * optional path, then needLogin, event and routeUrl parameters. The Builder stores values, create
 * copies the non-null ones onto a private instance, and toString does all the assembly.
 * Placeholder entries become ${name} values and merge with plain query values. The merged query is
 * appended to routeUrl when one exists; otherwise it becomes the outer query. routeUrl, when
 * present, is the last outer parameter, as the parser's raw split needs.
 */
package com.jallaza.core.common.route.banner

class BannerRouterTemplate private constructor() {
    /**
     * toString always reads this and scheme, so a template built without them throws on access;
     * routeUrl is read only for H5, JS and Weex.
     */
    private lateinit var routeType: BannerRouteType

    private lateinit var scheme: String

    private lateinit var routeUrl: String

    private var routePath: String? = null

    private var needLogin: Boolean = false

    private var placeHolders: Map<String, String?>? = null

    private var queries: Map<String, String?>? = null

    private var eventBundle: EventBundle? = null

    override fun toString(): String {
        val query = mutableMapOf<String, String?>()
        // Each entry maps a query name to a placeholder key. For example, ("uid", "userId") yields
        // uid=${userId}, which the parser's refreshPlaceHolder can fill. Entries with null or
        // empty keys are skipped.
        placeHolders?.also {
            if (it.isNotEmpty()) {
                for (entry in it.entries) {
                    val shortKey = entry.key
                    val longKey = entry.value
                    if (longKey.isNullOrEmpty()) {
                        continue
                    }
                    query[shortKey] = String.format("\${%1\$s}", longKey)
                }
            }
        }
        // Plain queries are merged after placeholders, so a name present in both keeps the plain
        // value.
        queries?.also {
            if (it.isNotEmpty()) {
                query.putAll(it)
            }
        }
        // JS also renders as the h5 host, so the parser reads it back as H5; every other unlisted
        // type uses the native host with no target URL.
        val pair = when (routeType) {
            BannerRouteType.H5 -> "h5" to routeUrl
            BannerRouteType.JS -> "h5" to routeUrl
            BannerRouteType.Weex -> "wx" to routeUrl
            else -> "native" to null
        }
        val builder = StringBuilder().also {
            val header = StringBuilder().append(scheme).append("://").append(pair.first).toString()
            it.append(header)
        }
        routePath?.also {
            builder.append(it)
        }

        val params = mutableListOf<String>()

        if (needLogin) {
            params.add("needLogin=1")
        }

        eventBundle?.also {
            params.add("event=$it")
        }

        val queryString = buildQueryString(query)
        val url = pair.second
        if (url != null) {
            val urlBuilder = StringBuilder("routeUrl=$url")
            if (!queryString.isNullOrEmpty()) {
                if (!urlBuilder.contains("?")) {
                    urlBuilder.append("?")
                } else if (!urlBuilder.endsWith('?') && !urlBuilder.endsWith('&')) {
                    urlBuilder.append("&")
                }
                urlBuilder.append(queryString)
            }
            params.add(urlBuilder.toString())
        } else if (!queryString.isNullOrEmpty()) {
            params.add(queryString)
        }
        if (params.isNotEmpty()) {
            builder.append("?")
            for (param in params) {
                builder.append(param).append("&")
            }
        }
        // Strips the trailing '&' left by the loop.
        return builder.toString().trimLast("&") ?: ""
    }

    /**
     * Skips null and empty values and returns null when nothing is left, e.g. {a=1, b=null, c=""}
     * gives "a=1".
     */
    private fun buildQueryString(queries: Map<String, String?>?): String? {
        if (queries.isNullOrEmpty()) {
            return null
        }
        val builder = StringBuilder().also {
            for (entry in queries.entries) {
                val key = entry.key
                val value = entry.value ?: continue
                if (value.isEmpty()) {
                    continue
                }
                it.append("$key=$value").append("&")
            }
        }
        return builder.toString().trimLast("&")?.trimFirst("&")
    }

    /**
     * Drops one character per step while the string ends with suffix, so it suits one-character
     * suffixes such as "&". For example, "a=1&&" becomes "a=1", and "&" alone becomes null.
     */
    private fun String?.trimLast(suffix: String): String? {
        if (this.isNullOrEmpty()) {
            return null
        }
        if (suffix.isEmpty()) {
            return this
        }
        return if (this.endsWith(suffix, true)) {
            val s = this.substring(0, this.length - 1)
            s.trimLast(suffix)
        } else {
            this
        }
    }

    private fun String?.trimFirst(prefix: String): String? {
        if (this.isNullOrEmpty()) {
            return null
        }
        if (prefix.isEmpty()) {
            return this
        }
        return if (this.startsWith(prefix, true)) {
            val s = this.substring(1)
            s.trimFirst(prefix)
        } else {
            this
        }
    }

    class Builder {
        private var scheme: String? = null

        private var routeType: BannerRouteType? = null

        private var routePath: String? = null

        private var routeUrl: String? = null

        /**
         * Nullable so that create overrides the template's false default only when setNeedLogin
         * was called.
         */
        private var needLogin: Boolean? = null

        private var placeHolders = mutableMapOf<String, String?>()

        private var queries = mutableMapOf<String, String?>()

        private var eventBundle: EventBundle? = null

        fun setScheme(scheme: String): Builder {
            this.scheme = scheme
            return this
        }

        /**
         * Sets the Native type; any routeUrl set earlier is kept, but toString ignores it for
         * Native.
         */
        fun setNativeRoute(routePath: String): Builder {
            this.routeType = BannerRouteType.Native
            this.routePath = routePath
            return this
        }

        fun setRouteURL(type: BannerRouteType, routeUrl: String): Builder {
            this.routeType = type
            this.routeUrl = routeUrl
            return this
        }

        fun setFireEvent(name: String, data: Any? = null): Builder {
            this.eventBundle = EventBundle(name, data)
            return this
        }

        fun addPlaceHolderKV(name: String, placeHolder: String? = null): Builder {
            this.placeHolders[name] = placeHolder
            return this
        }

        fun addQueryParamKV(name: String, value: String? = null): Builder {
            this.queries[name] = value
            return this
        }

        fun setNeedLogin(needLogin: Boolean): Builder {
            this.needLogin = needLogin
            return this
        }

        /**
         * Optional values are copied only when set, so an unset scheme, type or routeUrl stays
         * uninitialized; the two maps are handed over as the same objects.
         */
        fun create(): BannerRouterTemplate = BannerRouterTemplate().also {
            scheme?.also { sche ->
                it.scheme = sche
            }
            routeType?.also { type ->
                it.routeType = type
            }
            routePath?.also { path ->
                it.routePath = path
            }
            routeUrl?.also { url ->
                it.routeUrl = url
            }
            needLogin?.also { flag ->
                it.needLogin = flag
            }
            it.placeHolders = placeHolders
            it.queries = this.queries
            eventBundle?.also { bundle ->
                it.eventBundle = bundle
            }
        }
    }
}
