/*
 * Formats dates as text and compares two moments by calendar day; the Long overloads wrap the
 * timestamp in a Date and delegate to the Date versions.
 */
package com.evrilin.library.utils.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HHDateUtil {

    const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * 转换时间文本
     */
    fun getTimeStrByDate(date: Date, pattern: String = DEFAULT_PATTERN): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    /**
     * 转换时间文本
     */
    fun getTimeStrByLong(time: Long): String {
        return getTimeStrByDate(Date(time))
    }


    /**
    时间戳比较，是否为同一天
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        return isSameDay(Date(time1), Date(time2))
    }


    /**
    时间比较，，是否为同一天
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        // Both calendars use the default time zone, and the moments match only when year and day
        // of year are both equal, so day boundaries follow local midnight.
        val calDateA = Calendar.getInstance()
        val calDateB = Calendar.getInstance()
        calDateA.time = date1
        calDateB.time = date2
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.DAY_OF_YEAR) == calDateB
            .get(Calendar.DAY_OF_YEAR)
    }
}
