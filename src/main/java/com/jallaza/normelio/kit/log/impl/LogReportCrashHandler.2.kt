package com.jallaza.normelio.kit.log.impl

import android.content.Context
import com.jallaza.normelio.kit.log.util.SwDateUtil
import com.jallaza.normelio.kit.log.util.SwFileUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Writes one timestamped text file under the "anr" subdirectory. Any failure is printed and
 * swallowed, so callers never see an exception.
 */
fun saveANR2Local(context: Context, throwable: Throwable?, message: String?) {
    LogUtil.t("SWLoggerDefault").w("save anr into local file")

    var out: FileOutputStream? = null
    try {
        val name = SwDateUtil.formatFileTimeStamp()
        val file =
            File(SwFileUtil.getExternalSubDirectory(context, "anr"), "appanr-$name.txt")
        // FileOutputStream truncates an existing file with the same timestamped name.
        out = FileOutputStream(file)

        // 写入进程名称
        var processName = Thread.currentThread().name
        // The process line holds the calling thread's name and is skipped when it is empty.
        if (!processName.isNullOrEmpty()) {
            processName = "process: $processName\n"
            out.write(processName.toByteArray())
        }

        out.write("message: $message\n".toByteArray())

        val txt = LogReportUtil.printThrowable(throwable)
        if (txt != null) {
            out.write(txt.toByteArray())
        }
        out.flush()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs even after a failure; out is still null if opening the file threw.
        LogReportUtil.safetyCloseStream(out)
    }
}

fun saveCrash2Local(context: Context, extraInfo: String?, processName: String?, throwable: Throwable?) {
    LogUtil.t("SWLoggerDefault").w("save crash into local file")

    var out: FileOutputStream? = null
    try {
        val name = SwDateUtil.formatFileTimeStamp()
        val file =
            File(SwFileUtil.getExternalSubDirectory(context, "crash"), "appcrash-$name.txt")
        out = FileOutputStream(file)

        // 写入进程名称
        if (!processName.isNullOrEmpty()) {
            out.write("process: $processName\n".toByteArray())
        }

        // 写入崩溃信息
        if (!extraInfo.isNullOrEmpty()) {
            // extraInfo is encoded as GBK, while every other line uses Kotlin's default UTF-8.
            out.write(extraInfo.toByteArray(charset("gbk")))
            // Adds a newline only when missing, so the throwable text always starts on its own
            // line.
            if (!extraInfo.endsWith("\n")) {
                out.write("\n".toByteArray())
            }
        }

        val txt = LogReportUtil.printThrowable(throwable)
        if (txt != null) {
            out.write(txt.toByteArray())
        }
        out.flush()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        LogReportUtil.safetyCloseStream(out)
    }
}
