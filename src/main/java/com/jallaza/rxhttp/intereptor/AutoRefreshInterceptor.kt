/*
 * Intercepts each OkHttp call, reads the whole response body as text and, for an HTTP 200, checks
 * the application code that HttpParseUtil parses from it. On code 601 the first thread to win
 * isRefreshing asks tokenProvider to refresh, notifies waiters, and either retries with the new
 * token headers or returns a synthetic "user_refresh_invalid_expired" body. Threads arriving
 * meanwhile register an OnRefreshListener in mRefreshListenerList, block on a latch until
 * notified, then retry the same way. Codes 602, 604 and 605 go to tokenProvider and have data and
 * message blanked, and every other response is rebuilt from the text already read.
 */
package com.jallaza.rxhttp.intereptor

import com.alibaba.fastjson.JSON
import com.jallaza.market.energy.common.data.RequestBean
import com.jallaza.rxhttp.base.HttpError
import com.jallaza.rxhttp.util.HttpParseUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InterruptedIOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 会话拦截器
 * access token过期刷新
 * @property tokenProvider ITokenProvider
 */
class AutoRefreshInterceptor(private val tokenProvider: SessionInterceptor.ITokenProvider) : Interceptor {
    companion object {
        const val HEADER_PARAM_IS_REFRESH_TOKEN = "x-refresh-token"

        const val REFRESHINTERCEPTOR_TAG = "sw_access_token"
    }

