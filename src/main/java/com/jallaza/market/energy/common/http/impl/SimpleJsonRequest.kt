/*
 * Collects the settings of one JSON HTTP call through chained setters and turns them into a
 * JsonRequest. newBuilder gives a fresh Builder, and each setter stores its value and returns the
 * same Builder. build wraps the Builder in an anonymous JsonRequest whose properties read the
 * Builder's fields on every access rather than copying them. Changes made to the Builder after
 * build therefore show through in requests already built from it.
 */
package com.jallaza.market.energy.common.http.impl

import com.jallaza.market.energy.common.http.base.ExpectType
import com.jallaza.market.energy.common.http.base.JsonRequest
import com.jallaza.market.energy.common.http.entity.HttpResponse.HttpMethod
import com.jallaza.market.energy.common.util.CollectionUtil
import com.jallaza.core.common.util.toJson
import kotlin.reflect.KClass

/**
 * 提供用于构造{JsonRequest}的builder
 *
 */
class SimpleJsonRequest {

    class Builder {
        /**
         * Defaults: a GET call with no cache, no mock, a token required, and the Object expect
         * type.
         */
        private var method: HttpMethod = HttpMethod.GET
        private var useCache:Boolean = false
        private var url: String? = null
        private var headers: HashMap<String, String>? = null
        private var queryParams: HashMap<String, String?>? = null
        private var json: String? = null
        private var requireToken: Boolean = true
        private var useMock = false
        private var mockFile: String? = null
        private var expectType: ExpectType = ExpectType.Object

        /**
         * mockFile falls back to null, so a call that passes only the flag clears a file set
         * earlier.
         */
        fun useMock(useMock: Boolean, mockFile: String?= null): Builder {
            this.useMock = useMock
            this.mockFile = mockFile
            return this
        }

        fun useCache(useCache:Boolean):Builder{
            this.useCache = useCache
            return this
        }

        /**
         * An empty map, as judged by CollectionUtil.isEmpty, leaves earlier headers in place
         * rather than clearing them. A non-empty map is kept by reference, so a later addHeader
         * writes into the caller's own map.
         */
        fun setHeaders(headers: HashMap<String, String>): Builder {
            if (!CollectionUtil.isEmpty(headers)) {
                this.headers = headers
            }
            return this
        }

        /**
         * Creates the map only when it is first needed, so a builder that never gets a header
         * builds a request with null headers.
         */
        private fun ensureHeaders() {
            if (headers == null) {
                headers = hashMapOf()
            }
        }

        fun addHeader(name: String, value: String): Builder {
            ensureHeaders()
            headers!![name] = value
            return this
        }

        fun setUrl(url: String?): Builder {
            this.url = url
            return this
        }

        fun setMethod(method: HttpMethod): Builder {
            this.method = method
            return this
        }

        /**
         * Works like setHeaders: an empty map is ignored, and a non-empty one is kept by reference
         * for addQueryParam to write into.
         */
        fun setQueryParams(queryParams: HashMap<String, String?>): Builder {
            if (!CollectionUtil.isEmpty(queryParams)) {
                this.queryParams = queryParams
            }
            return this
        }

        private fun ensureQueryParams() {
            if (queryParams == null) {
                queryParams = hashMapOf()
            }
        }

        /**
         * A null value is stored as an entry with a null value, not skipped.
         */
        fun addQueryParam(name: String, value: String?): Builder {
            ensureQueryParams()
            queryParams!![name] = value
            return this
        }

        fun setRequireToken(requireToken: Boolean): Builder {
            this.requireToken = requireToken
            return this
        }

        /**
         * Shares the json field with setJsonBody, so whichever of the two is called last sets the
         * body.
         */
        fun setJson(json: String?): Builder {
            this.json = json
            return this
        }

        /**
         * Serializes the value with the toJson extension at the time of the call. Later changes to
         * the object do not reach the stored string.
         */
        fun <T> setJsonBody(jsonBody: T): Builder {
            this.json = jsonBody.toJson()
            return this
        }

        /**
         * expected fixes T for the result; for example, build(Foo::class) gives a JsonRequest<Foo>
         * whose expectedCls is Foo::class.
         */
        fun <T : Any> build(expected: KClass<T>): JsonRequest<T> {
            return object : JsonRequest<T> {
                override val expectedCls: KClass<T>
                    get() = expected
                override fun useCache(): Boolean = this@Builder.useCache
                override val method: HttpMethod
                    get() = this@Builder.method
                override val url: String?
                    get() = this@Builder.url
                override val headers: HashMap<String, String>?
                    get() = this@Builder.headers
                override val queryParams: HashMap<String, String?>?
                    get() = this@Builder.queryParams
                override val json: String?
                    get() = this@Builder.json
                override fun requireToken(): Boolean = this@Builder.requireToken
                override fun useMock(): Boolean = this@Builder.useMock
                override val mockFile: String?
                    get() = this@Builder.mockFile
            }
        }
    }

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
