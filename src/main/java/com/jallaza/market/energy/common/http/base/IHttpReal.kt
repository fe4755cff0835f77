package com.jallaza.market.energy.common.http.base

interface IHttpReal {
    /**
     * Declared with a setter, so implementations must let baseUrl be reassigned.
     */
    fun getBaseUrl(): String?
    fun setBaseUrl(baseUrl: String?)
    fun getIntactUrl(api: String?): String?
}
