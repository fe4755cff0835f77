/*
 * Logs at info level how long has passed from a given start time until now, with both ends
 * formatted as HH:mm:ss.SSS and the cost from formatTimeCost.
 */
@file:JvmName("SWRecordUtilKt")

package com.jallaza.swmodulemanager.util

import android.util.Log

internal fun recordTimeCost(tag : String?, timeStart: Long, message: String?){
    // A null or empty tag falls back to a fixed module tag.
    val mTag: String = if (tag.isNullOrEmpty()) "swmodulemanager_tag" else tag
    val timeStartStr = MethodInvokeCost.format2Timestamp(timeStart)
    val timeEnd = System.currentTimeMillis()
    val timeEndStr = MethodInvokeCost.format2Timestamp(timeEnd)

    val timeConsume = (timeEnd - timeStart)

    Log.i(mTag, "Cost time from [$timeStartStr] to [$timeEndStr] takes ${MethodInvokeCost.formatTimeCost(timeConsume)} $message")
}
