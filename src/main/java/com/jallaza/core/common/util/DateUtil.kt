/*
 * Formats epoch-millisecond timestamps into display, log or file-name strings using
 * SimpleDateFormat patterns.
 */
package com.jallaza.core.common.util

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    /**
     * 通用的时间格式
     * @example 2016-07-13 15:24
     */
    const val DATE_FORMAT_COMMON = "yyyy-MM-dd HH:mm"

    /**
     * 日志记录的时间格式
     * @example 2016-07-13 15:24:43
     */
    const val DATE_FORMAT_DEFAULT_LOGGER = "yyyy-MM-dd HH:mm:ss"

    /**
     * 自定义格式的时间格式,由数字和-:_组成
     * @example 2016-07-13_15_24_43:231
     */
    private const val DATE_FORMAT_FILE = "yyyy-MM-dd_HH_mm_ss:SSS"

    @JvmStatic
    fun formatDate(time:Long,pattern:String = DATE_FORMAT_DEFAULT_LOGGER):String{
        // A new formatter is built per call, using the default locale and time zone; an invalid
        // pattern throws IllegalArgumentException.
        return SimpleDateFormat(pattern).format(Date(time))
    }

    fun formatFileTimeStamp() : String{
        return SimpleDateFormat(DATE_FORMAT_FILE).format(Date())
    }
}
