/*
 * Starts a foreground service, binds to it, and rebinds when the binding drops unexpectedly. init
 * (main process only) stores the listener and config, clears the stop flag and calls initService,
 * which packs buildConfig into intent extras, starts the service and binds to it. On connection
 * the binder is wrapped as IKeepAliveService, a poll callback is registered that forwards to the
 * listener, and the current config is pushed. On disconnection keepService is cleared and
 * aliveConnect restarts the service unless destory has set the disconnect flag.
 */
package com.jallatec.blekey.thirdadapter.hwalive.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import com.jallatec.blekey.thirdadapter.base.api.AdapterManager
import com.jallatec.blekey.thirdadapter.base.api.AliveConstants
import com.jallatec.blekey.thirdadapter.base.bean.BaseBuildConfig
import com.jallatec.blekey.thirdadapter.base.notification.NotifyConstants
import com.jallatec.blekey.thirdadapter.hwalive.HuaweiService
import com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService
import com.jallatec.blekey.thirdadapter.hwalive.LogTool
import com.jallatec.blekey.thirdadapter.hwalive.PhoneModelUtil
import com.jallatec.blekey.thirdadapter.hwalive.PollListener
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.atomic.AtomicBoolean

class HuaweiAdapter(private var context: Context) : AdapterManager<AdapterManager.InitWithHuaweiListener, BaseBuildConfig>() {

    /**
     * Set only in onServiceConnected and cleared on disconnect or destory; checkServiceLive treats
     * non-null as connected, so initService does nothing while it is set.
     */
    internal var keepService: IKeepAliveService? = null
    internal var listener: InitWithHuaweiListener? = null
    var intent: Intent? = null
    /**
     * Set by destory and cleared by init; while true, aliveConnect does not restart the service
     * after a disconnect.
     */
    private val disconnect = AtomicBoolean(false)
    /**
     * Replaced by init when a config is passed and by configBuild; initService writes default
     * notification text into this same object.
     */
    var buildConfig: BaseBuildConfig = BaseBuildConfig.DefaultBuild().build()

    override fun destory() {
        // The service is stopped and unbound before the binder is cleared and reconnection is
        // blocked.
        disconnectAndDestroy()
        keepService = null
        this.disconnect.set(true)
    }

