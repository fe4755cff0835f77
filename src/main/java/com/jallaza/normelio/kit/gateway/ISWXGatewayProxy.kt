package com.jallaza.normelio.kit.gateway

import com.alibaba.cloudapi.sdk.model.ApiRequest
import io.reactivex.Observable

interface ISWXGatewayProxy {
    fun init(appKey: String?, appSecret: String?): Boolean
    /**
     * Never null, nor is what it emits: a failure comes as a response.
     */
    fun request(jsonStr: String?): Observable<GatewayResponse>
    fun request(request: GatewayRequest?): Observable<GatewayResponse>
    fun getHost(request: GatewayRequest?): ApiRequest?
    fun syncRequests(mapRequest: GatewayRequest?): GatewayResponse?
}
