/*
 * Runs a HuaweiAdapter on Huawei phones and relays its events and link state to registered
 * listeners. start builds the adapter from the bleConfig of the DigitalkeyBleApi singleton. On
 * each toScanVehicle callback the adapter notifies listeners and, when Bluetooth is supported,
 * enabled and not connected, calls connectMasterKey. That method loads the master key for the
 * configured vin and begins a scan or connect. Callers report link state via updateConnected and
 * car data via notifyCarState, and release destroys the adapter.
 */
package sytelor.facade

import android.annotation.SuppressLint
import android.content.Context
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.scan.BleScanner
import com.jallatec.blekey.thirdadapter.base.api.AdapterManager
import com.jallatec.blekey.thirdadapter.base.bean.BaseBuildConfig
import com.jallatec.blekey.thirdadapter.hwalive.PhoneModelUtil
import com.jallatec.blekey.thirdadapter.hwalive.api.HuaweiAdapter
import sytelor.facade.bean.DkBuildConfig
import sytelor.facade.callback.DigitalKeyLiveListener
import sytelor.facade.open.DigitalkeyBleApi
import java.util.concurrent.CopyOnWriteArrayList
import cldo.cldo.cldo.cldo.clint.DkLog

class DigitalKeyLive {
    private val tag = DigitalKeyLive::class.simpleName.toString()
    private var liveStarted = false
    var buildConfig: DkBuildConfig? = null
    private var huaweiAdapter: HuaweiAdapter? = null
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while a notify loop iterates,
     * without a ConcurrentModificationException.
     */
    var listeners: CopyOnWriteArrayList<DigitalKeyLiveListener> = CopyOnWriteArrayList()
    /**
     * Only this class writes it, through updateConnected or toScanVehicle; it decides whether
     * toScanVehicle calls connectMasterKey.
     */
    var connected: Boolean = false; private set

    /**
     * When false, connectMasterKey returns at once, so no scan starts.
     */
    var scanEnabled = true;

    fun clearListeners() {
        listeners.clear()
    }

    fun release() {
        liveStarted = false
        huaweiAdapter?.destory()
        huaweiAdapter = null
    }

    /**
     * The adapter is left alone until initLive has created one; its config fields are rewritten in
     * place and then applied with configBuild.
     */
    fun refreshConfig() {
        val digitalkeyBleApi = DigitalkeyBleApi.getDkInstance()
        buildConfig = digitalkeyBleApi.bleConfig
        val config = huaweiAdapter?.getConfig()
        if (config != null) {
            config.apply {
                notificationTitle = buildConfig?.notificationTitle
                notificationContent = buildConfig?.notificationContent
                channelId = 1
                appIconRes = buildConfig?.appIconRes ?: 0
                // Remote views are copied only when set, so a null keeps the adapter's existing
                // value.
                if (buildConfig?.remoteViews != null) {
                    remoteViews = buildConfig?.remoteViews
                }

            }
            huaweiAdapter?.configBuild(config)
        }
    }

    fun start(context: Context) {
        liveStarted = true
        initLive(context)
    }

    fun addListener(listener: DigitalKeyLiveListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DigitalKeyLiveListener?) {
        listeners.remove(listener)
    }

    fun notifyAuthComplete() {
        for (listener in listeners) {
            listener.onAuthComplete()
        }
        DkLog.getInstance().logKeepAlive(tag, "KeepAlive--onAuthComplete 认证完成")
    }

    @SuppressLint("MissingPermission")
    private fun initLive(context: Context) {
        DkLog.getInstance().logKeepAlive(tag, "initLive KeepAliveManager")
        // On phones that are not Huawei the method stops after logging, leaving huaweiAdapter
        // null.
        if (!PhoneModelUtil.isHuawei()) {
            return
        }
        val digitalkeyBleApi = DigitalkeyBleApi.getDkInstance()
        buildConfig = digitalkeyBleApi.bleConfig
        buildConfig?.channelId = 1
        // Any previous adapter is destroyed first, so calling start again replaces it rather than
        // running two.
        huaweiAdapter?.destory()
        huaweiAdapter = HuaweiAdapter(context)
        huaweiAdapter?.init(object : AdapterManager.InitWithHuaweiListener {
            override fun onConnected() {
            }

            override fun onDisConnected() {
            }

            override fun toScanVehicle() {
                DkLog.getInstance().logKeepAlive(tag, "toScanOrConnectBle do")
                for (listener in listeners) {
                    listener.toScanOrConnectBle()
                }
                val digitalkeyBleApi = DigitalkeyBleApi.getDkInstance()
                if (!digitalkeyBleApi.isSupportBle()) {
                    DkLog.getInstance().logKeepAlive(tag, "蓝牙功能不支持")
                    return
                }
                // With Bluetooth off there is no link, so connected is cleared directly, without
                // notifying listeners.
                if (!digitalkeyBleApi.isBlueEnable()) {
                    connected = false
                    return
                }
                if (!connected) {
                    connectMasterKey()
                }
            }


            override fun onFailure(errorCode: Int, message: String) {
            }
        }, BaseBuildConfig.DefaultBuild().setChannelId(buildConfig?.channelId ?: 1)
            .setPollSecond(5)
            .setNotificationTitle(buildConfig?.notificationTitle)
            .setNotificationContent(buildConfig?.notificationContent)
            .setAppIconRes(buildConfig?.appIconRes!!)
            .seRemoteViews(buildConfig?.remoteViews)
            .build())

    }

    fun connectMasterKey() {
        if (!scanEnabled) return
        // The master key is looked up by the configured vin; a missing config or vin gives null
        // and logs the not-bound message.
        val dk = buildConfig?.vin?.let { DigitalkeyBleApi.getDkInstance().getMasterBleKey(it) }
        if (dk == null) {
            DkLog.getInstance().logKeepAlive(tag, "蓝牙未绑定")
            return
        }
        DigitalkeyBleApi.getDkInstance().setDigitalKey(dk.dkData, dk.txKey, dk.idkey, dk.vin)
        val bleManager = BleManager.getInstance()
        val scanRule = bleManager.scanRule
        if (scanRule != null) {
            // A default scan rule is set only when BleManager has a rule that lacks scan settings.
            if (scanRule.scanSettings == null) {
                DigitalkeyBleApi.getDkInstance().setBleScanRule(null, null, false, 0, null, 1, 10000)
            }
        }
        val instance = BleScanner.getInstance()
        // A scan or connect starts only when the scanner is idle, so repeated calls during a scan
        // do nothing.
        if (instance.scanState == BleScanState.STATE_IDLE) {
            DigitalkeyBleApi.getDkInstance().scanOrConnectBle()
        }
    }

    fun handleBleDevice(bleDevice: BleDevice?) {

    }

    fun updateConnected(connect: Boolean) {
        connected = connect
        // Listeners hear only about disconnects; a true value just updates the flag.
        if (!connected) {
            for (listener in listeners) {
                listener.onDisConnected()
            }
        }
    }

    fun notifyCarState(array: ByteArray?) {
        for (listener in listeners) {
            listener.onCarState(array)
        }
    }

}
