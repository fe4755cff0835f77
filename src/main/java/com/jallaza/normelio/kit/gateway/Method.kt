/*
 * Lists the methods a GatewayRequest may use; convert matches names ignoring case, so "patch"
 * gives PATCH, and returns null for null, empty or unknown text.
 */
package com.jallaza.normelio.kit.gateway

enum class Method {
    GET, POST, HEAD, PUT, PATCH, DELETE;

    companion object {
        fun convert(method: String?): Method? {
            if (method.isNullOrEmpty()) {
                return null
            }

            values().forEach {
                if (it.name.equals(method, true)) {
                    return it
                }
            }
            return null
        }
    }
}
