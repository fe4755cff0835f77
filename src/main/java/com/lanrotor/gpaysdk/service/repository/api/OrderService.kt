package com.lanrotor.gpaysdk.service.repository.api

import androidx.lifecycle.LiveData
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPayPreAuthReq
import com.lanrotor.gpaysdk.common.GPayPreAuthResultCheck
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg
import com.lanrotor.gpaysdk.service.models.PreAuthFreezeRes
import com.lanrotor.gpaysdk.service.models.QueryAmountRes
import com.lanrotor.gpaysdk.service.models.RemittanceRes
import com.lanrotor.gpaysdk.service.repository.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The cashier's order endpoints; token is the calling app's user token. */
interface OrderService {
    /** The order with its pay methods, as the cashier shows it. */
    @GET("cashier/order/query")
    fun queryOrderStatusLiveData(
        @Header("token") token: String?,
        @Query("payId") payId: String?,
        @Query("source") source: String,
        @Query("sdkVersion") sdkVersion: String
    ): LiveData<ApiResponse<CashierOrderQueryOutMsg>>

    /** The pay data of one pay method for the order (GPayAuthV4Req as JSON). */
    @POST("cashier/pay")
    fun getOrderPayChannelPayInfoLiveData(
        @Header("token") token: String?,
        @Header("User-Agent") userAgent: String?,
        @Body body: RequestBody
    ): LiveData<ApiResponse<GPayData>>

    /** The state of one payment: PAYING, SUCCEED or FAILED. */
    @GET("cashier/pay/status")
    fun queryOrderPayStatusLiveData(
        @Header("token") token: String,
        @Query("payTransactionNo") payTransactionNo: String
    ): LiveData<ApiResponse<CashierOrderQueryOutMsg>>

    /** What is paid and still to pay, in fen. */
    @GET("cashier/order/amount")
    fun queryOrderPayAmount(
        @Header("token") token: String?,
        @Query("payId") payId: String?
    ): LiveData<ApiResponse<QueryAmountRes>>

    /** The account to wire the money to (GPayRemitV4Req or GPayRemitALlReq as JSON). */
    @POST("cashier/remit")
    fun remit(@Header("token") token: String?, @Body body: RequestBody): LiveData<ApiResponse<RemittanceRes>>

    @POST("cashier/preauth/freeze")
    fun preAuthFreeze(@Header("token") token: String?, @Body req: GPayPreAuthReq): LiveData<ApiResponse<PreAuthFreezeRes>>

    @POST("cashier/preauth/query")
    fun preAuthQuery(@Header("token") token: String?, @Body req: GPayPreAuthResultCheck?): LiveData<ApiResponse<PreAuthFreezeRes>>
}
