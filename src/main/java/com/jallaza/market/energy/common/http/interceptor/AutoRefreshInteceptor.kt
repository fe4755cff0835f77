/*
 * Reads each response body as UTF-8 and, when the HTTP status is a success, uses the code inside
 * the body to decide whether to retry the call with a fresh token. On a 601, one thread refreshes
 * through the token provider, while other threads that hit a 601 at the same time wait on a latch
 * stored in mRefreshListenerList until triggerRefreshListener releases them. Each waiter then
 * retries with the new token or gets a synthetic expired-session body. Codes 602, 604 and 605 only
 * ask the provider to refresh. Since the body is consumed, any path that does not retry builds a
 * new response around a stored body string.
 */
package com.jallaza.market.energy.common.http.interceptor

import android.os.Process
import android.util.Log
import com.alibaba.fastjson.JSON
import com.jallaza.market.energy.common.http.base.HttpError
import com.jallaza.market.energy.common.util.HttpParseUtil
import java.io.IOException
import java.io.InterruptedIOException
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 刷新accessToken的拦截器
 */
class AutoRefreshInteceptor(
    private val tokenProvider: SessionInterceptor.ITokenProvider
) :
    Interceptor {
    private var responses: Request.Builder? = null
    /**
     * Keyed by each call's own Request.Builder, so a waiting call can find and remove its own
     * entry. The LinkedHashMap keeps listeners in the order they registered.
     */
    private val mRefreshListenerList: MutableMap<Request.Builder, OnRefreshListener> = LinkedHashMap() //请求线程wait,返回线程拿出request做notify

    /**
     * Set only while one thread is running refreshToken. The compareAndSet below decides which
     * thread that is.
     */
    private var isRefreshing = AtomicBoolean(false)


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A fresh builder based on the original request. It is both this call's key in
        // mRefreshListenerList and the base for any retry.
        val requestBuilder = chain.request().newBuilder()
        var response = chain.proceed(chain.request())
        val mediaType = response.body()?.contentType()
        // The body is read just once below, so its media type and the response headers are kept
        // here for building the returned response.
        val headers = response.headers()
        //读取response中的json
        val responseUtf8 = response.body()!!.source().readUtf8()

        //打印token返回code
        Log.w("access_token", "response code : ${response.code()} , request url:  ${chain.request().url()} ")

        if(response.code() == HttpError.SUCCESS.code){
            // This code comes from the body, not the HTTP status; it picks the branch taken below.
            val code = HttpParseUtil.parse2Response(responseUtf8, String::class).getCode()
            val url = chain.request().url().toString()
            val requestSign = chain.request().headers("OAUTH")

            // For example, an OAUTH header of "true" with a body code of 602 gives 603. That value
            // matches none of the branches below, so the response goes back unchanged. Any other
            // header value, or no header at all, keeps the body code.
            val httpcode = if(requestSign.size>0) {
                if (requestSign[0] != null) {
                    val sign = requestSign[0].toBoolean()
                    if (code == 602 && sign) 603
                    else code
                } else {
                    code
                }
            }else{
                code
            }
            Log.w("access_token", "request url : $url httpcode :$httpcode")
            Log.w("AutoRefreshInteceptor", "pid=${Process.myPid()} tid=${Process.myTid()}")
            if (httpcode == 601) {
                // Only the thread that flips the flag from false to true refreshes. Any other
                // thread that sees a 601 while the flag is true goes to the waiting branch.
                if (isRefreshing.compareAndSet(false, true)) {//当前未在刷新session
                    Log.w("access_token", "need refreshToken url : $url")
                    isRefreshing.set(true)
                    //向服务器请求刷新accesstoken
                    tokenProvider.refreshToken(url, httpcode.toString())
                    Log.w("access_token", "after refreshToken url : $url")
                    isRefreshing.set(false)
                    val accessToken = tokenProvider.provideToken()
                    // Taken from the original request, before the token and signing headers on the
                    // builder are replaced.
                    val diff=tokenProvider.provideHeader(chain.request())
                    // A retry is made only when the provider now holds a token different from the
                    // one this request sent. Waiters are told of success in that case.
                    if (null != accessToken && accessToken != chain.request().header("token")) {
                        triggerRefreshListener(true, accessToken)
                        // Drops the old token and the signing headers before the provider's header
                        // map is added back to the builder.
                        requestBuilder.removeHeader("token")
                        requestBuilder.addHeader("token", accessToken) //token放在header中，不放在body中
                        requestBuilder.removeHeader("user-agent")
                        requestBuilder.removeHeader("content-type")
                        requestBuilder.removeHeader("x-ca-signature-headers")
                        requestBuilder.removeHeader("host")
                        requestBuilder.removeHeader("x-ca-timestamp")
                        requestBuilder.removeHeader("accept")
                        requestBuilder.removeHeader("ca_version")
                        requestBuilder.removeHeader("x-ca-key")
                        requestBuilder.removeHeader("x-ca-nonce")
                        requestBuilder.removeHeader("svcsid")
                        requestBuilder.removeHeader("x-ca-signature")
                        requestBuilder.removeHeader("date")
                        requestBuilder.removeHeader("content-md5")
                        // Expects provideHeader to return a HashMap; the cast fails for any other
                        // map, or for null.
                        HttpParseUtil.addHeaders(requestBuilder, diff as HashMap<String, String>)
                        response = chain.proceed(requestBuilder.build())
                        return response
                    } else {
                        // Waiters are released with failure. Each of them still reaches the map
                        // check below and retries if the provider's token differs from the one it
                        // sent.
                        triggerRefreshListener(false, "")
                        // Replaces the server body with an expired-session body, while keeping the
                        // original status, headers and protocol.
                        val baseResponse = HttpParseUtil.HttpParse("user_refresh_invalid_expired", "", "user_refresh_invalid_expired")
                        return Response.Builder()
                            .body(ResponseBody.create(mediaType, JSON.toJSONString(baseResponse)))
                            .headers(headers)
                            .protocol(response.protocol())
                            .code(response.code())
                            .message(response.message())
                            .request(requestBuilder.build())
                            .build()
                    }
                } else { //已经在刷session了，排队等待session
                    Log.w("access_token", "wait refresh token url : $url")
                    // Blocks until triggerRefreshListener releases it, or not at all if the refresh
                    // has already ended. An interrupt is logged, the waiter is removed and the call
                    // is aborted.
                    val countDownLatch = CountDownLatch(1)
                    // triggerRefreshListener holds this same lock while it calls the listeners. A
                    // waiter therefore either registers before that loop runs and is released by
                    // it, or finds isRefreshing already false and opens its own latch.
                    synchronized(mRefreshListenerList) {
                        if (!isRefreshing.get()) countDownLatch.countDown()
                        mRefreshListenerList[requestBuilder] = object : OnRefreshListener {
                            override fun onRefresh(isSuccess: Boolean, accessToken: String) {
                                countDownLatch.countDown()
                            }
                        }
                    }
                    try {
                        countDownLatch.await()
                    } catch (e: InterruptedException) {
                        Log.w("access_token", "countDownLatch InterruptedException:$e")
                        synchronized(mRefreshListenerList) { mRefreshListenerList.remove(requestBuilder) }
                        Thread.currentThread().interrupt()
                        throw InterruptedIOException(e.message)
                    }
                }
            }

            // For these codes the provider is asked to refresh, but the current call is not
            // retried here.
            if (httpcode == 602||httpcode == 604||httpcode == 605) {
                tokenProvider.refreshToken(url,httpcode.toString())
            }

            // Only a call that waited in the branch above still has an entry at this point. It
            // removes the entry and retries with whatever token the refresh left in the provider.
            if (null != synchronized(mRefreshListenerList) { mRefreshListenerList[requestBuilder] }) {
                synchronized(mRefreshListenerList) { mRefreshListenerList.remove(requestBuilder) }
                val accessToken = tokenProvider.provideToken()
                // The new token is compared with the token on the original request. If it is the
                // same, the refresh produced nothing new, and the caller gets the synthetic
                // expired-session body.
                if (null != accessToken && accessToken != chain.request().header("token")) {
                    val request= requestBuilder.build()
                    // The builder still holds the original headers at this point, so provideHeader
                    // sees the same request as before the swap.
                    val diff=tokenProvider.provideHeader(request)
                    requestBuilder.removeHeader("token")
                    requestBuilder.addHeader("token", accessToken) //token放在header中，不放在body中
                    requestBuilder.removeHeader("user-agent")
                    requestBuilder.removeHeader("content-type")
                    requestBuilder.removeHeader("x-ca-signature-headers")
                    requestBuilder.removeHeader("host")
                    requestBuilder.removeHeader("x-ca-timestamp")
                    requestBuilder.removeHeader("accept")
                    requestBuilder.removeHeader("ca_version")
                    requestBuilder.removeHeader("x-ca-key")
                    requestBuilder.removeHeader("x-ca-nonce")
                    requestBuilder.removeHeader("svcsid")
                    requestBuilder.removeHeader("x-ca-signature")
                    requestBuilder.removeHeader("date")
                    requestBuilder.removeHeader("content-md5")
                    HttpParseUtil.addHeaders(requestBuilder, diff as HashMap<String, String>)
                    response = chain.proceed(requestBuilder.build())
                    return response
                } else {
                    Log.w("access_token", "user_refresh_invalid_expired")
                    val baseResponse = HttpParseUtil.HttpParse("user_refresh_invalid_expired", "", "user_refresh_invalid_expired")
                    return Response.Builder()
                        .body(ResponseBody.create(mediaType, JSON.toJSONString(baseResponse)))
                        .headers(headers)
                        .protocol(response.protocol())
                        .code(response.code())
                        .message(response.message())
                        .request(requestBuilder.build())
                        .build()
                }
            }else{
                Log.w("access_token", "tokenProvider-1111==$url")
            }
        }

        // Default path: returns the original status, headers and protocol with the stored body
        // text, because the original body has already been consumed.
        return Response.Builder()
            .body(ResponseBody.create(mediaType, responseUtf8))
            .headers(headers)
            .protocol(response.protocol())
            .code(response.code())
            .message(response.message())
            .request(requestBuilder.build())
            .build()
    }

    /**
     * Listeners are not removed here, since each waiter removes its own entry. An exception from
     * one listener ends the loop for the listeners after it and is swallowed, so the refreshing
     * call is not affected.
     */
    private fun triggerRefreshListener(isSuccess: Boolean, accessToken: String) {
        try {
            synchronized(mRefreshListenerList) {
                val refreshListeners: Collection<OnRefreshListener> = mRefreshListenerList.values
                for (listener in refreshListeners) {
                    listener.onRefresh(isSuccess, accessToken)
                }
            }
        } catch (e: Exception) {
        }
    }

    interface OnRefreshListener {
        fun onRefresh(isSuccess: Boolean, accessToken: String)
    }
}
