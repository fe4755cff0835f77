/*
 * Appends log lines to a per-day text file under the app's external files directory, with the disk
 * work done on the shared logging thread. printLog only queues the call. The queued task creates
 * the folder and the day's file if needed, opens the file for appending, writes one timestamped
 * line and closes it. ContextUtils.context must be set before an instance is created, because the
 * folder path is built in a field initializer.
 */
package com.bridatro.car_link.utils.log

import android.icu.text.SimpleDateFormat
import android.text.format.DateFormat
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date
import java.util.Locale

class FileLoggerPrinter : LoggerPrinter {

    private val TAG = this::class.java.simpleName
    private var logFileDir = File(ContextUtils.context.getExternalFilesDir(null), "carLogger")

    private fun ensureLoggerDirs(): Boolean {
        Log.i(TAG, "logFileDir.path: ${logFileDir.absolutePath}")
        if (!logFileDir.exists()) {
            logFileDir.mkdirs()
        }
        return true
    }

    private fun getTargetLogFile(): File {
        // The name follows the yyyy_MM_dd pattern of the current date, so calls on different
        // calendar days go to different files.
        val name = DateFormat.format("yyyy_MM_dd", Date()).toString();
        val currentLogFile = File(logFileDir, "${name}.log")
        if (!currentLogFile.exists()) {
            currentLogFile.createNewFile()
        }
        Log.i(TAG, "currentLogFile.path: ${currentLogFile.absolutePath}")
        return currentLogFile
    }

    override fun printLog(priority: Int, tag: String?, msg: String) {
        //发送到工作线程运行
        CarLogThreadUtils.post {
            printLogImpl(tag, msg)
        }
    }

    private fun printLogImpl(tag: String?, msg: String) {
        if (ensureLoggerDirs()) {
            try {
                val targetLogFile = getTargetLogFile()
                val bufferedWriter =
                    BufferedWriter(
                        OutputStreamWriter(
                            FileOutputStream(
                                targetLogFile,
                                true
                            )
                        )
                    )
                bufferedWriter.use {
                    // Each line is time, tag and message separated by runs of spaces and ended
                    // with CRLF; a null tag is written as the text null.
                    bufferedWriter.write(getLogTime() + "             " + tag + "    " + msg);
                    bufferedWriter.write("\r\n");
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            } catch (e: Exception) {
                //ignore
                e.printStackTrace()
            }
        }
    }

    private fun getLogTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
        return sdf.format(Date())
    }

}
