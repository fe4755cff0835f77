package com.jallaza.aliyun.security.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The network and Wi-Fi facts of a security check.
 */
public class NetworkUtil {

    private static WifiInfo wifiInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getWiFiMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : info.getMacAddress();
    }

    public static String getWiFiName(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getWiFiLevel(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5));
    }

    /**
     * The Wi-Fi address as dotted text, first in the array.
     */
    public static String[] getWiFiIPAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        int ip = info == null ? 0 : info.getIpAddress();
        return new String[]{(ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff)};
    }
}
