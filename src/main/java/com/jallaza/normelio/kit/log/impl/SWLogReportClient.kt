/*
 * Collects app log events (plain messages, HTTP traces, page open and close, throwables and ANRs),
 * echoes them to Logcat in debuggable builds, and queues them on the SLS log producer for batched
 * upload. Each public report call reads and clears a per-thread tag set by t(), prints to the
 * console if allowed, then stops with a warning unless init() has succeeded. Otherwise an
 * obtain*Record builder fills type-specific keys, and attachExtras appends shared user, device,
 * app, network, memory and injected fields before startReport hands the log to the producer.
 * init() must run first, because it creates the producer, the report cache and the activity
 * manager that the builders read.
 */
package com.jallaza.normelio.kit.log.impl

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import com.aliyun.sls.android.producer.Log as SlsLog
import com.jallaza.normelio.kit.log.util.toJson
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.swmodulemanager.base.SWBaseApplication
import com.github.anrwatchdog.ANRWatchDog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * Holds mutable singleton state: the producer, the cache, a cached device map and the injected
 * extras. Only mExtras is guarded by a lock.
 */
class SWLogReportClient: IReportClient {

    private var option: LogReportOption? = null
    private var config: LogProducerConfig? = null
    private var logProducerClient:LogProducerClient? = null
    /**
     * Set only when initProducer returned a client, so it being true also means logProducerClient
     * is non-null, which startReport relies on.
     */
    private var isInitialized = false

    companion object {
        /**
         * Record builders write the same key strings as literals rather than through these
         * constants, so editing a value here does not change the uploaded keys.
         */
        val TAG = "SWLogReportClient"
        private const val LOG_KEY_LOG = "__log__"
        const val LOG_KEY_LOG_LEVEL = "__log__:__level___"
        const val LOG_KEY_LOG_TYPE = "__log__:__type__"
        const val LOG_KEY_TAG = "__log__:__tag__"
        const val LOG_KEY_TIMESTAMP = "__timestamp__"
        //error log only
        const val LOG_KEY_ERROR_STACKTRACE = "__log__:__stacktrace__"
        const val LOG_KEY_ERROR_MESSAGE = "__log__:__error__"
        //http log only
        const val LOG_KEY_HTTP_METHOD = "__log__:__method__"
        const val LOG_KEY_CONTENT = "__log__:__content__"
        //page log only
        const val LOG_KEY_PAGE = "__log__:__pageName__"
        const val LOG_KEY_PAGE_ACTION = "__log__:__pageAction__"
        const val LOG_KEY_PAGE_EXTRA = "__log__:__pageExtra__"
        const val LOG_TOPIC_DEFAULT = "logger"
        const val ERROR_TOPIC_DEFAULT = "error"
        const val LOG_TAG_DEFAULT = "SWLoggerDefault"
        /**
         * 1024 * 1024 = 1,048,576 bytes per packet, passed to setPacketLogBytes.
         */
        const val PACKET_LOG_BYTES = 1024 * 1024   //每个数据包的最大字节数
        const val MAX_ERROR_RETRY = 5 //最大的异常上传尝试次数
        const val CONTENT_LEN_LIMIT_DEFAULT = 5000 //内容最大长度
        const val SOCKET_TIMEOUT = 15_000
        const val CONNECTION_TIMEOUT_DEFAULT = 15_000
        /**
         * Used in seconds for both the connect timeout and the send timeout of the producer.
         */
        const val CONNECT_TIMEOUT_SEC = 10 //超时时间
        const val MAX_CONCURRENT_REQUEST_COUNT = 5 //最大的并发请求数
        @JvmStatic
        val instance = SWLogReportClient() //单例类型
    }

    /**
     * The enum name ("Open" or "Close") is written verbatim as the page action value and used as
     * the console prefix.
     */
    enum class PageAction {
        Open, Close
    }

    private lateinit var context: Context

    private var sourceIp: String? = null

    /**
     * The tag lives per thread, so a tag set by t() on one thread is invisible to report calls
     * made on another.
     */
    private val localTag = ThreadLocal<String>()

    /**
     * Filled lazily from the report cache and then reused for every record; updateIpEntry can add
     * to it.
     */
    private var devInfoMap: MutableMap<String, String?>? = null

