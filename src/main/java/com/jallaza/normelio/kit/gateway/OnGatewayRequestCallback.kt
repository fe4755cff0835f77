/*
 * Receives a finished GatewayResponse through a single callback method.
 */
package com.jallaza.normelio.kit.gateway

interface OnGatewayRequestCallback {
    fun onResponse(reponse: GatewayResponse)
}
