/*
 * Reads the current Wi-Fi connection through one shared lookup and turns its MAC address, SSID,
 * signal level and IPv4 address into strings. When no connection info can be read, each gives an
 * empty string, and the address gives 0.0.0.0. The network state is the enum name from the common
 * library's NetworkUtil.
 */
package com.jallaza.aliyun.security.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The Wi-Fi connection's details and the network state, as text; empty when unknown.
 */
public class NetworkUtil {

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        // A missing WifiManager and a SecurityException both become null, so each caller only has
        // to handle a null WifiInfo.
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getWiFiMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getWiFiName(Context context) {
        WifiInfo info = wifiInfo(context);
        // Strips double quotes, so an SSID reported as "home" comes back as home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getWiFiLevel(Context context) {
        WifiInfo info = wifiInfo(context);
        // Buckets the RSSI into 5 levels, so the result is a single digit from 0 to 4.
        return info == null ? "" : String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5));
    }

    /**
     * Wifi, Mobile or Offline.
     */
    public static String getNetworkState(Context context) {
        return com.jallaza.sweet.lib.common.net.NetworkUtil.getNetworkState(context).name();
    }

    /**
     * The Wi-Fi address first ("0.0.0.0" without Wi-Fi).
     */
    public static String[] getWiFiIPAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        int ip = info == null ? 0 : info.getIpAddress();
        // The int holds the first octet in its low byte, so 0x0101A8C0 prints as 192.168.1.1. Each
        // shift is masked with 0xff so the sign bit of the top byte cannot leak into an octet.
        return new String[]{String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff)};
    }
}
