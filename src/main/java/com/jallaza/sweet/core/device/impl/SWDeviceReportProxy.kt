/*
 * Reports collected device info to a configured server on a schedule, and can keep the device's
 * public IP attribute up to date. initReportConf must run first. It stores the URL and interval,
 * takes a snapshot from the SWDeviceInfoCollector, and posts the report task to
 * AlarmTaskScheduler. It also posts the IP task when the collector has auto-IP enabled. Both tasks
 * send HTTP requests through RxHttpUtil and map each response to the shared TRIGGER value, while
 * attribute accessors pass straight through to the collector.
 */
package com.jallaza.sweet.core.device.impl

import com.jallaza.sweet.core.device.SWDeviceReportConf
import com.jallaza.sweet.core.device.api.SWDeviceInfoApi
import com.jallaza.sweet.core.device.api.SWDeviceReportApi
import com.jallaza.sweet.core.device.cons.Constant.DevAttr
import com.jallaza.sweet.core.device.data.DeviceInfo
import com.jallaza.sweet.core.device.data.IpAddress
import com.jallaza.sweet.core.device.listener.IpStatusChangedListener
import com.jallaza.sweet.core.device.task.AlarmTaskOptions
import com.jallaza.sweet.core.device.task.AlarmTaskScheduler
import com.jallaza.sweet.core.device.task.IAlarmTask
import com.jallaza.sweet.lib.common.http.RxHttpUtil
import com.jallaza.sweet.lib.common.http.base.request.IBaseRequest
import com.jallaza.sweet.lib.common.http.base.response.IHttpResponse
import com.jallaza.sweet.lib.common.log.LogUtil
import com.google.gson.Gson

import io.reactivex.Observable

import kotlin.math.max

import org.json.JSONObject

/**
 * 设备上报接口实现
 */
class SWDeviceReportProxy : SWDeviceReportApi, IpStatusChangedListener {
    companion object {
        val TAG: String = SWDeviceReportProxy::class.java.simpleName
        /**
         * Placeholder that both tasks emit from flatMap, so the request chain finishes without
         * carrying any response data onward.
         */
        val TRIGGER = Any()
    }

    /**
     * serverUrl and deviceInfo are assigned only in initReportConf. Reading getServerUrl, or
     * running the report task before then, throws UninitializedPropertyAccessException.
     */
    private lateinit var serverUrl: String
    private lateinit var deviceInfo: DeviceInfo
    /**
     * Lets a later initReportConf(null) log a warning and return, where the same call before the
     * first init throws.
     */
    private var isInitialized = false

    private val deviceCollector : SWDeviceInfoApi = SWDeviceInfoCollector()
    /**
     * Zero means report once; any other value makes the report repeat, as chosen in
     * execDevInfoReportImpl.
     */
    private var timeInterval = 0L

    /**
     * Repeating task that fetches the public IP as text and, when the text parses to a non-empty
     * ip, stores it in the collector under IP_ADDRESS.
     */
    private val ipAutoTask = object : IAlarmTask {
        override val taskName: String get() {
            return "swcore_ip_auto"
        }

        override fun onTaskCancel() {
            super.onTaskCancel()
        }

        override fun onTaskExecuted() {
            RxHttpUtil.getInstance().newHttpRequest(
                RxHttpUtil.HttpRequestBuilder.newBuilder()
                    .setMethod(IBaseRequest.Method.GET)
                    .setUrl("http://pv.sohu.com/cityjson")
                    .build(String::class.java)
            ).flatMap { t: IHttpResponse<*> ->
                if (t.isSuccessful) {
                    // The request was built with String::class.java, so data holds the raw
                    // response body text.
                    val jsonString = t.data as String
                    val ipAddress = IpAddress.convert(jsonString)
                    // A failed request, an unparseable body or an empty ip all leave the stored
                    // attribute unchanged.
                    if (ipAddress != null) {
                        if (!ipAddress.ip.isNullOrEmpty()) {
                            deviceCollector.setDevAttr(DevAttr.IP_ADDRESS, ipAddress.ip, false)
                        }
                    }
                }
                // Emitted whether or not the response succeeded, so the subscription completes the
                // same way in every case.
                Observable.just(TRIGGER)
            }.subscribe()
        }
    }

    /**
     * Task that sends a clone of the deviceInfo snapshot from initReportConf to serverUrl as JSON.
     */
    private val devReportTask = object : IAlarmTask {
        override val taskName: String get() {
            return "swcore_dev_report"
        }

        override fun onTaskCancel() {
            super.onTaskCancel()
        }

        @Throws(CloneNotSupportedException::class)
        override fun onTaskExecuted() {
            RxHttpUtil.getInstance().newHttpRequest(
                RxHttpUtil.JsonRequestBuilder.newBuilder()
                    .setUrl(serverUrl)
                    .setJson(toSimpleJson(deviceInfo.clone()))
                    .build(String::class.java)
            ).flatMap {
                acknowledge(it)
            }.subscribe()
        }

        private fun acknowledge(t : IHttpResponse<*>) : Observable<*> {
            return Observable.just(TRIGGER)
        }
    }