    /**
     * Evaluated once on first access; if reportCache is still null at that moment, the lazy value
     * stays null for the life of the instance.
     */
    private val appInfoMap: Map<String, String?>? by lazy {
        reportCache?.fetchAppInfo()?.toEntries()
    }

    /**
     * Extras injected by callers and attached to every record; all reads and writes synchronize on
     * this map.
     */
    private val mExtras = mutableMapOf<String, Any>()

    /**
     * Ensure dev info.
     */
    private fun ensureDevInfoMap() {
        // Refetches only while the map is null or empty, so before the cache exists every call
        // retries and after a successful fetch the same map is reused.
        if (devInfoMap.isNullOrEmpty()) {
            devInfoMap = reportCache?.fetchDevInfo()?.toEntries()
        }
    }

    private fun updateIpEntry(ip: String) {
        // Requires the cache to supply device info; if ensureDevInfoMap leaves the map null, the
        // !! below throws.
        val ipKey = LogReportUtil.formatLogReportKey("dev_ip")
        if (!ipKey.isNullOrEmpty()) {
            ensureDevInfoMap()
            devInfoMap!![ipKey] = ip
        }
    }

    private var reportHandler: Handler? = null

    private var reportCache: IReportCache? = null

    private var activityManager: ActivityManager? = null

    private fun ensureReportCache(context: Context?): IReportCache? {
        // Returns the shared cache if present, else builds a throwaway LogReportCache for this
        // call without storing it; with a null context and no cache it yields null.
        return reportCache ?: if (context != null) LogReportCache(context) else null
    }

    override fun init(context: Context, option: LogReportOption?) {
        // context and activityManager are set before option validation, so a rejected option still
        // leaves them assigned while isInitialized stays false.
        this.context = context
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertOption(option)
        //start network monitor
        LogNetworkClient.instance.initialize(this.context)

        // Safe to unwrap because assertOption has just thrown on null.
        this.option = option!!
        //start producer
        logProducerClient = initProducer(option)
        // Cache creation, crash-handler setup and page tracking run only when a producer was
        // created; on producer failure the client stays uninitialized and reports just warn.
        logProducerClient?.let {
            //crash receive#
            LogReportCrashHandler.instance.initContext(context)
            //start cache
            if (reportCache == null) {
                reportCache = LogReportCache(context)
            }
            watchPageView()
            isInitialized = true
        }
    }

