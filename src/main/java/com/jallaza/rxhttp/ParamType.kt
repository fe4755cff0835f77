/*
 * Parameter kinds; GatewayRequest.parseParams handles Path, Query and Header only.
 */
package com.jallaza.rxhttp

enum class ParamType {
    Path,
    Query,
    Header,
    Body
}
