package com.jallaza.normelio.kit.log.util

import java.text.SimpleDateFormat
import java.util.Date

object SwDateUtil {
    /**
     * date format
     */
    const val DATE_FORMAT_COMMON = "yyyy-MM-dd HH:mm"

    /**
     * date format
     */
    const val DATE_FORMAT_DEFAULT_LOGGER = "yyyy-MM-dd HH:mm:ss"

    private const val DATE_FORMAT_FILE = "yyyy-MM-dd_HH_mm_ss:SSS"

    /**
     * return dateFormat
     * @param time to format
     * @param pattern format pattern like yyyy-MM-dd HH:mm
     * @return format of date
     */
    @JvmStatic
fun formatDate(time: Long, pattern: String = DATE_FORMAT_DEFAULT_LOGGER): String {
        // A new SimpleDateFormat per call, since instances are not thread-safe. It uses the
        // default locale and time zone.
        val dateFormat = SimpleDateFormat(pattern)
        return dateFormat.format(Date(time))
    }

    /**
     * 获取格式化的时间戳
     */
    fun formatFileTimeStamp():String{
        // Includes milliseconds, so calls within the same second can still differ.
        val format = SimpleDateFormat(DATE_FORMAT_FILE)
        return format.format(Date())
    }
}
