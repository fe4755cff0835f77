/*
 * Formats epoch-millisecond times with SimpleDateFormat in the default locale and time zone. Each
 * call builds its own formatter, so no formatter instance is shared between calls or threads.
 */
package com.jallaza.market.energy.common.util

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

object DateUtil {
    const val DATE_FORMAT_COMMON = "yyyy-MM-dd HH:mm"

    const val DATE_FORMAT_DEFAULT_LOGGER = "yyyy-MM-dd HH:mm:ss"

    /**
     * The stamp includes milliseconds, so calls in the same second usually differ.
     */
    private const val DATE_FORMAT_FILE = "yyyy-MM-dd_HH_mm_ss:SSS"

    @JvmStatic
    fun formatDate(time: Long, pattern: String = DATE_FORMAT_DEFAULT_LOGGER): String {
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(Date(time))
    }

    fun formatFileTimeStamp(): String {
        return SimpleDateFormat(DATE_FORMAT_FILE).format(Date())
    }

}
