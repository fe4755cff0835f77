/*
 * Wraps the persisted package-to-file-names map; getPackages copies its keys.
 */
package com.jallaza.normelio.lib.dex

data class FileMapsEntity(
    val map :Map<String, Set<String>>
) {
    fun getPackages() : Set<String> {
        return map.keys.toHashSet()
    }
}
