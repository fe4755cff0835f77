/*
 * Names the four parameter groups that a GatewayRequest keeps in separate maps.
 */
package com.jallaza.normelio.kit.gateway

enum class ParamType {
    Path, Query, Header, Body
}
