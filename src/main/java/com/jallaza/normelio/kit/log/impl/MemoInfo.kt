/*
 * Holds nullable total and available strings; EMPTY is the all-null instance.
 */
package com.jallaza.normelio.kit.log.impl

internal data class MemoInfo(
    val total: String?,
    val avail: String?
) {
    companion object {
        val EMPTY = MemoInfo(null, null)
    }
}
