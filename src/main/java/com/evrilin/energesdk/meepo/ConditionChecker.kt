/*
 * Acts as a Meepo routing processor that blocks routes marked @NetworkRequired while the device
 * has no network. It scans the target route's annotations. On the first NetworkRequired found
 * without a connection, it shows a toast and returns a Response with no result and a "Network
 * Required." message instead of calling down the chain. Otherwise the request proceeds unchanged.
 */
package com.evrilin.energesdk.meepo

import android.content.Context
import android.widget.Toast
import com.evrilin.common.meepo.NetworkRequired
import com.evrilin.library.meepo.Logger
import com.evrilin.library.meepo.client.Request
import com.evrilin.library.meepo.core.Interceptor
import com.evrilin.library.meepo.server.Processor
import com.evrilin.library.meepo.server.Response
import com.normelio.basework.utils.NetWorkUtils

class ConditionChecker : Processor {

    override fun intercept(chain: Interceptor.Chain<Request, Response>): Response {
        val request = chain.source()
        val context = request.context

        // Other annotations are ignored, and routes with no annotations go straight through.
        for (annotation in request.route.annotations) {
            if (annotation is NetworkRequired) {
                if (!isNetworkAvailable(context)) {
                    Logger.w("Route stopped by @NetworkRequired")
                    Toast.makeText(context, "未连接到网络", Toast.LENGTH_SHORT).show()
                    // Returning here without calling proceed ends the chain for this request.
                    return Response(request, null, "Network Required.")
                }
            }
        }

        // 如果一切正常，则继续转发请求
        return chain.proceed(request)
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        return NetWorkUtils.isNetworkAvailable(context.applicationContext)
    }
}
