/*
 * A process-wide singleton broadcast receiver that turns system connectivity broadcasts into
 * NetworkState values and passes them to registered listeners. registerGlobal and unRegisterGloabl
 * attach it to the application context or detach it, each at most once in a row. Each broadcast is
 * classified as Offline, Wifi or Mobile, in that order of checks, and handed to
 * notifyStateChanged, which drops repeats of the last delivered state.
 */
package com.jallaza.core.common.util.impl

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

    private val mListeners = ArrayList<NetworkStateChangeListener>()
    /**
     * Stops a second registration and stops unregistering a receiver that isn't registered, which
     * Android rejects.
     */
    private var isRegister = false
    /**
     * Last state delivered; null until the first broadcast, so the first classification is always
     * delivered.
     */
    private var currentState: NetworkState? = null

    fun registerGlobal() {
        if (!isRegister) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            HostApplicationLike.getGlobalContext()!!.registerReceiver(this, filter)
            isRegister = true
        }
    }

    fun unRegisterGloabl() {
        if (isRegister) {
            HostApplicationLike.getGlobalContext()!!.unregisterReceiver(this)
            isRegister = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Only connectivity-change intents are classified; any other action is ignored.
        if (TextUtils.equals(intent.action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Availability is checked first, so any connected network that isn't Wi-Fi counts as
            // Mobile.
            if (!NetworkUtil.isNetworkAvaliable()) {
                notifyStateChanged(NetworkState.Offline)
            } else if (NetworkUtil.isWifiConnect()) {
                notifyStateChanged(NetworkState.Wifi)
            } else {
                notifyStateChanged(NetworkState.Mobile)
            }
        }
    }

    fun notifyStateChanged(state: NetworkState) {
        // An unchanged classification, for example Wifi followed by Wifi, notifies nobody.
        if (state == currentState) {
            return
        }
        // Iterates a copy, so a listener that removes itself during the callback, as
        // NetworkDisposable.dispose does, doesn't break the loop.
        for (listener in ArrayList(mListeners)) {
            listener.onNetworkStateChanged(state)
        }
        // Set only after all listeners ran; if one throws, the same state is delivered again on
        // the next broadcast.
        currentState = state
    }

    fun addListener(listenerState: NetworkStateChangeListener?) {
        // Null and already-present listeners are ignored, so each listener hears each change once.
        if (listenerState != null && !mListeners.contains(listenerState)) {
            mListeners.add(listenerState)
        }
    }

    fun removeListener(listener: NetworkStateChangeListener?) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }

    companion object {
        /**
         * The constructor is private, so all callers share this one receiver and its listener
         * list.
         */
        val instance = NetworkStateReceiver()
    }


    interface NetworkStateChangeListener {
        fun onNetworkStateChanged(state: NetworkState)
    }

}
