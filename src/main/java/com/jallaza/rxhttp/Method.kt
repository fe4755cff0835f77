/*
 * Lists HTTP verbs. convert returns the verb whose name matches the text ignoring case, so "post"
 * gives POST, and null for empty or unknown text.
 */
package com.jallaza.rxhttp

enum class Method {
    GET,POST,HEAD,PUT,PATCH,DELETE;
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
