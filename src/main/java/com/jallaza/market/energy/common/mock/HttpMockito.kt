/*
 * Answers requests from the rxhttp asset mocks. Each call is delegated to that layer's
 * HttpMockito, and the result is wrapped field by field as this layer's IHttpResponse, so callers
 * never see the rxhttp type.
 */
package com.jallaza.market.energy.common.mock

import com.jallaza.market.energy.common.http.base.IHttpResponse
import kotlin.reflect.KClass
import com.jallaza.rxhttp.base.IHttpResponse as MockResponse
import com.jallaza.rxhttp.mock.HttpMockito as AssetMockito

/**
 * Http 请求测试框架: the asset mocks of rxhttp, answered as this layer's responses.
 */
object HttpMockito {

    fun <T : Any> mock(jsonPath: String, clazz: KClass<T>?): IHttpResponse<T> {
        return AssetMockito.mock(jsonPath, clazz).asResponse()
    }

    fun <T : Any> mockList(jsonPath: String, clazz: KClass<T>?): IHttpResponse<List<T>> {
        return AssetMockito.mockList(jsonPath, clazz).asResponse()
    }

    private fun <T> MockResponse<T>.asResponse(): IHttpResponse<T> {
        // Kept in a local because inside the anonymous object, this would mean the new response,
        // not the wrapped one.
        val mocked = this
        return object : IHttpResponse<T> {
            override fun getCode(): Int = mocked.getCode()
            override fun getMessage(): String? = mocked.getMessage()
            override fun getData(): T? = mocked.getData()
        }
    }
}
