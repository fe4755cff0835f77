package com.jallaza.aliyun.security.dev;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jallaza.aliyun.security.dev.entity.AppDeviceInfo;
import com.jallaza.core.common.util.KeystoreUtil;
import com.jallaza.sweet.core.device.impl.SWDeviceServiceImpl;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

import java.io.File;

/**
 * Collects the device facts of a security check.
 */
public class SecurityDeviceManager {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su"};
    private static final SecurityDeviceManager sInstance = new SecurityDeviceManager();

    public static SecurityDeviceManager getInstance() {
        return sInstance;
    }

    public AppDeviceInfo getDeviceInfo() {
        Context context = ComponentProvider.getInstance().provideContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return new AppDeviceInfo(String.valueOf(isRooted()), KeystoreUtil.INSTANCE.getSignatureKey(context),
                installer == null ? "" : installer, metrics.widthPixels + "*" + metrics.heightPixels,
                Build.BRAND, Build.MODEL, null, null, Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT), new SWDeviceServiceImpl().getDeviceId());
    }

    private boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