    private var responses: Request.Builder? = null
    /**
     * Waiters keyed by the Request.Builder each one created; only that same builder looks its
     * entry up again. Every access locks on the map itself, and insertion order is the order in
     * which listeners are notified.
     */
    private val mRefreshListenerList: MutableMap<Request.Builder, AutoRefreshInterceptor.OnRefreshListener> = LinkedHashMap()
    /**
     * Set by compareAndSet so only one 601 response at a time starts a refresh; cleared once
     * refreshToken returns.
     */
    private var isRefreshing: AtomicBoolean = AtomicBoolean(false)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        var originalResponse = chain.proceed(originalRequest)
        val contentType = originalResponse.body()?.contentType()
        val headers = originalResponse.headers()
        // The body source can be read only once, so content is kept and every response not
        // produced by a retry is rebuilt from it or from a synthetic body. A null body makes !!
        // throw.
        var content = originalResponse.body()!!.source().readUtf8()
        LogUtil.t(REFRESHINTERCEPTOR_TAG)
                .w("response code : " + originalResponse.code() + " , request url:  " + originalRequest.url() + " ")
        if (originalResponse.code() == HttpError.SUCCESS.code) {
            //200返回状态，校验返回realCode，判断是否需要重新获取token
            val httpParse = HttpParseUtil.parse2Response(content, originalResponse, String::class, null)
            val realCode = httpParse.getCode()
            val url = chain.request().url().toString()
            val listHeader = originalRequest.headers("OAUTH")
            // First value of the request's OAUTH header, or null when the header is absent.
            var tokenInvalid = if (listHeader.size > 0) listHeader[0] else null
            var httpCode = realCode
            // A 602 is treated as 603 when OAUTH is "true" ignoring case; for example 602 with
            // OAUTH "TRUE" becomes 603, which matches no branch below and so is only rebuilt.
            if (tokenInvalid != null && realCode == 602 && tokenInvalid.toBoolean()) {
                httpCode = 603
            }
            LogUtil.t(REFRESHINTERCEPTOR_TAG).w("request url : " + url + " httpcode :" + httpCode)

            if (httpCode == 601) {
                //I.  accessToken过期，刷新
                if (isRefreshing.compareAndSet(false, true)) {
                    LogUtil.t(REFRESHINTERCEPTOR_TAG).w("need refreshToken url : " + url)
                    //标记正在刷新
                    isRefreshing.set(true)
                    tokenProvider.refreshToken(url, java.lang.String.valueOf(httpCode))
                    LogUtil.t(REFRESHINTERCEPTOR_TAG).w("after refreshToken url : " + url)
                    //重置刷新状态
                    isRefreshing.set(false)
                    val accessToken = tokenProvider.provideToken()
                    // Success means a non-null token that differs from the token header the call
                    // was sent with; then waiters are told, the old signing and gateway headers
                    // are removed, the provider's headers for the original request are added and
                    // the call is sent again.
                    val accessTokenHeaders = tokenProvider.provideHeader(originalRequest)
                    //1.1  触发通知刷新，Token刷新成功
                    if (accessToken != null && accessToken != originalRequest.header("token")) {
                        //触发通知刷新
                        triggerRefreshListener(true, accessToken)
                        builder.removeHeader("token")
                        builder.addHeader("token", accessToken)
                        builder.removeHeader("user-agent")
                        builder.removeHeader("content-type")
                        builder.removeHeader("x-ca-signature-headers")
                        builder.removeHeader("host")
                        builder.removeHeader("x-ca-timestamp")
                        builder.removeHeader("accept")
                        builder.removeHeader("ca_version")
                        builder.removeHeader("x-ca-key")
                        builder.removeHeader("x-ca-nonce")
                        builder.removeHeader("svcsid")
                        builder.removeHeader("x-ca-signature")
                        builder.removeHeader("date")
                        builder.removeHeader("content-md5")
                        // The cast throws ClassCastException if provideHeader returns a map that
                        // is not a HashMap.
                        HttpParseUtil.addHeaders(builder, accessTokenHeaders as HashMap<String, String>)
                        originalResponse = chain.proceed(builder.build())
                        return originalResponse
                    } else {
                        //1.2  token非法(即用户请求重新登录)
                        triggerRefreshListener(false, "");
                        //无效TOKEN
                        val baseResponse = HttpParseUtil.HttpParse("user_refresh_invalid_expired",
                                "",
                                "user_refresh_invalid_expired")
                        // On failure waiters are told with an empty token, and the caller gets the
                        // original status, headers and protocol with a body serialized from an
                        // HttpParse built from "user_refresh_invalid_expired".
                        originalResponse = Response.Builder()
                                .body(ResponseBody.create(contentType, JSON.toJSONString(baseResponse)))
                                .headers(headers)
                                .protocol(originalResponse.protocol())
                                .code(originalResponse.code())
                                .message(originalResponse.message())
                                .request(builder.build())
                                .build()
                        return originalResponse
                    }
                } else {
                    //II. 等待重新获取token完成后，重新进行接口调用
                    LogUtil.t(REFRESHINTERCEPTOR_TAG).w("wait refresh token url : " + url)
                    // This call blocks until triggerRefreshListener fires, unless the refresh has
                    // already finished. await has no timeout.
                    val countDownLatch = CountDownLatch(1)
                    // The listener only counts down the latch; the token is read again from
                    // tokenProvider at the registration check further down.
                    val tempRequest: Request.Builder = builder
                    synchronized(mRefreshListenerList) {
                        mRefreshListenerList.put(tempRequest, object : OnRefreshListener {
                            override fun onRefresh(isSuccess: Boolean, accessToken: String) {
                                countDownLatch.countDown()
                            }
                        })
                    }
                    // If the refresh already ended before registration, nobody will notify this
                    // listener, so the latch is released here.
                    if (!isRefreshing.get()) {
                        countDownLatch.countDown()
                    }
                    try {
                        countDownLatch.await()
                    } catch (e: InterruptedException) {
                        // An interrupt is logged, the waiter is removed and the call is aborted.
                        LogUtil.t(REFRESHINTERCEPTOR_TAG).w("countDownLatch InterruptedException:" + e.message)
                        synchronized(mRefreshListenerList) { mRefreshListenerList.remove(tempRequest) }
                        Thread.currentThread().interrupt()
                        // Rethrown as an InterruptedIOException, with the thread's interrupt flag
                        // restored first.
                        throw InterruptedIOException(e.message)
                    }
                }
            }

            // Runs whether or not a refresh is in progress; tokenProvider gets the URL and the
            // code as a string.
            if (httpCode == 602 || httpCode == 604 || httpCode == 605) {
                //交由tokenProvider处理，并清除返回的data和message
                tokenProvider.refreshToken(url, java.lang.String.valueOf(httpCode))
                try {
                    val gson = Gson()
                    // Blanks data and message in the JSON; if parsing or serializing fails, the
                    // catch keeps the original content.
                    val requestBean = gson.fromJson<RequestBean<String>>(content, object : TypeToken<RequestBean<String>>() {

                    }.type)
                    requestBean.data = null;
                    requestBean.message = null;
                    content = gson.toJson(requestBean)
                } catch (e: java.lang.Exception) {
                }
            }

            // Only a waiter from the 601 branch registered its builder, so only it reaches this
            // retry check; its entry is removed first so it is not notified again.
            if (synchronized(mRefreshListenerList) { mRefreshListenerList[builder] } != null) {
                synchronized(mRefreshListenerList) { mRefreshListenerList.remove(builder) }
                // 比较两次token差异，如果不相同说明本线程刷新Token成功，重新调用接口。如果相同则说明上一个获取token的线程失败，退出操作即可。
                val newTokenProvide = tokenProvider.provideToken()
                // A token that changed since this call was sent means the other thread's refresh
                // worked, so the request is re-signed as in the refreshing thread and sent again;
                // provideHeader here gets a request built from the unchanged builder.
                if (newTokenProvide != null && newTokenProvide != originalRequest.header("token")) {
                    val accessTokenHeaders = tokenProvider.provideHeader(builder.build())
                    builder.removeHeader("token")
                    builder.addHeader("token", newTokenProvide)
                    builder.removeHeader("user-agent")
                    builder.removeHeader("content-type")
                    builder.removeHeader("x-ca-signature-headers")
                    builder.removeHeader("host")
                    builder.removeHeader("x-ca-timestamp")
                    builder.removeHeader("accept")
                    builder.removeHeader("ca_version")
                    builder.removeHeader("x-ca-key")
                    builder.removeHeader("x-ca-nonce")
                    builder.removeHeader("svcsid")
                    builder.removeHeader("x-ca-signature")
                    builder.removeHeader("date")
                    builder.removeHeader("content-md5")
                    HttpParseUtil.addHeaders(builder, accessTokenHeaders as HashMap<String, String>)
                    originalResponse = chain.proceed(builder.build())
                    return originalResponse
                } else {
                    // An unchanged or missing token means that refresh failed, so the same
                    // synthetic invalid-token response is returned.
                    LogUtil.t(REFRESHINTERCEPTOR_TAG).w("user_refresh_invalid_expired")
                    val baseResponse = HttpParseUtil.HttpParse("user_refresh_invalid_expired",
                            "",
                            "user_refresh_invalid_expired")
                    originalResponse = Response.Builder()
                            .body(ResponseBody.create(contentType, JSON.toJSONString(baseResponse)))
                            .headers(headers)
                            .protocol(originalResponse.protocol())
                            .code(originalResponse.code())
                            .message(originalResponse.message())
                            .request(builder.build())
                            .build()
                    return originalResponse
                }
            }else{
                // Reached by every 200 response that did not return above.
                LogUtil.t(REFRESHINTERCEPTOR_TAG).w("tokenProvider-1111=="+ url)
            }
        }

