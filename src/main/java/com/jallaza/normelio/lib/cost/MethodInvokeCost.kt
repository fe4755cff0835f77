/*
 * Measures how long a method runs by keying start times on the calling method's class and method
 * name, both taken from a fresh Throwable's stack trace. startTimer records the current time for
 * its caller. A later endTimer from the same method finds that entry, logs a warning line with the
 * start time, description and formatted duration, then removes the entry. printCost logs the time
 * elapsed since a start time the caller supplies, without touching the map. Logging is skipped
 * when debuggable is off, and the shared SimpleDateFormat is used only under a lock.
 */
package com.jallaza.normelio.lib.cost

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * 方法耗时工具，计算方法的调用时长
 */
object MethodInvokeCost {

    private const val ONE_DAY_DURATION = 24 * 60 * 60 *1000L

    private const val ONE_HOUR_DURATION = 60 * 60 *1000L

    private const val ONE_MINUTE_DURATION = 60 * 1000L


    /**
     * Start times keyed by call site, with one entry per class and method, so a nested or
     * concurrent second start in the same method overwrites the first.
     */
    private val invokerMap = ConcurrentHashMap<MethodInvoker, Long>()

    private val sTimeFormat = SimpleDateFormat("HH:mm:ss.SSS")

    private var isDebuggable = true

    @JvmStatic
    fun setDebuggable(debuggable: Boolean) {
        isDebuggable = debuggable
    }

    @JvmStatic
    fun startTimer() {
        // Frame 1 of a Throwable built here is the method that called startTimer.
        insertMethodInvoker(MethodInvoker(Throwable()), System.currentTimeMillis())
    }

    @JvmStatic
    fun endTimer(tag: String?=null, desc: String? =null) {
        val invoker = fetchMethodInvoke(MethodInvoker(Throwable(), 1))
        invoker?.run {
            invokerMap[this]?.let {
                beautifyPrint(tag,it, this, desc)
                invokerMap.remove(this)
            }
        }
    }

    @JvmStatic
    fun endTimer(tag: String?=null, desc: String? =null, index: Int=1) {
        // The index picks the frame compared with the stored key; it must resolve to the method
        // that called startTimer, or no entry is found and nothing is logged.
        val invoker = fetchMethodInvoke(MethodInvoker(Throwable(), index))
        invoker?.run {
            invokerMap[this]?.let {
                beautifyPrint(tag,it, this, desc)
                // Removal runs even when beautifyPrint returned early because debuggable is off,
                // so the entry does not linger.
                invokerMap.remove(this)
            }
        }
    }

    @JvmStatic
    fun printCost(timeStart : Long, desc: String? =null) {
        beautifyPrint("", timeStart, MethodInvoker(Throwable(), 1), desc)
    }



    private fun insertMethodInvoker(invoker: MethodInvoker, timeStart : Long) {
        invokerMap.forEach {
            if (it.key == invoker) {
                invokerMap[it.key] = timeStart
                return
            }
        }
        invokerMap[invoker] = timeStart
    }

    private fun fetchMethodInvoke(invoker: MethodInvoker) : MethodInvoker? {
        invokerMap.forEach {
            if (it.key == invoker) {
                return it.key
            }
        }
        return null
    }

    private fun beautifyPrint(tag: String? =null, timeStart: Long, invoker: MethodInvoker, desc: String? =null) {
        if (!isDebuggable) {
            return
        }
        val timeCurrent = System.currentTimeMillis()
        val content = buildMethodCostContent(timeStart, timeCurrent, invoker, desc)
        printContent(if (tag.isNullOrEmpty()) {
            TAG_DEFAULT
        } else {
            tag
        }, content)
    }

    val TAG_DEFAULT = "MethodInvokeCost"


    private fun buildMethodCostContent(timeStart : Long, timeCurrent: Long, invoker: MethodInvoker, desc: String? =null) : String {
        val ts = format2Timestamp(timeStart)
        val tc = format2Timestamp(timeCurrent)
        val tCost = formatTimeCost(timeCurrent - timeStart)
        return buildString {
            append("invoke ")
            append(getSimpleName(invoker.invokeClass))
            append(".")
            append(invoker.invokeMethod)
            append(" start on [")
            append(ts)
            append("] with desc [")
            // A null desc is rendered as the text null.
            append("$desc")
            append("] cost $tCost")
        }
    }

    /**
     * Splits a duration into days, hours and minutes, each shown only when nonzero, and folds the
     * rest into milliseconds; 3,723,456 becomes 1H+2m+3456ms, and a negative input gives null.
     */
    fun formatTimeCost(costTime :Long): String? {
        if (costTime < 0) return null
        val days = costTime / ONE_DAY_DURATION
        val day = costTime - days * (ONE_DAY_DURATION)
        val times = day / ONE_HOUR_DURATION
        val time = day - times * (ONE_HOUR_DURATION)
        val minutes = time / ONE_MINUTE_DURATION
        val minute = time - minutes * ONE_MINUTE_DURATION
        val seconds = minute / 1000

        val millis = costTime % 1000
        val sb = StringBuilder()
        if (days != 0L) {
            sb.append(days).append("d+")
        }
        if (times != 0L) {
            sb.append(times).append("H+")
        }
        if (minutes != 0L) {
            sb.append(minutes).append("m+")
        }
        sb.append("${seconds * 1000 + millis}ms")
        return sb.toString()
    }


    private fun printContent(tag: String, content: String?) {
        content?.run {
            Log.w(tag, this)
        } ?: Log.w(tag, "content is null")
    }

    @JvmStatic
    fun format2Timestamp(times: Long) : String {
        val format = synchronized(sTimeFormat) { sTimeFormat.format(Date(times)) }
        return format
    }

    /**
     * Keeps the text after the last dot, so com.x.Foo$Bar becomes Foo$Bar; null or empty input
     * gives null.
     */
    private fun getSimpleName(fullname: String?): String? {
        if (fullname.isNullOrEmpty()) {
            return null
        }
        val part = fullname.split(".")
        return part.last()
    }
}