    val isHuaweiPhone: Boolean
        get() = PhoneModelUtil.isHuawei()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LogTool.i(AliveConstants.SDK_TAG, "服务已连接")
            if (service != null) {
                // With a null binder, keepService keeps its earlier value and the calls below act
                // only if it is non-null.
                keepService = IKeepAliveService.Stub.asInterface(service)
            }
            // Each onPoll from the service is forwarded to listener.toScanVehicle; nothing happens
            // if init got no listener.
            keepService?.setPollListener(object : PollListener.Stub() {
                override fun onPoll() {
                    LogTool.i(AliveConstants.SDK_TAG, "扫描接口已调用")
                    listener?.toScanVehicle()
                }
            })
            listener?.onConnected()
            // Pushes the current buildConfig once connected, so a configBuild made before
            // connection reaches the service here.
            notifyConfig()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogTool.i(AliveConstants.SDK_TAG, "服务已断开")
            keepService = null
            listener?.onDisConnected()
            // keepService is already null, so aliveConnect passes its live check and restarts the
            // service unless the disconnect flag is set.
            aliveConnect()
        }
    }

    private fun checkServiceLive(): Boolean {
        return if (keepService == null) {
            false
        } else {
            true
        }
    }

    override fun init() {
        init(null, null)
    }

    override fun init(initListener: InitWithHuaweiListener) {
        init(initListener,null)
    }

    fun init(initListener: InitWithHuaweiListener? = null, buildConfig: BaseBuildConfig? = null) {
        // In any other process init returns before storing the listener or config, so no service
        // is started there.
        if (!isMainProcess(context)) {
            return
        }
        if (buildConfig != null) {
            this.buildConfig = buildConfig
        }
        this.listener = initListener
        // Reset so calling init after destory re-enables automatic reconnection.
        this.disconnect.set(false)
        this.initService()
    }

    // Restarts the service after an unexpected disconnect, unless the adapter was destroyed
    internal fun aliveConnect() {
        if (checkServiceLive()) {
            return
        }
        if (disconnect.get()) {
            return
        }
        LogTool.i(AliveConstants.SDK_TAG, "服务自动保活")
        initService()
    }

    private fun initService() {
        if (checkServiceLive()) {
            LogTool.i(AliveConstants.SDK_TAG, "服务已存在")
            return
        }
        LogTool.i(AliveConstants.SDK_TAG, "服务初始化")
        val bundle = Bundle()
        // Both defaults are applied when either value is null, e.g. a set title with null content
        // is replaced by the default title too.
        if (buildConfig.notificationTitle == null || buildConfig.notificationContent == null) {
            buildConfig.notificationTitle = "数字钥匙"
            buildConfig.notificationContent = "运行中"
        }
        bundle.putParcelable("com.bundle.notification.init", buildConfig.remoteViews)

        intent = Intent(this.context,
                HuaweiService::class.java)
        this.intent?.putExtra(NotifyConstants.EXTRA_TITLE, buildConfig.notificationTitle)
        this.intent?.putExtra(NotifyConstants.EXTRA_CONTENT,
                buildConfig.notificationContent)
        intent?.putExtra(NotifyConstants.EXTRA_REMOTEVIEW, bundle)
        // A channelId of 0 is sent as 1; any other value passes through unchanged.
        if (buildConfig.channelId == 0) {
             intent?.putExtra(NotifyConstants.EXTRA_CHANNELID, 1)
        } else {
            intent?.putExtra(NotifyConstants.EXTRA_CHANNELID, buildConfig.channelId)
        }
        intent?.putExtra(NotifyConstants.EXTRA_ICONID, buildConfig.appIconRes)
        intent?.putExtra(NotifyConstants.EXTRA_POLL, buildConfig.pollSecond)
        context.startForegroundService(intent)
        // The bind result is only logged; a false result does not trigger a retry.
        val bindResult = context.bindService(this.intent!!, serviceConnection, Context.BIND_AUTO_CREATE)
        LogTool.i(AliveConstants.SDK_TAG, "服务绑定结果：$bindResult")
    }

    override fun updateNotification(content: String?, title: String?) {
    }

    override fun clearAllCar(): Boolean {
        return true
    }

    override fun setRemoteView(remoteViews: RemoteViews?, channel: Int) {
    }

    private fun disconnectAndDestroy(): Boolean {
        this.context.stopService(this.intent)
        try {
            // unbindService throws when the connection is not bound; the catch turns that into a
            // false return.
            this.context.unbindService(serviceConnection)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun configBuild(config: BaseBuildConfig) {
        buildConfig = config
        // Does nothing until the service is connected; onServiceConnected sends the stored config
        // then.
        notifyConfig()
    }

    fun notifyConfig() {
        keepService?.notifyConfig(buildConfig)
    }

    fun getConfig(): BaseBuildConfig {
        return buildConfig
    }

    companion object {

        @JvmStatic
        fun isMainProcess(context: Context): Boolean {
            // A null from getProcessName makes this false, so init then does nothing.
            return context.packageName == getProcessName()
        }

        private fun getProcessName(): String? {
            try {
                // cmdline holds the process name padded with NUL bytes; the trim below removes
                // them because NUL sorts below a space.
                val file = File("/proc/" + android.os.Process.myPid() + "/" + "cmdline")
                val mBufferedReader = BufferedReader(FileReader(file))
                // An empty file makes readLine return null, and the resulting exception is caught
                // and turned into a null result.
                val processName = mBufferedReader.readLine().trim { it <= ' ' }
                mBufferedReader.close()
                return processName
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
