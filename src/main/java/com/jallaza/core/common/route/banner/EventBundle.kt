/*
 * Wraps an event name with an optional payload, built from a string that is either a parsed
 * serialized bundle or a bare name.
 */
package com.jallaza.core.common.route.banner

import com.jallaza.core.common.util.ParseUtil

data class EventBundle(val name: String, val data: Any? = null) {

    companion object {
        fun convertFrom(str: String?): EventBundle? {
            if (str.isNullOrEmpty()) {
                return null
            }

            val bundle = ParseUtil.safetyParse(str, EventBundle::class)
            // When parsing yields null, the whole string becomes the name with no data.
            return bundle ?: EventBundle(str)
        }
    }

    override fun toString(): String {
        return if (data == null) {
            name
        } else ParseUtil.safetyToString(this) ?: ""
    }
}
