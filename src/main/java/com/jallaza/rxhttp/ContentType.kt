/*
 * Lists request body encodings. convert maps null or empty text to Default, otherwise matches a
 * name ignoring case, and returns null when none match.
 */
package com.jallaza.rxhttp

enum class ContentType {
    Form,
    Json,
    Default;

    companion object {
        fun convert(str: String?): ContentType? {
            if (str.isNullOrEmpty()) {
                return Default
            }
            for (type in values()) {
                if (type.name.equals(str, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }
}