    private fun runOnUIThread(runnable: Runnable?) {
        // Runs the runnable when the empty Observable completes; a null runnable does nothing.
        Observable.empty<Any>()
            .doOnComplete { runnable?.run() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun watchPageView() {
        // Page tracking needs an Application context; any other Context type silently skips
        // lifecycle registration.
        if (context is Application) {
            (context as Application).registerActivityLifecycleCallbacks(PageLifecycleCallbacks())
        }
    }

    private fun watchANR() {
        // On an ANR, the event is saved locally and queued as an AppANR error, and the finally
        // block closes all tracked activities even if saving throws.
        ANRWatchDog().setANRListener {
            try {
                saveANR2Local(context, it, "AppANR")
                saveAppANR2Cache(it, "AppANR")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                LogActivityLifeCycle.instance.finishAll()
            }
        }.start()
    }

    private fun initProducer(option: LogReportOption?): LogProducerClient? {
        try {
            // option is non-null here because init validated it, and every field was checked
            // non-empty by assertOption.
            val endPoint = option!!.endPoint
            val project = option.project
            val logStore = option.store
            val accessKeyId = option.appKey
            val accessKeySecret = option.secureKey
            val config =
                LogProducerConfig(context, endPoint, project, logStore, accessKeyId, accessKeySecret, "")
            config.setTopic(LOG_TOPIC_DEFAULT) // 设置topic，区别不同的日志
            config.setPacketLogBytes(PACKET_LOG_BYTES) // 每个数据包的最大字节数，对应阿里云sls的批量数据包大小
            config.setPacketLogCount(1024) // 每个数据包的最大日志数，对应阿里云sls的每个数据包的日志数量
            config.setPacketTimeout(3000) // 数据包的超时时间
            // 64 * 1024 * 1024 = 67,108,864 bytes of in-memory buffer.
            config.setMaxBufferLimit(64 * 1024 * 1024) //缓存池最大限制
            config.setSendThreadCount(1) //发送线程池中线程个数
            config.setConnectTimeoutSec(CONNECT_TIMEOUT_SEC) //设置发送日志的连接超时时间
            config.setSendTimeoutSec(CONNECT_TIMEOUT_SEC) //设置发送日志的socket超时时间，单位为秒
            config.setDestroyFlusherWaitSec(2) //设置线程安全析构的超时等待时间，单位为秒
            config.setDestroySenderWaitSec(2) //设置等待所有数据发送完成的最大等待数据，单位为秒
            config.setCompressType(1) //设置发送的内容是否进行压缩
            config.setNtpTimeOffset(3) // 本地时间与标准时间误差
            // 5 * 24 * 60 * 60 = 432,000 seconds (five days); with setDropDelayLog(0) below, late
            // logs are still sent.
            config.setMaxLogDelayTime(5 * 24 * 60 * 60) //设置数据最大延迟
            config.setDropDelayLog(0) //设置允许发送网络是否丢弃超过最大延迟的数据
            config.setDropUnauthorizedLog(0) //设置是否丢弃返回未授权状态的数据
            config.setCallbackFromSenderThread(false) //设置回调处理是否在发送线程进行
            config.setPersistent(1) //设置日志是否需要缓存到本地
            // Persists pending logs to filesDir/log_data.dat; with the limits below that is up to
            // 10 files of 2 * 1024 * 1024 = 2,097,152 bytes each.
            config.setPersistentFilePath(context.filesDir.absolutePath + String.format("%slog_data.dat", File.separator)) //设置本地文件缓存路径
            config.setPersistentForceFlush(0) //设置本地缓存数据是否强制写文件
            config.setPersistentMaxFileCount(10) //设置本地缓存最大文件数量
            config.setPersistentMaxFileSize(1024 * 1024 * 2) //设置本地缓存单个文件最大值
            config.setPersistentMaxLogCount(65536) //设置本地缓存最大日志数量
            return LogProducerClient(config, object : LogProducerCallback {
                override fun onCallback(
                    logProducerResult: Int,
                    requestId: String?,
                    errorMessage: String?,
                    logBytes: Int,
                    compressedBytes: Int
                ) {
                    // Each send result is written twice: raw numeric code through LogUtil at error
                    // level, and the decoded LogProducerResult through printStatus.
                    LogUtil.t(TAG).e(String.format("resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d", logProducerResult, requestId, errorMessage, logBytes, compressedBytes))
                    printStatus(String.format(
                        "send log resultCode: %s, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                        LogProducerResult.fromInt(logProducerResult),
                        requestId,
                        errorMessage,
                        logBytes,
                        compressedBytes
                    ))
                }
            })
        }catch(e: LogProducerException) {
            // Construction failures are only printed; the null return leaves the client
            // uninitialized.
            e.printStackTrace()
        }
        return null
    }

    override fun setUUID(uuid: String?) {
        // Before init the cache is null, so the UUID is dropped, not stored for later.
        reportCache?.setUUID(uuid)
    }

    private fun assertInit() {
        if (!isInitialized) {
            throw IllegalStateException("SWLogReportClient has't been initialized")
        }
    }

    private fun assertOption(option: LogReportOption?) {
        if (option == null) {
            throw IllegalArgumentException("Option can't be null")
        }
        // All five connection fields must be non-null and non-empty, otherwise init fails before
        // any producer is built.
        if (option.appKey.isNullOrEmpty() || option.secureKey.isNullOrEmpty() || option.endPoint.isNullOrEmpty() || option.project.isNullOrEmpty() || option.store.isNullOrEmpty()) {
            throw IllegalArgumentException("Option param is illegal")
        }
    }

    override fun reportPageStart(pageName: String?, pageExtra: Map<String, String?>?) {
        // Read first because getCurrentTag also clears the thread-local, so the tag applies to
        // this call only.
        val tag = getCurrentTag()
        val occurTimestamp = System.currentTimeMillis()
        // Serialized once with sorted map keys, so the same extras always produce the same JSON
        // string in the uploaded record.
        val json = JSON.toJSONString(JSONObject(pageExtra), SerializerFeature.MapSortField)
        // Console echo happens before the init check, so debuggable builds still see logs when
        // upload is unavailable; with no option yet, printing defaults to on.
        if (option == null || option!!.printConsole) {
            if (isAppDebuggable()) {
                console(tag, Log.INFO, buildIntactPageInfo(PageAction.Open, pageName, pageExtra), null)
            }
        }
        if (!isInitialized) {
            warnUnInitialized()
            return
        }
        val log = obtainPageRecord(
            tag,
            Log.INFO,
            PageAction.Open,
            pageName,
            json,
            occurTimestamp,
            LoggerType.PageView
        )
        startReport(log)
    }

    private fun buildIntactPageInfo(action: PageAction, pageName: String?, pageExtra: Map<String, String?>?): String {
        // Builds e.g. "Open page Home, extra: {\"a\":\"1\"}"; the extra part is appended only when
        // the serialized JSON is non-empty.
        return StringBuilder().apply {
            this.append("${action.name} page $pageName")
            val json = JSON.toJSONString(JSONObject(pageExtra), SerializerFeature.MapSortField)
            if (!json.isNullOrEmpty()) {
                this.append(", extra: $json")
            }
        }.toString()
    }

    override fun reportPageEnd(pageName: String?, pageExtra: Map<String, String?>?) {
        val tag = getCurrentTag()
        val occurTimestamp = System.currentTimeMillis()
        val json = JSON.toJSONString(JSONObject(pageExtra), SerializerFeature.MapSortField)
        if (option == null || option!!.printConsole) {
            if (isAppDebuggable()) {
                console(tag, Log.INFO, buildIntactPageInfo(PageAction.Close, pageName, pageExtra), null)
            }
        }
        if (!isInitialized) {
            warnUnInitialized()
            return
        }
        val log = obtainPageRecord(
            tag,
            Log.INFO,
            PageAction.Close,
            pageName,
            json,
            occurTimestamp,
            LoggerType.PageView
        )
        startReport(log)
    }

    fun isAppDebuggable(): Boolean {
        try {
            // Lets console checks work before init() by falling back to the application instance
            // for the context; any failure counts as not debuggable.
            if (!this::context.isInitialized) context = SWBaseApplication.getInstance()
            return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun reportHttpInfo(method: String?, httpInfo: String?) {
        val tag = getCurrentTag()
        val occurTimestamp = System.currentTimeMillis()
        // httpInfo is printed unchanged, while the uploaded copy is cut to
        // CONTENT_LEN_LIMIT_DEFAULT characters by obtainHttpRecord.
        if (option == null || option!!.printConsole) {
            if (isAppDebuggable()) {
                console(tag, Log.INFO, httpInfo, null)
            }
        }
        if (!isInitialized) {
            warnUnInitialized()
            return
        }
        val log = obtainHttpRecord(
            tag,
            Log.INFO,
            method,
            httpInfo,
            occurTimestamp,
            LoggerType.Http
        )
        startReport(log)
    }

    private fun warnUnInitialized() {
        // Called after the caller has consumed the thread-local tag, so this reads whatever tag
        // remains for the thread.
        Log.w(getCurrentTag(), "SWLogReportClient has't been initialized")
    }

    override fun report(level: Int?, content: String?) {
        val tag = getCurrentTag()
        val occurTimestamp = System.currentTimeMillis()
        if (option == null || option!!.printConsole) {
            if (isAppDebuggable()) {
                console(tag, level, content, null)
            }
        }
        if (!isInitialized) {
            warnUnInitialized()
            return
        }
        val log = obtainLogRecord(
            tag,
            level,
            content,
            occurTimestamp
        )
        startReport(log)
    }

    private fun console(tag: String?, level: Int?, content: String?, tr: Throwable?) {
        // A null level logs at INFO; out-of-range values clamp, e.g. 0 goes to Log.v and 9 to
        // Log.wtf.
        val priority = level ?: Log.INFO
        when (priority) {
            Log.VERBOSE -> Log.v(tag, content, tr)
            Log.DEBUG -> Log.d(tag, content, tr)
            Log.INFO -> Log.i(tag, content, tr)
            Log.WARN -> Log.w(tag, content, tr)
            Log.ERROR -> Log.e(tag, content, tr)
            Log.ASSERT -> Log.wtf(tag, content, tr)
            else -> when {
                priority < Log.VERBOSE -> Log.v(tag, content, tr)
                priority > Log.ASSERT -> Log.wtf(tag, content, tr)
                else -> Log.i(tag, content, tr)
            }
        }
    }

    private fun printStatus(status: String) {
        LogUtil.t("SWLogReportClient").i(status)
    }

    private fun startReport(log: SlsLog) {
        // Precondition: callers check isInitialized first, which guarantees the producer exists;
        // addLog queues the record and the result is only logged.
        val addLog = logProducerClient!!.addLog(log)
        printStatus("addLog result: $addLog")
    }

    /**
     * Obtain error record.
     */
    private fun obtainErrorRecord(
        tag: String?,
        ex: Throwable?,
        msg: String?,
        threadInfo: ThreadInfo?,
        occurTimestamp: Long? = null,
        type: LoggerType? = null
    ): SlsLog {
        val log = SlsLog()
        //设置自定义key value
        log.putContent("__log__:__level___", getLevelDescribe(Log.ERROR))
        log.putContent("__log__:__tag__", tag)
        applyThreadInfo(log, threadInfo)
        log.putContent("__log__:__error__", msg)
        log.putContent("__log__:__stacktrace__", LogReportUtil.limit(LogReportUtil.printThrowable(ex), CONTENT_LEN_LIMIT_DEFAULT))
        log.putContent("__timestamp__", LogReportUtil.formatTime(occurTimestamp))
        // Defaults to LoggerType.Exception when no type is given, unlike the other builders, which
        // default to Runtime.
        log.putContent("__log__:__type__", getLogTypeDescribe(type ?: LoggerType.Exception))
        attachExtras(log)
        return log
    }

    private fun applyThreadInfo(log: SlsLog, threadInfo: ThreadInfo?) {
        // A null threadInfo adds no thread keys at all rather than empty values.
        threadInfo?.let { t ->
            val name = t.name
            val id = t.id
            log.putContent(LogReportUtil.formatLogReportKey("thread_id"), id.toString())
            log.putContent(
                LogReportUtil.formatLogReportKey("thread_name"),
                name
            )
        }
    }

    /**
     * Attach extras.
     */
    private fun attachExtras(log: SlsLog) {
        //用户信息
        val userInfo = reportCache?.fetchUserInfo()
        log.apply {
            applyUserInfo(this, userInfo)
            ensureDevInfoMap()
            applyMap(this, devInfoMap)
            applyMap(this, appInfoMap)

            //网络信息
            val networkState = LogNetworkClient.instance.networkState
            val operatorState = LogNetworkClient.instance.operator
            log.putContent(LogReportUtil.formatLogReportKey("dev_net"), networkState.value)
            log.putContent(LogReportUtil.formatLogReportKey("dev_oper"), operatorState.value)

            //内存信息
            val (total, available) = getMemoInfo() ?: MemoInfo.EMPTY
            log.putContent(
                LogReportUtil.formatLogReportKey("dev_memo_total"),
                total
            )
            log.putContent(
                LogReportUtil.formatLogReportKey("dev_memo_avail"),
                available
            )

            // Locked so injectExtras or removeKeys on another thread cannot modify the map while
            // it is iterated.
            synchronized(mExtras) {
                applyExtras(log, mExtras)
            }
        }
    }

    private fun getMemoInfo(): MemoInfo? {
        val manager = activityManager?: return null
        val memoInfo = ActivityManager.MemoryInfo()
        // Fills the MemoryInfo in place; totalMem and availMem are byte counts turned into display
        // strings by formatUnitSize.
        manager.getMemoryInfo(memoInfo)
        val total = LogReportUtil.formatUnitSize(memoInfo.totalMem)
        val available = LogReportUtil.formatUnitSize(memoInfo.availMem)
        return MemoInfo(total, available)
    }

    private fun applyExtras(log: SlsLog, extras: Map<String, Any>?) {
        try {
            // Any exception stops the loop, keeping entries already put on the log and dropping
            // the rest.
            if (extras.isNullOrEmpty()) return
            for (entry in extras) {
                val key = entry.key
                val value = entry.value
                if (key.isNullOrEmpty()) continue
                // Injected keys go through formatLogReportKey, while applyMap writes
                // cache-provided keys exactly as given.
                log.putContent(LogReportUtil.formatLogReportKey(key), value?.toString())
            }
        } catch (e: Exception) {

        }
    }

    private fun applyMap(log: SlsLog, map: Map<String, String?>?) {
        if (map.isNullOrEmpty()) return
        for (entry in map) {
            log.putContent(entry.key, entry.value)
        }
    }

    /**
     * Apply user info.
     */
    private fun applyUserInfo(log: SlsLog, userInfo: UserInfo?) {
        // Only the UUID is taken from user info; a null user info adds nothing.
        if (userInfo == null) return
        val uuid = userInfo.uuid
        val uuidKey = LogReportUtil.formatLogReportKey("user_uuid")
        if (!uuidKey.isNullOrEmpty()) {
            log.putContent(uuidKey, uuid)
        }
    }

    /**
     * Obtain page record.
     */
    private fun obtainPageRecord(
        tag: String?,
        level: Int?,
        pageAction: PageAction,
        pageName: String?,
        pageExtra: String?,
        occurTimestamp: Long? = null,
        type: LoggerType? = null
    ): SlsLog {
        val log = SlsLog()
        //设置自定义key value
        log.putContent("__log__:__level___", getLevelDescribe(level))
        log.putContent("__log__:__tag__", tag)
        log.putContent("__log__:__pageName__", pageName)
        log.putContent("__log__:__pageAction__", pageAction.name)
        log.putContent("__log__:__pageExtra__", pageExtra)
        log.putContent("__timestamp__", LogReportUtil.formatTime(occurTimestamp))
        log.putContent("__log__:__type__", getLogTypeDescribe(type))
        attachExtras(log)
        return log
    }

    /**
     * Obtain http record.
     */
    private fun obtainHttpRecord(
        tag: String?,
        level: Int?,
        method: String?,
        content: String?,
        occurTimestamp: Long? = null,
        type: LoggerType? = null
    ): SlsLog {
        val log = SlsLog()
        //设置自定义key value
        log.putContent("__log__:__level___", getLevelDescribe(level))
        log.putContent("__log__:__tag__", tag)
        log.putContent("__log__:__method__", method)
        // HTTP content is cut to CONTENT_LEN_LIMIT_DEFAULT (5000) characters before upload.
        log.putContent("__log__:__content__", LogReportUtil.limit(content, CONTENT_LEN_LIMIT_DEFAULT))
        log.putContent("__timestamp__", LogReportUtil.formatTime(occurTimestamp))
        log.putContent("__log__:__type__", getLogTypeDescribe(type))
        attachExtras(log)
        return log
    }

    /**
     * Obtain log record.
     */
    private fun obtainLogRecord(
        tag: String?,
        level: Int?,
        content: String?,
        occurTimestamp: Long? = null,
        type: LoggerType? = null
    ): SlsLog {
        val log = SlsLog()
        //设置自定义key value
        log.putContent("__log__:__level___", getLevelDescribe(level))
        log.putContent("__log__:__tag__", tag)
        log.putContent("__log__:__content__", LogReportUtil.limit(content, CONTENT_LEN_LIMIT_DEFAULT))
        log.putContent("__timestamp__", LogReportUtil.formatTime(occurTimestamp))
        log.putContent("__log__:__type__", getLogTypeDescribe(type))
        attachExtras(log)
        return log
    }

    private fun getLogTypeDescribe(loggerType: LoggerType?): String {
        // A null type maps to LoggerType.Runtime, which is what plain report() records get.
        val type = loggerType ?: LoggerType.Runtime
        return type.value
    }

    private fun getLevelDescribe(level: Int?): String {
        // Same clamping as console: null gives "info", 1 gives "verbose", 10 gives "assert".
        val priority = level ?: Log.INFO
        return when (priority) {
            Log.VERBOSE -> "verbose"
            Log.DEBUG -> "debug"
            Log.INFO -> "info"
            Log.WARN -> "warn"
            Log.ERROR -> "error"
            Log.ASSERT -> "assert"
            else -> when {
                priority < Log.VERBOSE -> "verbose"
                priority > Log.ASSERT -> "assert"
                else -> "info"
            }
        }
    }

    override fun reportThrowable(ex: Throwable?, message: String?, threadInfo: ThreadInfo?) {
        val tag = getCurrentTag()
        val occurTimestamp = System.currentTimeMillis()
        if (option == null || option!!.printConsole) {
            if (isAppDebuggable()) {
                console(tag, Log.ERROR, message, ex)
            }
        }
        if (!isInitialized) {
            warnUnInitialized()
            return
        }
        // Without caller-supplied thread info, the reporting thread is recorded, which may differ
        // from the thread that threw.
        val  log = obtainErrorRecord(tag, ex, message, threadInfo ?: getCurrentThreadInfo(), occurTimestamp)
        startReport(log)
    }

    private fun getCurrentThreadInfo(): ThreadInfo {
        // Describes the calling thread, so the result depends on where the report call runs.
        val name = Thread.currentThread().name
        val id = Thread.currentThread().id
        return ThreadInfo(name, id)
    }

    fun saveAppCrashInfo2Cache(ex: Throwable?, message: String?, threadInfo: ThreadInfo? = null) {
    }

    private fun saveAppANR2Cache(ex: Throwable?, message: String?, threadInfo: ThreadInfo? = null) {
        // Returns silently when not initialized, unlike the public report methods, which log a
        // warning.
        if (!isInitialized) return
        startReport(obtainErrorLogEntity(ERROR_TOPIC_DEFAULT, ex, message, threadInfo, LoggerType.AppANR))
    }

    private fun obtainErrorLogEntity(
        topic: String,
        ex: Throwable?,
        message: String?,
        threadInfo: ThreadInfo?,
        type: LoggerType?
    ): SlsLog {
        // Fixes the tag to "UploadCache" and stamps the current time instead of taking a caller
        // tag.
        return obtainErrorRecord(
            "UploadCache",
            ex,
            message,
            threadInfo ?: getCurrentThreadInfo(),
            System.currentTimeMillis(),
            type
        )
    }

    private fun getCurrentTag(): String {
        // Null or empty tags become ""; remove() makes the tag one-shot, so a second report on the
        // same thread without a new t() call goes untagged.
        var tag = localTag.get()
        if (tag.isNullOrEmpty()) {
            tag = ""
        }
        localTag.remove()
        return tag
    }

    override fun t(tag: String?): IReportClientProxy {
        // The tag must be consumed on this same thread by the next report call through the
        // returned proxy, since it is stored per thread.
        localTag.set(tag)
        return object : IReportClientProxy {
            override fun reportHttpInfo(method: String?, httpInfo: String?) {
                return this@SWLogReportClient.reportHttpInfo(method, httpInfo)
            }

            // Forwards only the page name, so page records from the proxy carry no extras.
            override fun reportPageStart(pageName: String?) {
                return this@SWLogReportClient.reportPageStart(pageName)
            }

            override fun reportPageEnd(pageName: String?) {
                return this@SWLogReportClient.reportPageEnd(pageName)
            }

            override fun report(level: Int?, content: String?) {
                return this@SWLogReportClient.report(level, content)
            }

            override fun reportThrowable(ex: Throwable?, message: String?, threadInfo: ThreadInfo?) {
                return this@SWLogReportClient.reportThrowable(ex, message, threadInfo)
            }

        }
    }

    override fun getAppInfo(): String? {
        // Null before init, since the cache is created there.
        return reportCache?.fetchAppInfo()?.toJson()
    }

    fun getExtraInfo(context: Context?): String? {
        // Allows a context-based lookup before init by building a temporary cache.
        val cache = ensureReportCache(context)
        return cache?.formatExtraInfo()
    }

    fun getExtraInfo(): String? {
        return reportCache?.formatExtraInfo()
    }

    override fun injectExtras(extras: Map<String, Any>?) {
        LogUtil.t(TAG).i("inject extras: ${extras.toJson()}")
        synchronized(mExtras) {
            if (!extras.isNullOrEmpty()) {
                // putAll replaces values for keys that already exist; null or empty input leaves
                // the map unchanged.
                mExtras.putAll(extras)
            }
        }
    }

    override fun removeKeys(keys: List<String?>?) {
        LogUtil.t(TAG).i("remove keys: ${keys.toJson()}")
        synchronized(mExtras) {
            if (!keys.isNullOrEmpty()) {
                for (key in keys) {
                    // Null or empty keys are skipped; unknown keys are ignored by remove.
                    if (key.isNullOrEmpty()) continue
                    mExtras.remove(key)
                }
            }
        }
    }
}
