/*
 * Builds an AppDeviceInfo snapshot of this device and app for the security info. It holds a root
 * guess from known su paths, an MD5 of the signing certificate, the installer package, screen
 * size, brand and model, phone ids, the Android release and API level, and the SWDeviceService
 * device id. One instance is created lazily by the holder class and keeps the context from
 * ComponentProvider.
 */
package com.jallaza.aliyun.security.dev;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jallaza.aliyun.security.dev.entity.AppDeviceInfo;
import com.jallaza.sweet.core.device.SWDeviceService;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.jallaza.sweet.lib.common.util.MD5Util;

import java.io.File;

/**
 * Collects the device's facts for the security info: root, the app's signature, the installer,
 * the screen, the phone's ids (with READ_PHONE_STATE) and the system.
 */
public class SecurityDeviceManager {

    /**
     * isRoot reports true as soon as any one of these files exists.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private final Context mContext;

    /**
     * The holder class defers building the singleton until getInstance first runs, and class
     * initialisation makes that happen once.
     */
    private static class InnerClass {
        private static final SecurityDeviceManager sInstance = new SecurityDeviceManager();
    }

    public static SecurityDeviceManager getInstance() {
        return InnerClass.sInstance;
    }

    private SecurityDeviceManager() {
        mContext = ComponentProvider.getInstance().provideContext();
    }

    public AppDeviceInfo getDeviceInfo() {
        AppDeviceInfo info = new AppDeviceInfo();
        info.setRoot(String.valueOf(isRoot()));
        info.setPackageSign(getPackageSign());
        String installer = mContext.getPackageManager().getInstallerPackageName(mContext.getPackageName());
        // getInstallerPackageName returns null when no installer is recorded, and that case
        // becomes an empty channel.
        info.setChannel(installer == null ? "" : installer);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // For example, a 1080 by 2400 pixel screen is stored as "1080x2400".
        info.setScreenResolution(metrics.widthPixels + "x" + metrics.heightPixels);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        readPhoneIds(info);
        info.setOs(Build.VERSION.RELEASE);
        // os holds the release name, while os_version holds the API level as text, such as "34".
        info.setOs_version(String.valueOf(Build.VERSION.SDK_INT));
        info.setGeelyDeviceId(SWDeviceService.getInstance().getDeviceId());
        return info;
    }

    private static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * MD5 of the app's first signing certificate; empty when it can't be read.
     */
    @SuppressWarnings("deprecation")
    private String getPackageSign() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return MD5Util.getMD5EncryptedString(info.signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void readPhoneIds(AppDeviceInfo info) {
        // The defaults are set first, so imei and imsi are never null, even when the permission
        // check or the telephony calls bail out.
        info.setImei("");
        info.setImsi("");
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            info.setImei(tm.getDeviceId() == null ? "" : tm.getDeviceId());
            info.setImsi(tm.getSubscriberId() == null ? "" : tm.getSubscriberId());
        } catch (SecurityException e) {
            // ids withheld from apps on newer systems
        }
    }
}