    /**
     * Serializes with Gson, then re-parses into a JSONObject so that zero-valued ids can be
     * dropped. For example, appId 0 with appVersionId 5 yields JSON without appId but with
     * appVersionId 5. Any exception while serializing or parsing makes the result null.
     */
    private fun toSimpleJson(info : DeviceInfo): String? {
        return runCatching {
            val json = JSONObject(Gson().toJson(info))
            if (info.appId == 0L) {
                json.remove("appId")
            }
            if (info.appVersionId == 0L) {
                json.remove("appVersionId")
            }
            json
        }.getOrNull()?.toString()
    }

    /**
     * Each accepted conf re-collects device info and posts the report task again, plus the IP task
     * when auto-IP is enabled.
     */
    override fun initReportConf(conf: SWDeviceReportConf?) {
        if (conf == null && !isInitialized) {
            throw IllegalArgumentException("Device-report conf cann't be null, please check !")
        }
        if (conf == null && isInitialized) {
            LogUtil.t(TAG).w("Conf should not be null if device-report-proxy has been initialized !")
            return
        }
        // Both null cases have already thrown or returned by this point, so this check only
        // rejects a conf whose isArgumentLegal is false, which makes the later conf!! hold.
        if (conf?.isArgumentLegal() != true) {
            throw IllegalArgumentException("Device-report-proxy init failure, for conf is illegal !")
        }
        serverUrl = conf!!.serverUrl
        timeInterval = conf.reportInterval
        isInitialized = true
        // 采集设备信息
        deviceInfo = deviceCollector.collect()
        execDevInfoReportImpl()
        if (deviceCollector.isAutoIpEnable()) {
            execAutoIpImpl()
        }
    }

    /**
     * A true value posts the repeating IP task; a false value cancels it through the same
     * scheduler.
     */
    override fun onStatusChanged(isAuto: Boolean) {
        if (isAuto) {
            execAutoIpImpl()
        } else {
            AlarmTaskScheduler.instance.cancelTask(ipAutoTask)
        }
    }

    /**
     * Repeat count -1 with async execution and an interval of 1060 * 1000L = 1,060,000.
     */
    private fun execAutoIpImpl() {
        AlarmTaskScheduler.instance.postTask(
            ipAutoTask,
            AlarmTaskOptions.Builder.newBuilder()
                .setRepeatCount(-1)
                .setRunAsync(true)
                .setTimeInterval(1060 * 1000L).create()
        )
    }

    private fun execDevInfoReportImpl() {
        // A non-zero interval is raised to at least 260 * 1000L. For example, 60000 becomes
        // 260000, 600000 stays 600000, and a negative value also becomes 260000.
        val options = if (timeInterval == 0L) {
            AlarmTaskOptions.Builder.newBuilder().setRunAsync(true)
                .setRunOnce(true).create()
        } else {
            AlarmTaskOptions.Builder.newBuilder().setRunAsync(true)
                .setTimeInterval(max(timeInterval, 260 * 1000L)).setRepeatCount(-1) // 无限次的执行task
                .create()
        }
        AlarmTaskScheduler.instance.postTask(
            devReportTask,
            options
        )
    }

    /**
     * Calls collect() on each request, unlike the deviceInfo field that reports send, which is
     * taken once per initReportConf.
     */
    override fun collectDeviceInfo(): DeviceInfo {
        return deviceCollector.collect()
    }

    override fun getServerUrl(): String {
        return serverUrl
    }

    override fun getReportInterval(): Long {
        return timeInterval
    }

    /**
     * The attribute methods below delegate to the collector and add no checks of their own.
     */
    override fun setDevAttr(key: DevAttr?, value: Any?) {
        deviceCollector.setDevAttr(key, value)
    }

    override fun setDevAttrs(attrs: Map<DevAttr, Any?>) {
        deviceCollector.setDevAttrs(attrs)
    }

    override fun setDevCustomAttr(key: String, value: Any?) {
        deviceCollector.setDevCustomAttr(key, value)
    }

    override fun setDevCustomAttrs(attrs: Map<String, Any?>) {
        deviceCollector.setDevCustomAttrs(attrs)
    }

    @Throws(IllegalAccessException::class)
    override fun removeDevAttr(key: DevAttr?) {
        deviceCollector.removeDevAttr(key)
    }

    override fun removeDevCustomAttr(key: String) {
        deviceCollector.removeDevCustomAttr(key)
    }

    @Throws(IllegalAccessException::class)
    override fun getDevAttr(key: DevAttr?): Any? {
        return deviceCollector.getDevAttr(key)
    }

    override fun getDevCustomAttr(key: String): Any? {
        return deviceCollector.getDevCustomAttr(key)
    }

}
