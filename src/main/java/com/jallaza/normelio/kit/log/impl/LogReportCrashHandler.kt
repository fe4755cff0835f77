/*
 * Records app crashes before the process dies and writes crash and ANR reports to text files.
 * initContext installs the singleton as the default uncaught exception handler, keeps the previous
 * handler, and registers an activity lifecycle callback. On a crash, uncaughtException caches the
 * throwable with thread info through the log client, writes a crash file, finishes all tracked
 * activities and finally hands the exception to the previous handler. The top-level saveANR2Local
 * and saveCrash2Local each write one timestamped file in a named subdirectory, swallow write
 * errors and close the stream on every path.
 */
package com.jallaza.normelio.kit.log.impl

import android.content.Context
import com.jallaza.normelio.kit.log.util.SwDateUtil
import com.jallaza.normelio.kit.log.util.SwFileUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.sweet.lib.common.util.AssertHelper
import com.jallaza.swmodulemanager.base.SWBaseApplication
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

class LogReportCrashHandler : Thread.UncaughtExceptionHandler {
    companion object {

        /**
         * Directory and file-name prefixes. The save functions below spell the same strings
         * inline.
         */
        const val APP_ANR_DIRECTORY = "anr"

        const val APP_ANR_PREFIX = "appanr"

        const val APP_CRASH_DIRECTORY = "crash"

        const val APP_CRASH_PREFIX = "appcrash"

        @JvmStatic
        val instance: LogReportCrashHandler = LogReportCrashHandler()
    }

    private var isInitialized = false

    private lateinit var context: Context

    /**
     * The handler installed before this one. It is kept so that each crash still reaches it after
     * local handling.
     */
    private var defaultCrashHandler: Thread.UncaughtExceptionHandler? = null


    fun initContext(context: Context) {
        if (isInitialized) return
        this.context = context
        // This must be read before replacing the default handler. Otherwise the previous handler
        // is lost, and delegation would call this handler again.
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        // Registers the same LogActivityLifeCycle instance whose finishAll runs in handleAppExit.
        registerActivityLifeCycle()
        isInitialized = true
    }

    private fun registerActivityLifeCycle() {
        SWBaseApplication.getInstance()
            .registerActivityLifecycleCallbacks(LogActivityLifeCycle.instance)
    }

    private fun assertContext() {
        // The handler is installed only inside initContext after the context is set, so this check
        // fails only on a direct call made without initContext.
        if (!::context.isInitialized) throw IllegalArgumentException("LogReportCrashHandler hasn't been initialized")
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        LogUtil.t("LogReportCrashHandler").d("sweet uncaughtException start")
        assertContext()

        // Records locally, then finishes activities, then delegates. The previous handler runs
        // last because it may end the process.
        handleException(thread, throwable)
        // 退出应用
        handleAppExit()

        LogUtil.t("LogReportCrashHandler").d("sweet uncaughtException end")
        // Null when no handler existed before, in which case nothing further runs here after the
        // activities are finished.
        defaultCrashHandler?.uncaughtException(thread, throwable)
    }

    /**
     * 处理异常信息（记录）
     * @param thread 出现异常的线程
     * @param throwable 异常信息
     * @return 是否全部处理
     */
    private fun handleException(thread: Thread?, throwable: Throwable?): Boolean {
        // The Boolean result is not used by uncaughtException.
        if (thread == null || throwable == null) return false
        val threadInfo = ThreadInfo(thread.name, thread.id)
        // The crash is cached through the log client before the file write, so it is kept even if
        // saving the local file fails.
        SWLogReportClient.instance.saveAppCrashInfo2Cache(throwable, "AppCrash", threadInfo)
        val extraInfo = SWLogReportClient.instance.getExtraInfo(context)
        // The process name comes from the context, unlike saveANR2Local, which uses the current
        // thread's name.
        saveCrash2Local(context, extraInfo, AssertHelper.getCurrentProcessName(context), throwable)
        LogUtil.t("LogReportCrashHandler").d("sweet handleException" + throwable.message)
        LogUtil.t("LogReportCrashHandler").d("sweet uncaughtException handleException true")
        return true
    }

    private fun encodeContent(content: String?): String {
        return content?.toByteArray(Charset.forName("gbk")).toString()
    }

    /**
     * 退出应用
     */
    private fun handleAppExit() {
        LogActivityLifeCycle.instance.finishAll()
    }
}

/**
 * Writes an ANR report named appanr-<timestamp>.txt in the anr subdirectory. The lines are process
 * (holding the current thread's name), message, then the throwable text.
 */
fun saveANR2Local(context: Context, throwable: Throwable?, message: String?) {
    LogUtil.t("SWLoggerDefault").w("save anr into local file")

    var out: FileOutputStream? = null
    try {
        val name = SwDateUtil.formatFileTimeStamp()
        val file =
            File(SwFileUtil.getExternalSubDirectory(context, "anr"), "appanr-$name.txt")
        // Any exception while opening or writing is printed and swallowed. The finally block then
        // closes the stream, which is still null if the file never opened.
        out = FileOutputStream(file)

        // 写入进程名称
        var processName = Thread.currentThread().name
        if (!processName.isNullOrEmpty()) {
            processName = "process: $processName\n"
            out.write(processName.toByteArray())
        }

        // Written even when message is null, which produces the text "message: null".
        out.write("message: $message\n".toByteArray())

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

/**
 * Same layout as saveANR2Local, but the process name is passed in and the extra info block sits
 * between the process line and the stack trace.
 */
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
            // Extra info is encoded as GBK, while the other lines use the platform default
            // charset.
            out.write(extraInfo.toByteArray(charset("gbk")))
            // A newline is added only when one is missing, so the stack trace always begins on its
            // own line.
            if (!extraInfo.endsWith("\n")) {
                out.write("\n".toByteArray())
            }
        }

        // When printThrowable returns null, the file holds only the header lines.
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
