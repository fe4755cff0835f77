/*
 * A single shared broadcast receiver turns connectivity broadcasts into NetworkState values and
 * passes them to registered listeners. registerGlobal must run before any broadcast can arrive.
 * onReceive classifies the network through NetworkUtil, and notifyStateChanged drops repeats of
 * the last reported state. Listeners are kept in a list without duplicates.
 */
package com.jallaza.market.energy.common.util.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import com.jallaza.core.common.util.NetworkUtil
import com.jallaza.sweet.core.base.HostApplicationLike
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NetworkStateReceiver private constructor() : BroadcastReceiver() {

    /**
     * Starts as null, so the first state reported always reaches the listeners.
     */
    private var currentState: NetworkState? = null
    /**
     * Keeps registerGlobal and unRegisterGloabl from registering or unregistering twice.
     */
    private var isRegister = false
    private val mListeners = arrayListOf<NetworkStateChangeListener>()

    companion object {
        val instance: NetworkStateReceiver = NetworkStateReceiver()
    }

    /**
     * 网络状态改变监听器
     */
    interface NetworkStateChangeListener {
        fun onNetworkStateChanged(state: NetworkState)
    }

    /**
     * 注册网络变化广播接收者
     */
    fun registerGlobal() {
        if (!isRegister) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // Registers with the context from HostApplicationLike; the !! throws if that context
            // is null.
            HostApplicationLike.getGlobalContext()!!.registerReceiver(this, intentFilter)
            isRegister = true
        }
    }

    /**
     * 注销网络变化广播接收者
     */
    fun unRegisterGloabl() {
        if (isRegister) {
            HostApplicationLike.getGlobalContext()!!.unregisterReceiver(this)
            isRegister = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (TextUtils.equals(intent.action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Offline is checked first, so Wifi or Mobile is only reported while a network is
            // available. Any available network that is not wifi counts as Mobile.
            if (!NetworkUtil.isNetworkAvaliable()) {
                notifyStateChanged(NetworkState.Offline)
            } else {
                if (NetworkUtil.isWifiConnect()) {
                    notifyStateChanged(NetworkState.Wifi)
                } else {
                    notifyStateChanged(NetworkState.Mobile)
                }
            }
        }
    }

    fun notifyStateChanged(state: NetworkState) {

        // Repeats are dropped: Wifi then Wifi notifies once, while Wifi, Offline, Wifi notifies
        // three times. Listeners are called before currentState is updated.
        if (state != currentState) {
            for (listener in mListeners) {
                listener.onNetworkStateChanged(state)
            }
            currentState = state
        }

    }


    /**
     * 添加网络状态改变监听器
     */
    fun addListener(listenerState: NetworkStateChangeListener?) {
        // Null listeners and listeners already in the list are ignored.
        if (listenerState != null && !mListeners.contains(listenerState)) {
            mListeners.add(listenerState)
        }
    }

    /**
     * 移除网络状态改变监听器
     */
    fun removeListener(listener: NetworkStateChangeListener?) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }
}
