/*
 * Sends each log call to every registered LoggerPrinter once its priority reaches a minimum level.
 * The object starts with a Logcat printer and, when AppUtils reports a debug build, also a
 * FileLoggerPrinter, so ContextUtils.context must be set before first use. The v/d/i/w/e methods
 * build the message, optionally with a stack trace, and route it through println. println filters
 * by level and returns -1 when the call is filtered or 0 when it is dispatched.
 */
package com.bridatro.car_link.utils.log

import android.util.Log
import com.bridatro.car_link.utils.AppUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object RadarLogUtils {
    private const val DEBUG = Log.DEBUG
    private const val INFO = Log.INFO
    private const val VERBOSE = Log.VERBOSE
    private const val WARN = Log.WARN
    private const val ERROR = Log.ERROR
    /**
     * This is the minimum priority that passes. VERBOSE is the lowest of the five levels here, so
     * every level gets through until setLogLevel raises it.
     */
    private var priority = VERBOSE

    private val loggerPrinters = mutableListOf<LoggerPrinter>()

    init {
        loggerPrinters.add(LoggerPrinter { priority, tag, msg ->
            when (priority) {
                VERBOSE -> Log.v(tag, msg)
                DEBUG -> Log.d(tag, msg)
                INFO -> Log.i(tag, msg)
                WARN -> Log.w(tag, msg)
                ERROR -> Log.e(tag, msg)
            }
        })
        if (AppUtils.isApkDebug(ContextUtils.context)) {
            Log.i("RadarLogUtils", "isApkDebug")
            loggerPrinters.add(FileLoggerPrinter())
        }

    }

    fun setLogLevel(priority: Int) {
        RadarLogUtils.priority = priority
    }

    fun addLogPrinter(loggerPrinter: LoggerPrinter) {
        // Duplicates are detected with equals, so adding the same printer twice registers it once.
        if (!loggerPrinters.contains(loggerPrinter)) {
            loggerPrinters.add(loggerPrinter)
        }
    }

    fun v(tag: String?, msg: String?): Int {
        return println(VERBOSE, tag, msg)
    }

    /**
     * The message and stack trace end up on two lines; trimIndent strips the shared leading spaces
     * and the blank first and last lines of the literal.
     */
    fun v(tag: String?, msg: String, tr: Throwable?): Int {
        return println(
            VERBOSE, tag,
            """
     $msg
     ${getStackTraceString(tr)}
     """.trimIndent()
        )
    }

    fun d(tag: String?, msg: String?): Int {
        return println(DEBUG, tag, msg)
    }

    fun d(tag: String?, msg: String, tr: Throwable?): Int {
        return println(
            DEBUG, tag,
            """
     $msg
     ${getStackTraceString(tr)}
     """.trimIndent()
        )
    }

    fun i(tag: String?, msg: String?): Int {
        return println(INFO, tag, msg)
    }

    fun i(tag: String?, msg: String, tr: Throwable?): Int {
        return println(
            INFO, tag,
            """
     $msg
     ${getStackTraceString(tr)}
     """.trimIndent()
        )
    }

    fun w(tag: String?, msg: String?): Int {
        return println(WARN, tag, msg)
    }

    fun w(tag: String?, msg: String, tr: Throwable?): Int {
        return println(
            WARN, tag,
            """
     $msg
     ${getStackTraceString(tr)}
     """.trimIndent()
        )
    }

    fun w(tag: String?, tr: Throwable?): Int {
        return println(WARN, tag, getStackTraceString(tr))
    }

    fun e(tag: String?, msg: String?): Int {
        return println(ERROR, tag, msg)
    }

    fun e(tag: String?, msg: String, tr: Throwable?): Int {
        return println(
            ERROR, tag,
            """
     $msg
     ${getStackTraceString(tr)}
     """.trimIndent()
        )
    }

    private fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }
        // No stack trace when any cause is an UnknownHostException
        var t = tr
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The trace is printed from the original throwable, including its cause chain, into an
        // in-memory buffer.
        tr.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun println(priority: Int, tag: String?, msg: String?): Int {
        if (!isLoggerPriorityEnable(priority)) {
            return -1
        }

        // A null message becomes an empty string because printers take a non-null msg.
        val realMsg = if (msg == null) "" else msg
        for (loggerPrinter in loggerPrinters) {
            loggerPrinter.printLog(priority, tag, realMsg)
        }
        return 0
    }

    private fun isLoggerPriorityEnable(priority: Int): Boolean {
        // Example: with the level set to WARN, e (ERROR) passes and d (DEBUG) returns -1.
        return priority >= RadarLogUtils.priority
    }


}
