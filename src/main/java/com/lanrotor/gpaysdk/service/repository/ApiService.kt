/*
 * Builds a single Retrofit instance for the cashier backend and creates service proxies from it.
 * Services declare methods that return LiveData<ApiResponse<T>>, and the adapter here turns each
 * Call into such a LiveData. The request runs when the LiveData first gets an active observer. Its
 * outcome is always posted as an ApiResponse: either the parsed body, or a failed one that carries
 * the HTTP status or the exception's message.
 */
package com.lanrotor.gpaysdk.service.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The cashier backend's services. The setting "backend.url" gives the backend this app is run
 * against.
 */
object ApiService {
    /**
     * Built on first use. The base URL is the backend.url system property, or a local default when
     * it is unset, followed by gpay/, so a path such as cashier/pay resolves under gpay/. Connect
     * and read each time out after 15 s.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "http://localhost/") + "gpay/")
            .client(OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** Calls returning LiveData<ApiResponse<T>>: the call starts when the LiveData is first observed. */
    private class LiveDataCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try other adapters for return types that aren't
            // LiveData.
            if (getRawType(returnType) != LiveData::class.java) return null
            // The LiveData's type argument, for example ApiResponse<GPayData>, is the type the
            // Gson converter parses the body into.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return LiveDataCallAdapter<Any>(responseType)
        }
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<ApiResponse<R>, LiveData<ApiResponse<R>>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<ApiResponse<R>>): LiveData<ApiResponse<R>> = object : MutableLiveData<ApiResponse<R>>() {
            private var started = false

            override fun onActive() {
                // A Call can be enqueued only once, so later activations, such as a new observer,
                // skip the request and get the value already posted.
                if (started) return
                started = true
                call.enqueue(object : Callback<ApiResponse<R>> {
                    override fun onResponse(call: Call<ApiResponse<R>>, response: Response<ApiResponse<R>>) {
                        // A null body, as on an error status, becomes an unsuccessful ApiResponse
                        // that carries the status code as text (for example "500") and the HTTP
                        // message.
                        postValue(response.body() ?: ApiResponse(false, response.code().toString(), response.message()))
                    }

                    override fun onFailure(call: Call<ApiResponse<R>>, t: Throwable) {
                        // A network or parse failure gives no code, only the exception's message.
                        postValue(ApiResponse(false, null, t.message))
                    }
                })
            }
        }
    }
}
