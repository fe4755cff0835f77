/*
 * Measures the time between startTimer and endTimer calls made in the same method and logs it at
 * warning level. Each call builds a Throwable and turns one stack frame into a MethodInvoker
 * (class plus method name). startTimer stores the current time under that key; endTimer finds the
 * matching key, logs the cost and removes the entry. Keys ignore line numbers, so nested timers in
 * one method share a single entry, and a later startTimer overwrites the earlier time. printCost
 * skips the map and works from a start time the caller supplies.
 */
package com.jallaza.swmodulemanager.util

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal object MethodInvokeCost {

    private const val ONE_MINUTE_DURATION: Long = 1000 * 60
    private const val ONE_HOUR_DURATION: Long = ONE_MINUTE_DURATION * 60
    private const val ONE_DAY_DURATION: Long = ONE_HOUR_DURATION * 24

    val TAG_DEFAULT : String = "MethodInvokeCost"

    /**
     * Date format, use time format(HH:mm:ss.SSS)
     */
    private val sTimeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS")

    /**
     * Only beautifyPrint checks this flag, so when it is false the timer entries are still stored
     * and removed but nothing is logged.
     */
    private var isDebuggable = true

    /**
     * <Method Invoker(class + method), 时间戳>
     */
    private val invokerMap = ConcurrentHashMap<MethodInvoker, Long>()

    /**
     * 开始埋点, 记录时间戳
     */
    @JvmStatic
    fun startTimer() {
        // MethodInvoker reads frame 1 of this trace, the frame just above startTimer.
        val invoker = MethodInvoker(Throwable())
        insertMethodInvoker(invoker, System.currentTimeMillis())
    }

    /**
     * 结束埋点, 打印花费的时间
     * 前提：调用startTimer()与本方法必须在同一个方法内，否则记录时间点无法链接上
     */
    @JvmStatic
    fun endTimer(tag: String? = null, desc: String? = null) {
        val trace = Throwable()
        // A Kotlin call that omits arguments goes through the generated endTimer$default frame.
        val callerIndex = if (trace.stackTrace.getOrNull(1)?.methodName?.endsWith("\$default") == true) 2 else 1
        val currentInvoker = MethodInvoker(trace, callerIndex)
        // The stored key is found by scanning with equals.
        val matchKey = fetchMethodInvoke(currentInvoker) ?: return
        // Both lookups return quietly when no matching startTimer was recorded, so an unmatched
        // endTimer logs nothing.
        val matchStartTime = invokerMap[matchKey] ?: return
        beautifyPrint(tag, matchStartTime, matchKey, desc)
        // 打印完，移除这个元素
        invokerMap.remove(matchKey)
    }

    /**
     * 更高层封装运用，无需关注时间戳记录，只需要打印时间戳和上一个时间戳的时间花费
     */
    @JvmStatic
    fun printCost(timeStart: Long, desc: String? = null) {
        // Names frame 1 of this trace in the log and passes an empty tag, which beautifyPrint
        // replaces with TAG_DEFAULT.
        beautifyPrint("", timeStart, MethodInvoker(Throwable()), desc)
    }

    @JvmStatic
    fun setDebuggable(isDebug: Boolean) {
        isDebuggable = isDebug
    }

    /**
     * 结束埋点，index 指定调用栈中调用者所在的层级
     */
    @JvmStatic
    fun endTimer(tag: String? = null, desc: String? = null, index: Int = 1) {
        val currentInvoker = MethodInvoker(Throwable(), index)
        val matchKey = fetchMethodInvoke(currentInvoker) ?: return
        val matchStartTime = invokerMap[matchKey] ?: return
        beautifyPrint(tag, matchStartTime, matchKey, desc)
        // 打印完，移除这个元素
        invokerMap.remove(matchKey)
    }

    private fun insertMethodInvoker(invoker: MethodInvoker, timeStart: Long) {
        // Scans with equals; on a match the existing key object is kept and only its timestamp is
        // replaced, so a second startTimer in the same method restarts the clock.
        for ((key) in invokerMap) {
            if (key == invoker) {
                invokerMap[key] = timeStart
                return
            }
        }
        invokerMap[invoker] = timeStart
    }

    private fun fetchMethodInvoke(invoker: MethodInvoker): MethodInvoker? {
        for ((key) in invokerMap) {
            if (key == invoker) {
                return key
            }
        }
        return null
    }

    /**
     * The end time is taken here, so the reported cost runs up to the moment of logging.
     */
    private fun beautifyPrint(tag: String? = null, timeStart: Long, invoker: MethodInvoker, desc: String? = null) {
        if (!isDebuggable) return

        val effectiveTag = if (tag.isNullOrEmpty()) TAG_DEFAULT else tag

        val timeEnd = System.currentTimeMillis()
        var content = buildMethodCostContent(timeStart, timeEnd, invoker, desc)
        printContent(effectiveTag, content)
    }

    @JvmStatic
    fun format2Timestamp(timeMillis: Long) : String {
        // SimpleDateFormat keeps mutable state, so the shared instance is locked while it formats.
        return synchronized(sTimeFormat) { sTimeFormat.format(Date(timeMillis)) }
    }

    private fun buildMethodCostContent(timeStart: Long, timeCurrent: Long, invoker: MethodInvoker,
                                       desc: String? = null): String {
        val methodInvoker = "invoke ${getSimpleName(invoker.invokeClass)}.${invoker.invokeMethod}"
        val methodCost = "cost ${formatTimeCost(timeCurrent - timeStart)}"
        val startTimestamp = "start on [${format2Timestamp(timeStart)}]"
        val endTimestamp = "end on [${format2Timestamp(timeCurrent)}]"
        val withDesc = "with desc [$desc]"

        val content = "$methodInvoker $startTimestamp $withDesc $methodCost"

        return content
    }

    private fun printContent(tag: String?, content : String?) {
        if (content != null) {
            Log.w(tag, content)
        }
    }

    /**
     * For example, "com.a.Foo$Bar" becomes "Foo$Bar"; a null or empty name gives null, which is
     * printed as "null".
     */
    private fun getSimpleName(fullname: String?) : String? {
        if (fullname.isNullOrEmpty()) return null

        return fullname.split(".").last()
    }

    /**
     * Returns null for a negative duration. Zero day, hour and minute parts are omitted, and
     * seconds are folded into the milliseconds. For example, 3,723,456 gives d=0, h=1, m=2, s=3,
     * ms=456, printed as "1H+2m+3456ms"; 0 gives "0ms".
     */
    fun formatTimeCost(duration: Long): String? {
        if (duration < 0) return null

        val d = duration / ONE_DAY_DURATION
        val h = (duration - d * ONE_DAY_DURATION) / ONE_HOUR_DURATION
        val m = (duration - d * ONE_DAY_DURATION - h * ONE_HOUR_DURATION) / ONE_MINUTE_DURATION
        val s = (duration - d * ONE_DAY_DURATION - h * ONE_HOUR_DURATION - m * ONE_MINUTE_DURATION) / 1000
        val ms = duration % 1000
        val sb = StringBuilder()
        if (d != 0L) sb.append(d).append("d+")
        if (h != 0L) sb.append(h).append("H+")
        if (m != 0L) sb.append(m).append("m+")
        sb.append(s * 1000 + ms).append("ms")
        return sb.toString()
    }
}
