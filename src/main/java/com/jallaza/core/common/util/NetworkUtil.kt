/*
 * Answers connectivity questions from the platform ConnectivityManager, which is fetched from the
 * global application context on first use and cached in a field for later calls. Each public
 * method calls ensureConnectivityManager first, so the field is set before it is read.
 * getNetworkState folds the active network into Wifi, Mobile or Offline.
 */
package com.jallaza.core.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.jallaza.core.common.util.impl.NetworkState
import com.jallaza.sweet.core.base.HostApplicationLike

object NetworkUtil {

    private var sConnectivityManager: ConnectivityManager? = null

    private fun ensureConnectivityManager() {
        if (sConnectivityManager == null) {
            sConnectivityManager =
                    HostApplicationLike.getGlobalContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
        }
    }

    fun isNetworkAvaliable(): Boolean {
        ensureConnectivityManager()
        // Availability is checked here, while the type checks below require isConnected.
        val info = sConnectivityManager?.activeNetworkInfo
        return (info != null && info.isAvailable)
    }

    fun isMobileConnect(): Boolean {
        ensureConnectivityManager()
        // Looks up the mobile network whether or not it is the active one, so it can report true
        // while Wi-Fi is in use.
        val networkInfo: NetworkInfo? =
                sConnectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return (networkInfo != null && networkInfo.isConnected)
    }

    fun isWifiConnect(): Boolean {
        ensureConnectivityManager()
        val networkInfo: NetworkInfo? = sConnectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return (networkInfo != null && networkInfo.isConnected)
    }

    fun getNetworkState(): NetworkState {
        ensureConnectivityManager()
        var state: NetworkState
        val activeNetworkInfo: NetworkInfo? =
                sConnectivityManager!!.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
            state = NetworkState.Offline
        } else {
            when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    state = NetworkState.Wifi
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    state = NetworkState.Mobile
                }
                else -> state = NetworkState.Offline
            }
        }
        return state
    }

}
