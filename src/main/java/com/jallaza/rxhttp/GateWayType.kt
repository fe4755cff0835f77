/*
 * Lists gateway kinds. Its convert looks up a Method, not a GateWayType, ignoring case, and
 * returns null for empty or unknown text.
 */
package com.jallaza.rxhttp

enum class GateWayType {
    ALiGate,GellyGate,Default;
    companion object {
        fun convert(str: String?): Method? {
            if (str.isNullOrEmpty()) {
                return null
            }
            for (method in Method.values()) {
                if (method.name.equals(str, ignoreCase = true)) {
                    return method
                }
            }
            return null
        }
    }
}
