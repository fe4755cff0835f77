/*
 * Reports the device's current network type and SIM operator for log records, caching both values
 * and refreshing them each time a connectivity broadcast arrives. initialize stores the context
 * once and registers the receiver. After that, the networkState and operator getters compute a
 * value on first read, and the receiver's updateNetworkRT replaces both cached values on each
 * change. The system managers are fetched lazily from the stored context, and every permission
 * check asserts initialization first, so initialize has to run before the getters are used.
 */
package com.jallaza.normelio.kit.log.impl

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class LogNetworkClient : INetworkClient {
    companion object {
        /**
         * Shared instance. initialize on it keeps only the first context it is given, because
         * later calls return early.
         */
        val instance: INetworkClient = LogNetworkClient()
    }

    private var isInitialized = false
    private lateinit var mContext: Context
    private var mConnectManager: ConnectivityManager? = null
    private var mTelephonyManager: TelephonyManager? = null
    /**
     * Cached results. Null means not yet computed, and the getters fill them on first read.
     */
    private var mCurrentNetworkState: NetworkState? = null
    private var mCurrentOperator: Operator? = null
    /**
     * Created on first use in addNetworkListener. It reacts only to the connectivity action and
     * ignores any other intent.
     */
    private val mNetworkStateReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Passes the broadcast to the analytics auto-track helper before the action check,
                // so every delivery is reported there, whatever its action.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    updateNetworkRT()
                }
            }
        }
    }

    override val networkState: NetworkState
        get() {
            // Recomputed only while null. After the first read, the value changes only through
            // updateNetworkRT.
            if (mCurrentNetworkState == null) {
                mCurrentNetworkState = getNetworkStateRT()
            }
            return mCurrentNetworkState!!
        }

    override val operator: Operator
        get() {
            if (mCurrentOperator == null) {
                mCurrentOperator = getOperatorRT()
            }
            return mCurrentOperator!!
        }

    /**
     * 网络有变化，更新当前状态，因为当前网络也放到网络监听那做
     */
    internal fun updateNetworkRT() {
        // Both cached values are replaced together on each connectivity broadcast, not just the
        // network state.
        mCurrentNetworkState = getNetworkStateRT()
        mCurrentOperator = getOperatorRT()
    }

    /**
     * 传入Context，仅可以传入Application Context，防止内存泄漏
     */
    override fun initialize(context: Context) {
        // Repeat calls are ignored, so the receiver is registered only once and the first context
        // is kept.
        if (isInitialized) return

        mContext = context
        addNetworkListener()
        isInitialized = true
    }

    /**
     * 确保初始化
     */
    private fun assertInit() {
        // Called from isPermissionGranted, so every permission-gated lookup fails with
        // UnInitializedException before initialize.
        if (!isInitialized) throw UnInitializedException()
    }

    /**
     * 确保网络管理器
     */
    private fun ensureConnectManager() {
        // The manager is cached after the first lookup. The lookup reads mContext, so calling this
        // before initialize throws.
        if (mConnectManager == null) mConnectManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * 确保Telephony
     */
    private fun ensureTelephonyManager() {
        if (mTelephonyManager == null) mTelephonyManager =
            mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    /**
     * 添加网络状态监听
     */
    private fun addNetworkListener() {
        mContext.registerReceiver(
            mNetworkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    /**
     * 获取实时网络状态
     */
    private fun getNetworkStateRT(): NetworkState {
        // Any Throwable, including an initialization failure, is mapped to Mobile instead of being
        // propagated.
        try {
            ensureConnectManager()
            // Without the permission, the block is skipped and the method falls through to None.
            if (isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)) {
                val activeNetworkInfo = mConnectManager!!.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                    // Wi-Fi wins whenever its NetworkInfo is connected or connecting, even if the
                    // active network is another type. Only otherwise is the telephony network type
                    // consulted.
                    val wifiInfo = mConnectManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifiInfo != null && wifiInfo.isConnectedOrConnecting) return NetworkState.Wifi

                    ensureTelephonyManager()
                    // Maps the radio type to a generation; for example, NETWORK_TYPE_HSPA gives
                    // Mobile_3G. Any type not listed here falls to the generic Mobile.
                    return when (mTelephonyManager!!.networkType) {
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN -> NetworkState.Mobile_2G
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkState.Mobile_3G
                        TelephonyManager.NETWORK_TYPE_LTE -> NetworkState.Mobile_4G
                        else -> NetworkState.Mobile
                    }
                }
                // An active network that is null or not available gives None.
                return NetworkState.None
            }
        } catch (e: Throwable) {
            return NetworkState.Mobile
        }
        return NetworkState.None
    }

    /**
     * 获取实时运营商
     */
    private fun getOperatorRT(): Operator {
        // Unlike getNetworkStateRT, this method has no catch, so reading the operator getter
        // before initialize throws instead of returning Unknown.
        ensureTelephonyManager()
        if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            // The SIM operator code is matched exactly against a fixed table. A null or empty
            // code, or one not in the table, gives Unknown.
            val simId = mTelephonyManager!!.simOperator
            return if (!simId.isNullOrEmpty()) when (simId) {
                "46000" -> Operator.Mobile
                "46001" -> Operator.Union
                "46003" -> Operator.Telcom
                "46002" -> Operator.Mobile
                "46007" -> Operator.Mobile
                else -> Operator.Unknown
            } else Operator.Unknown
        }
        return Operator.Unknown
    }

    /**
     * 检测权限
     */
    private fun isPermissionGranted(permisson: String): Boolean {
        // Throws before initialize, which keeps the lateinit mContext below from being read while
        // unset.
        assertInit()
        return ContextCompat.checkSelfPermission(
            mContext,
            permisson
        ) == PackageManager.PERMISSION_GRANTED
    }
}
