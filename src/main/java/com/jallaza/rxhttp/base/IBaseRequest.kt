/*
 * Describes one HTTP request. Its target is either a full url, which the docs prefer, or a host
 * plus path, with path parameters and a scheme. It also carries the method, headers, query
 * parameters, body and expected result class, plus flags for token, mock, cache, gateway and
 * multipart. Implementations supply every value; only isLegal has a default body.
 */
package com.jallaza.rxhttp.base

import com.jallaza.rxhttp.ContentType
import com.jallaza.rxhttp.SchemeType
import com.jallaza.rxhttp.entity.HttpResponse
import com.jallaza.rxhttp.util.StringUtil
import kotlin.reflect.KClass
import okhttp3.RequestBody

/**
 * descirbe:请求基础参数
 * DATA - T
 */
interface IBaseRequest<T : Any> {

    val mockFile: String?

    /**
     * 请求的类型 POST or GET
     */
    val method: HttpResponse.HttpMethod

    /**
     * 请求头
     */
    val headers: HashMap<String, String>?

    /**
     * 请求的url，若url不为空，则会被限制为首选
     */
    val url: String?

    /**
     * 请求的域名，若域名和path都不为空时，则用域名和path拼接生成请求的url，否则通过url发起请求
     */
    val host: String?

    /**
     * 请求的网关path,若域名和path都不为空时，则用域名和path拼接生成请求的url，否则通过url发起请求
     */
    val path: String?

    /**
     * get类型参数,该字段必须参数不为空
     */
    val queryParams: HashMap<String, String>?

    /**
     * 网关的 path类型参数
     */
    val queryPaths: HashMap<String, String>?

    /**
     * 请求的类型 http or https
     */
    val scheme: SchemeType?

    /**
     * post类型参数
     */
    fun getRequestBody(): RequestBody?

    /**
     * 馈期望返回的结果class
     */
    val expectedCls: KClass<T>?

    /**
     * 请求是否需要添加token
     */
    fun requireToken(): Boolean?

    /**
     * 请求是否使用Mock
     */
    fun useMock(): Boolean?

    /**
     * 是否使用缓存
     */
    fun useCache(): Boolean

    /**
     * 是否走网关
     */
    fun useGateWay(): Boolean

    /**
     * 请求报文类型
     */
    fun getContentType(): ContentType?

    /**
     * 请求是否满足条件
     *  url为合法Http请求 并且 希望期望获得的结果类型不为空 并且请求方法不为空
     */
    fun isLegal(): Boolean? {
        // The checks run in order and stop at the first failure: the url must pass
        // StringUtil.verifyHttpUrl, then expectedCls must be set. Host and path are not considered
        // here, and this default never returns null.
        return when {
            !StringUtil.verifyHttpUrl(url) -> false
            expectedCls == null -> false
            method == null -> false
            else -> true
        }
    }

    /**
     * 请求是否合法
     */
    fun verify(): Boolean

    /**
     * 是否使用分段上传请求
     */
    fun useMultipart(): Boolean

    /**
     * 网关的应用appcode
     */
    fun getAppCode(): String?
}
