/*
 * Keeps app attributes keyed by AppAttr in insertion order, and renders them as key:value text
 * lines or as a map with keys passed through LogReportUtil.formatLogReportKey.
 */
package com.jallaza.normelio.kit.log.impl

class AppInfo {
    /**
     * Setting an attribute again replaces its value but keeps its first position in the iteration
     * order.
     */
    val attrs = LinkedHashMap<AppAttr, String?>()
    @Transient
    val empty: Boolean? = false
    fun addAttr(attr: AppAttr, value: String?) {
        attrs[attr] = value
    }

    fun getAttr(attr: AppAttr): String? {
        return attrs[attr]
    }

    override fun toString(): String {
        val it = StringBuilder()
        attrs.forEach { entry ->
            val key = entry.key
            val value = entry.value
            // A null value is written as the text null.
            it.append(key.key).append(":").append(value).append("\n")
        }
        return it.toString()
    }

    public fun isEmpty(): Boolean {
        // An attribute stored with a null value still counts, so the info is not empty.
        return attrs.size == 0
    }

    fun toEntries(): Map<String, String?> {
        val map = mutableMapOf<String, String?>()
        attrs.forEach { entry ->
            val key = entry.key
            val value = entry.value
            var keyFormat = LogReportUtil.formatLogReportKey(key.key)
            // Entries whose formatted key is null or empty are dropped, while null values are
            // kept.
            if (keyFormat != null && keyFormat.isNotEmpty()) {
                map[keyFormat] = value
            }
        }
        return map
    }
}
