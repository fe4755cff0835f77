/*
 * Builds an IBaseRequest<String> with SimpleJsonRequest.Builder from a JSON description of a
 * gateway call. The first parseRequest turns a JSON string or any object into a fastjson
 * JSONObject. The second reads method, content-type, appCode, an optional requestBody and the
 * params, headers and body keys. parseParams copies each JSONObject's entries into the builder as
 * path, header or query parameters, and when no host is given the url's own query parameters are
 * added too.
 */
package com.jallaza.rxhttp

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.entity.HttpResponse
import com.jallaza.rxhttp.impl.SimpleJsonRequest
import com.jallaza.rxhttp.util.JsonUtil
import com.jallaza.rxhttp.util.UrlUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import okhttp3.RequestBody
import java.net.URL

class GatewayRequest private constructor() {
    companion object {

        fun parseRequest(
            url: String?,
            obj: Any?,
            isWeex: Boolean?
        ): IBaseRequest<String>? {
            // A null object gives no request. Any exception, from malformed JSON or from building
            // in the overload below, also becomes null.
            if (obj == null) {
                return null
            }
            return try {

                val data = if (obj is String) {
                    JSON.parseObject(obj)
                } else {
                    JSON.parseObject(
                        JSON.toJSONString(obj)
                    )
                }
                parseRequest(url, data, isWeex);
            } catch (e: Exception) {
                null
            }
        }


        /**
         * 将请求 json 组装为网关请求
         *
         * @param obj request json
         * @param isWeex is from weex?
         */
        fun parseRequest(
            url: String?,
            obj: JSONObject,
            isWeex: Boolean?
        ): IBaseRequest<String> {
            val build = SimpleJsonRequest.newBuilder()
            val host: String? = obj.getString("host")
            obj.getString("path")
            // A missing appCode becomes an empty string, so setAppCode always gets a non-null
            // value.
            val appCode: String = obj.getString("appCode") ?: ""
            var json = ""
            var queryparams: Map<String?, String?> = HashMap()
            // host 为空时从 url 中取查询参数
            if (host.isNullOrEmpty()) {
                // A null or malformed url makes URL() throw; the trace is printed and queryparams
                // stays empty, so building goes on without url parameters.
                try {
                    val uri = URL(url);
                    if (UrlUtil.parse(url).params != null) {
                        queryparams = UrlUtil.parse(url).params
                    }
                    uri.host
                    uri.path
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val method = obj.getString("method")
            var contentType = obj.getString("content-type")
            // When the method converts to POST and no content-type is given, Json is assumed.
            // Other methods without one pass null, which ContentType.convert turns into Default.
            if(contentType.isNullOrEmpty()&&HttpResponse.HttpMethod.convert(method) == HttpResponse.HttpMethod.POST){
                contentType="Json"
            }
            /**
             * requestBody 存在时直接以其作为请求体
             */
            var requestBody:RequestBody? =null;
            try {
                // Any failure converting requestBody is swallowed and leaves it null, so the
                // request is instead assembled from params, headers and body.
                requestBody = JsonUtil.convert(obj.getString("requestBody"), RequestBody::class)
            }catch (e:Exception){

            }
            if (requestBody == null) {
                LogUtil.t("SWGatewayComponent").d("contentType = "+contentType + " + method = " + method)
                /**
                 * 其他方式请求组装 url param body
                 */
                val param = obj.getJSONObject("params");
                // The body is taken as raw text; without it json stays empty.
                val body: String? = obj.getString("body")
                if (body != null) {
                    json = body
                }
                // Top-level headers and params.head are both added as Header parameters to the
                // same builder, top-level ones first.
                val headers = obj.getJSONObject("headers");              //header 属于特殊key
                if (headers != null) {
                    parseParams(build, ParamType.Header, headers)
                }
                if (param != null) {
                    // Each of path, query and head is optional, since parseParams returns at once
                    // for a null or empty object.
                    parseParams(build, ParamType.Path, param.getJSONObject("path"))
                    parseParams(build, ParamType.Query, param.getJSONObject("query"))
                    parseParams(build, ParamType.Header, param.getJSONObject("head"))
                }

                /**
                 * 将 url 中的查询参数加入请求
                 */
                if (!queryparams.isEmpty()) {
                    // Url query parameters are added after those from params.query, and entries
                    // with a null or empty key are skipped.
                    var names = queryparams.entries.iterator()
                    var name: Map.Entry<String?, String?>;
                    while (names.hasNext()) {
                        name = names.next()
                        var key = name.key
                        if (!key.isNullOrEmpty()) {
                            build.addQueryParam(key, name.value!!)
                        }
                    }
                }

            }
            // These setters run in both cases. A given requestBody replaces json, so body, headers
            // and params only shape requests that lack one.
            build.setUrl(url)
            build.setAppCode(appCode)
            build.setMethod(HttpResponse.HttpMethod.convert(method));
            build.setContentType(ContentType.convert(contentType))
            if (requestBody != null) {
                build.setRequestBody(requestBody)
            } else {
                build.setJson(json)
            }
            return build.build(String::class)
        }

        /***
         * 参数封装
         */
        fun parseParams(
            build: SimpleJsonRequest.Builder,
            path: ParamType,
            obj: JSONObject?
        ): SimpleJsonRequest.Builder {
            // Null or empty input leaves the builder unchanged. The same builder is returned in
            // every case so calls can be chained.
            if (obj == null || obj.size == 0) {
                return build
            }
            val names = obj.entries.iterator()
            var name: MutableMap.MutableEntry<String, Any?>;
            while (names.hasNext()) {
                name = names.next()
                var key = name.key
                if (!key.isNullOrEmpty()) {
                    var value = name.value
                    // Values are turned into text with toString, so Query with {"page":2} adds
                    // page="2". ParamType.Body matches no branch, and its entries are ignored.
                    if (path == ParamType.Path) {
                        build.addPathParams(key, value?.toString()!!)
                    } else if (path == ParamType.Header) {
                        build.addHeader(key, value?.toString()!!)
                    } else if (path == ParamType.Query) {
                        build.addQueryParam(key, value?.toString()!!)
                    }
                }
            }
            return build
        }
    }
}
