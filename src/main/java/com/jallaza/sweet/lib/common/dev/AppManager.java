package com.jallaza.sweet.lib.common.dev;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jallaza.sweet.lib.common.util.ComponentProvider;

/**
 * The running app's own facts, read from the package manager of the context in ComponentProvider.
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();

    public static AppManager getInstance() {
        return sInstance;
    }

    private Context context() {
        return ComponentProvider.getInstance().provideContext();
    }

    public String getBundleId() {
        return context().getPackageName();
    }

    public String getApplicationName() {
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    /**
     * Empty when the package manager does not know the app.
     */
    public String getVersionName() {
        try {
            String name = context().getPackageManager().getPackageInfo(getBundleId(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
