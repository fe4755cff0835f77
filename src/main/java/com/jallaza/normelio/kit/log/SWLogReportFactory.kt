/*
 * Builds OkHttp logging interceptors that send every log line through LoggerBeautify under the
 * given tag.
 */
package com.jallaza.normelio.kit.log

import com.jallaza.normelio.kit.log.impl.LoggerBeautify
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class SWLogReportFactory : IFactory<Interceptor,String> {

    companion object{
        /**
         * One shared factory, created on the first createInterceptor call.
         */
        private val sFactory by lazy { SWLogReportFactory() }
        @JvmStatic
        fun createInterceptor(printTag:String?): Interceptor {
            return sFactory.produce(printTag)
        }
    }

    override fun produce(printTag:String?): Interceptor {
        return HttpLoggingInterceptor {
            LoggerBeautify.instance.printHttpLog(printTag,it)
        }.apply {
            // BODY level logs request and response lines, headers and full bodies, so each call
            // prints several lines.
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
    }

}
