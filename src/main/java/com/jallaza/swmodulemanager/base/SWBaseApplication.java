/*
 * Application subclass that starts the module framework. attachBaseContext stores this instance in
 * a static field, so getInstance works from that point on. onCreate records a main-thread Handler
 * and thread id in MainThreadUtils, then hands a new GlobalConfiuration and the privacy-consent
 * flag to SWModuleManager.launch. onTerminate reports Stage.TERMINATE back to the same manager.
 * The ApmInit flag is only stored here; other code reads and sets it.
 */
package com.jallaza.swmodulemanager.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.jallaza.swmodulemanager.SWModuleManager;
import com.jallaza.swmodulemanager.config.GlobalConfiuration;
import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.util.MainThreadUtils;

public class SWBaseApplication extends Application {
    private static SWBaseApplication instance;
    private boolean ApmInit = false;
    private static GlobalConfiuration globalConfiuration;
    /***
     * 获取应用上下文
     *
     * @return
     */
    public final static SWBaseApplication getInstance() {

        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Assigned before super.attachBaseContext, so getInstance returns this object during
        // attach and afterwards, and null only before attach.
        instance = this;
        super.attachBaseContext(base);
    }


    public boolean isApmInit() {
        return ApmInit;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("apm_init", "SWBasenit");

        // A Handler built with no Looper binds to the calling thread, and onCreate runs on the
        // main thread, so the Handler and thread id both describe the main thread.
        MainThreadUtils.init(new Handler(), android.os.Process.myTid());

        // 框架启动
        globalConfiuration = new GlobalConfiuration();
        // Runs after MainThreadUtils.init, so the handler and thread id are already recorded when
        // the manager starts.
        SWModuleManager.getInstance().launch(globalConfiuration, isAgreePrivacy());
    }

    /**
     * 用户是否同意隐私协议
     * @return true：已同意，false：未同意
     */
    public boolean isAgreePrivacy() {
        // Always false here; a subclass overrides it to pass real consent into launch.
        return false;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // getInstance() is this same object.
        SWModuleManager.getInstance().onStage(getInstance(), Stage.TERMINATE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    public void setApmInit(boolean apmInit) {
        ApmInit = apmInit;
    }



}
