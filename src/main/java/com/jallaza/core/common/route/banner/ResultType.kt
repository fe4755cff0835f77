/*
 * The outcomes a routing result can take, including an unhandled case.
 */
package com.jallaza.core.common.route.banner

enum class ResultType {
    Success,
    Failure,
    NotHandle
}
