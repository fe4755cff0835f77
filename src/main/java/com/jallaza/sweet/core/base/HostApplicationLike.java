/*
 * Host application base. attachBaseContext installs MultiDex, registers itself with
 * ComponentProvider as both context and application, and logs the time taken. onCreate stores the
 * instance in a static field. The static accessors reach the application through getInstance().
 */
package com.jallaza.sweet.core.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.jallaza.normelio.lib.cost.MethodInvokeCost;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.jallaza.swmodulemanager.base.SWBaseApplication;

public class HostApplicationLike extends SWBaseApplication {

    private static HostApplicationLike sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed first so classes in secondary dex files can load.
        MultiDex.install(base);

        //尽早获取IOC提供的Application Context上下文
        long start = System.currentTimeMillis();
        // Android calls attachBaseContext before onCreate, so this hands over the context before
        // sInstance is assigned.
        ComponentProvider.getInstance().setContext(this);
        ComponentProvider.getInstance().setApplication(this);
        MethodInvokeCost.printCost(start,"spend time in tinker-init");
    }

    public static Application getGlobalApplication() {
        return getInstance();
    }

    public static Context getGlobalContext() {
        return getInstance().getApplicationContext();
    }


}
