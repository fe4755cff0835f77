/*
 * Image types with uppercase suffixes; type drops the dot, so ".PNG" gives "PNG".
 */
package com.jallaza.market.energy.common.util

enum class ImageType(val suffix: String) {
    PNG(".PNG"), JPEG(".JPEG"), GIF(".GIF");

    val type: String
        get() = suffix.substring(suffix.indexOf('.') + 1)
}
