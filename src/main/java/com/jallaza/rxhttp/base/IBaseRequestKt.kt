/*
 * Produces a request that matches the receiver except that its url is the given one. Each other
 * member is read once up front, and an anonymous object returns the captured values. A JsonRequest
 * receiver gets a JsonRequest copy, so its JSON string is kept and type checks on the result still
 * match.
 */
package com.jallaza.rxhttp.base

import com.jallaza.rxhttp.ContentType
import com.jallaza.rxhttp.SchemeType
import com.jallaza.rxhttp.entity.HttpResponse
import kotlin.reflect.KClass
import okhttp3.RequestBody

/**
 * descirbe：修改请求链接
 *
 */
internal fun <R : Any, T : IBaseRequest<R>> T.convert(intactUrl: String?): IBaseRequest<R> {

    // Equal strings, or both null, return the receiver itself with nothing captured, so callers
    // cannot rely on getting a new object.
    if (url == intactUrl) {
        return this
    }
    // the copy keeps the values the original request had at this point
    val originalExpectedCls = expectedCls
    // Maps such as headers, queryParams and queryPaths are captured by reference, so later edits
    // to them show in both the receiver and the copy.
    val originalHeaders = headers
    val originalMethod = method
    val originalMockFile = mockFile
    val originalQueryParams = queryParams
    val originalQueryPaths = queryPaths
    // Each method is called once here; the copy keeps reporting these results even if the receiver
    // would answer differently later.
    val originalRequireToken = requireToken()
    val originalUseCache = useCache()
    val originalUseGateWay = useGateWay()
    val originalUseMock = useMock()
    val originalVerify = verify()
    val originalHost = host
    val originalPath = path
    val originalScheme = scheme
    val originalAppCode = getAppCode()
    val originalContentType = getContentType()
    val originalUseMultipart = useMultipart()
    // The same RequestBody object is returned on every call to the copy's getRequestBody.
    val originalRequestBody = getRequestBody()
    // The type is checked on the receiver; without this branch a JSON request would lose getJson
    // and no longer pass an is JsonRequest check.
    return if (this is JsonRequest<*>) {
        val originalJson = getJson()
         object : JsonRequest<R> {

            override fun getJson(): String? {
                return originalJson
            }

            override val expectedCls: KClass<R>?
                get() = originalExpectedCls

            override val headers: HashMap<String, String>?
                get() = originalHeaders

            override val method: HttpResponse.HttpMethod
                get() = originalMethod

            override val mockFile: String?
                get() = originalMockFile

            override val queryParams: HashMap<String, String>?
                get() = originalQueryParams

            override fun getRequestBody(): RequestBody? {
                return originalRequestBody
            }

            override fun requireToken(): Boolean? {
                return originalRequireToken
            }

            override fun useCache(): Boolean {
                return originalUseCache
            }

            override fun useMock(): Boolean? {
                return originalUseMock
            }

            // This is the only member not taken from the receiver. isLegal is not overridden, so
            // on the copy it checks this new url.
            override val url: String?
                get() = intactUrl

            override val host: String?
                get() = originalHost

            override val path: String?
                get() = originalPath

            override val scheme: SchemeType?
                get() = originalScheme

            override fun getAppCode(): String? {
                return originalAppCode
            }

            override fun getContentType(): ContentType? {
                return originalContentType
            }

            override val queryPaths: HashMap<String, String>?
                get() = originalQueryPaths

            override fun verify(): Boolean {
                return originalVerify
            }

            override fun useMultipart(): Boolean {
                return originalUseMultipart
            }

            override fun useGateWay(): Boolean {
                return originalUseGateWay
            }

        }
    } else {
         // This object has the same members as the JsonRequest copy except getJson. Any abstract
         // member added to IBaseRequest must be captured and overridden in both objects.
         object : IBaseRequest<R> {

            override val expectedCls: KClass<R>?
                get() = originalExpectedCls

            override val headers: HashMap<String, String>?
                get() = originalHeaders

            override val method: HttpResponse.HttpMethod
                get() = originalMethod

            override val mockFile: String?
                get() = originalMockFile

            override val queryParams: HashMap<String, String>?
                get() = originalQueryParams

            override fun getRequestBody(): RequestBody? {
                return originalRequestBody
            }

            override fun requireToken(): Boolean? {
                return originalRequireToken
            }

            override fun useCache(): Boolean {
                return originalUseCache
            }

            override fun useMock(): Boolean? {
                return originalUseMock
            }

            override val url: String?
                get() = intactUrl

            override val host: String?
                get() = originalHost

            override val path: String?
                get() = originalPath

            override val scheme: SchemeType?
                get() = originalScheme

            override fun getAppCode(): String? {
                return originalAppCode
            }

            override fun getContentType(): ContentType? {
                return originalContentType
            }


            override val queryPaths: HashMap<String, String>?
                get() = originalQueryPaths

            override fun useGateWay(): Boolean {
                return originalUseGateWay
            }

            override fun verify(): Boolean {
                return originalVerify
            }

            override fun useMultipart(): Boolean {
                return originalUseMultipart
            }
        }
    }
}
