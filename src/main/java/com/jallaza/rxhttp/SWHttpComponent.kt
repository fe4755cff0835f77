/*
 * Routes HTTP requests either to a gateway component or to the shared HTTP proxy, and exposes one
 * shared instance through getInstance. A string request arrives as a URL plus a JSON description.
 * isRequestGateway reads the description's apiHostEnable flag. When that flag is not true,
 * builderRequest turns the JSON into a SimpleJsonRequest with method, headers, body and a
 * weex-request header, and the proxy runs it. Typed requests choose their route from useGateWay
 * instead. Interceptor and client calls always go to the proxy singleton.
 */
package com.jallaza.rxhttp

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jallaza.rxhttp.base.Constants.KEY_HEADER_WEEX_REQUEST
import com.jallaza.rxhttp.base.Constants.KEY_NAME_BODY
import com.jallaza.rxhttp.base.Constants.KEY_NAME_HEADERS
import com.jallaza.rxhttp.base.Constants.KEY_NAME_HOST_ENABLE
import com.jallaza.rxhttp.base.Constants.KEY_NAME_METHOD
import com.jallaza.rxhttp.base.IBaseRequest
import com.jallaza.rxhttp.base.IHttpResponse
import com.jallaza.rxhttp.entity.HttpResponse
import com.jallaza.rxhttp.impl.SimpleJsonRequest
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class SWHttpComponent : ISWHttpProxy {

    companion object {

        /**
         * Created once with the class; getInstance returns this same object, typed as
         * ISWHttpProxy.
         */
        private val instance = SWHttpComponent()

        @JvmStatic
        fun getInstance(): ISWHttpProxy = instance
    }

    override fun initGateWay(appKey: String?, appSecret: String?, appCode: String?): Boolean {
        // A null or empty appCode selects the two-key init; any other appCode selects the
        // third-party init, with appCode passed first.
        return if (appCode.isNullOrEmpty()) {
            SWGatewayComponent.instance.init(appKey, appSecret)
        } else {
            SWGatewayComponent.instance.initThird(appCode, appKey, appSecret)
        }
    }

    override fun execRequest(url: String, json: String): IHttpResponse<String> {
        // The JSON is parsed once for this routing check and parsed again below to build the
        // direct request.
        return if (isRequestGateway(json)) {
            //weex request from gateway
            SWGatewayComponent.instance.execRequest(url, json)
        } else {
            val jo = JSON.parseObject(json)
            SWHttpProxy.getInstance().execRequest(builderRequest(url, jo).build(String::class))
        }
    }

    override fun getHttpClient(): OkHttpClient = SWHttpProxy.getInstance().getHttpClient()

    override fun <T : Any> execRequest(request: IBaseRequest<T>): IHttpResponse<T> {
        return if (request.useGateWay()) {
            SWGatewayComponent.instance.execRequest(request)
        } else {
            SWHttpProxy.getInstance().execRequest(request)
        }
    }

    override fun addInterceptor(interceptor: Interceptor?) {
        interceptor?.let { SWHttpProxy.getInstance().addInterceptor(it) }
    }

    override fun addDefaultTokenInterceptor() {
        SWHttpProxy.getInstance().addDefaultTokenInterceptor()
    }

    private fun isRequestGateway(json: String?): Boolean {
        val jo = JSON.parseObject(json)
        // A missing apiHostEnable key means a direct request, so a description holding only a
        // method and a body goes to the proxy.
        return if (jo.containsKey(KEY_NAME_HOST_ENABLE)) {
            jo.getBoolean(KEY_NAME_HOST_ENABLE)
        } else {
            false
        }
    }

    /**
     *
     * json request from weex
     */
    private fun builderRequest(url: String?, obj: JSONObject): SimpleJsonRequest.Builder {
        val requestJson = SimpleJsonRequest.newBuilder()
        val method = obj.getString(KEY_NAME_METHOD)
        val headers = obj.getJSONObject(KEY_NAME_HEADERS)
        // A missing body becomes an empty string, so setJsonBody always receives a non-null value.
        val body = obj.getString(KEY_NAME_BODY) ?: ""

        // A null method falls back to POST, just as an empty or unmatched name does inside
        // convert.
        if (method != null) {
            requestJson.setMethod(convert(method))
        } else {
            requestJson.setMethod(HttpResponse.HttpMethod.POST)
        }

        requestJson.setUrl(url)

        // Caller headers are applied only when a headers object is present in the description.
        if (headers != null && obj.size != 0) {
            requestJson.setHeaders(parseParams(headers) as HashMap<String, String>)
        }

        // Every request built here carries this marker header with the value "true"; it is added
        // after the caller's headers have been set.
        requestJson.addHeader(KEY_HEADER_WEEX_REQUEST, "true")

        requestJson.setJsonBody(body)

        return requestJson
    }

    /**
     * Matching ignores case, so a lowercase name selects the member with the same letters in upper
     * case; an empty or unmatched name returns POST.
     */
    private fun convert(method: String?): HttpResponse.HttpMethod {
        if (method.isNullOrEmpty()) {
            return HttpResponse.HttpMethod.POST
        }

        val methods = HttpResponse.HttpMethod.values()
        for (m in methods) {
            val name = m.name
            if (name.equals(method, true)) {
                return m
            }
        }
        return HttpResponse.HttpMethod.POST

    }

    /**
     * Entries with null or empty keys are dropped; non-null values are turned into text with
     * toString, and null values stay null.
     */
    private fun parseParams(obj: JSONObject?): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        obj?.let {
            val set = it.entries
            set.forEach {
                if (!it.key.isNullOrEmpty()) {
                    val value = it.value?.toString()
                    params[it.key] = value
                }
            }
        }

        return params
    }
}
