/*
 * Describes one HTTP request: where and how to send it, what class to decode, extra headers and
 * query values, and per-request mock, cache and token flags.
 */
package com.jallaza.market.energy.common.http.base

import com.jallaza.market.energy.common.http.entity.HttpResponse
import com.jallaza.sweet.lib.common.util.StringUtil
import kotlin.reflect.KClass

interface IBaseRequest<T : Any> {

    val url: String?

    val method: HttpResponse.HttpMethod

    val expectedCls: KClass<T>?

    fun useMock(): Boolean?

    val mockFile: String?

    val headers: HashMap<String, String>?
    val queryParams: HashMap<String, String?>?

    fun requireToken(): Boolean?


    fun useCache(): Boolean

    /**
     * Returns true only when StringUtil.verifyHttpUrl accepts url and expectedCls is set; the
     * result is never actually null despite the nullable type.
     */
    fun isLegal(): Boolean? {
        return StringUtil.verifyHttpUrl(url) && expectedCls != null && method != null
    }
}
