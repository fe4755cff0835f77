/*
 * Reads the active network from the ConnectivityManager and turns it into an availability flag or
 * a NetworkState. activeNetwork is the one lookup the public methods share, and it yields null
 * when the service is missing, so each caller treats that as no network.
 */
package com.jallaza.sweet.lib.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, from its ConnectivityManager.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaliable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnect(Context context) {
        // Wi-Fi that reports itself not available counts as Offline here too, because this goes
        // through getNetworkState.
        return getNetworkState(context) == NetworkState.Wifi;
    }

    /**
     * Any active network other than Wi-Fi and mobile counts as Offline.
     */
    public static NetworkState getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isAvailable()) {
            return NetworkState.Offline;
        }
        // Only the type decides here; an available network of type TYPE_ETHERNET, for example,
        // falls to default and gives Offline.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.Mobile;
            default:
                return NetworkState.Offline;
        }
    }
}
