/*
 * Answers connectivity questions from the application's ConnectivityManager. The manager is
 * fetched through SWBaseApplication on first use and cached in a field that every query shares.
 * Each public method calls ensureConnectivityManager first and then reads NetworkInfo.
 * Availability and NetworkState come from the active network, while the Wi-Fi and mobile checks
 * ask for a fixed transport type.
 */
package com.jallaza.rxhttp.util

import android.content.Context
import android.net.ConnectivityManager
import com.jallaza.rxhttp.impl.NetworkState
import com.jallaza.swmodulemanager.base.SWBaseApplication

object NetworkUtil {

    private var sConnectivityManager: ConnectivityManager? = null

    private fun ensureConnectivityManager() {
        if (sConnectivityManager == null) {
            sConnectivityManager = SWBaseApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }

    fun isNetworkAvaliable(): Boolean {
        ensureConnectivityManager()
        val ni = sConnectivityManager?.activeNetworkInfo
        // This tests isAvailable rather than isConnected, so a network that is possible but not
        // yet connected still counts.
        return ni != null && ni.isAvailable
    }

    fun isMobileConnect(): Boolean {
        ensureConnectivityManager()
        val ni = sConnectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return ni != null && ni.isConnected
    }

    fun isWifiConnect(): Boolean {
        ensureConnectivityManager()
        val ni = sConnectivityManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return ni != null && ni.isConnected
    }

    fun getNetworkState(): NetworkState {
        ensureConnectivityManager()
        val activeNetwork = sConnectivityManager!!.activeNetworkInfo
        return if (activeNetwork != null && activeNetwork.isAvailable) {
            // An available network of any other type, such as Ethernet, maps to Offline.
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkState.Wifi
                ConnectivityManager.TYPE_MOBILE -> NetworkState.Mobile
                else -> NetworkState.Offline
            }
        } else {
            NetworkState.Offline
        }
    }
}