        //3. 其余情况，用已读取的内容重建响应
        originalResponse = Response.Builder()
                .body(ResponseBody.create(contentType, content))
                .headers(headers)
                .protocol(originalResponse.protocol())
                .code(originalResponse.code())
                .message(originalResponse.message())
                .request(builder.build())
                .build()
        // Non-200 responses also end here, returned with the same text read at the top.
        return originalResponse
    }

    /**
     * 安全解析布尔值，解析失败时返回false
     * @param requireToken String?
     * @return Boolean
     */
    private fun safeParseBoolean(requireToken: String?): Boolean {
        // requireToken?.toBoolean()!! throws for null, which the catch maps to false; otherwise
        // only "true" in any case gives true.
        try {
            return requireToken?.toBoolean()!!
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 消息通知
     * @param isSuccess Boolean
     * @param accessToken String
     */
    private fun triggerRefreshListener(isSuccess: Boolean, accessToken: String) {
        // Notifies waiters in registration order while holding the map lock, and entries stay in
        // the map. An exception from one listener ends the loop and is swallowed, so later
        // listeners are not called.
        try {
            synchronized(mRefreshListenerList) {
                for (refreshListener in mRefreshListenerList.values) {
                    refreshListener.onRefresh(isSuccess, accessToken)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新结果监听
     */
    interface OnRefreshListener {
        /**
         * Receives the outcome of a refresh; when isSuccess is false, accessToken is empty.
         */
        fun onRefresh(isSuccess: Boolean, accessToken: String)
    }
}
