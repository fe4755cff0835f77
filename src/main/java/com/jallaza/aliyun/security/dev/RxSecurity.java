/*
 * Wraps the two singleton collectors in RxJava observables and adds a set of device-state fields
 * to a request parameter map. Each observable calls its manager only when subscribed and emits a
 * single value, on whatever scheduler the subscriber chooses. The managers are fetched once in the
 * private constructor and shared by all callers of the singleton.
 */
package com.jallaza.aliyun.security.dev;

import com.jallaza.aliyun.security.dev.entity.AppDeviceInfo;
import com.jallaza.aliyun.security.dev.entity.EnvironmentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class RxSecurity {
    private SecurityAppManager mAppManager;
    private SecurityDeviceManager mDeviceManager;

    private static class InnerClass {
        private static final com.jallaza.aliyun.security.dev.RxSecurity sInstance = new com.jallaza.aliyun.security.dev.RxSecurity();
    }

    public static com.jallaza.aliyun.security.dev.RxSecurity getInstance() {
        return com.jallaza.aliyun.security.dev.RxSecurity.InnerClass.sInstance;
    }

    private RxSecurity() {
        mAppManager = SecurityAppManager.getInstance();
        mDeviceManager = SecurityDeviceManager.getInstance();
    }

    /**
     * The device manager is called again for each subscription; nothing is cached in this class.
     */
    public Observable<AppDeviceInfo> collectDeviceInfo() {

        return Observable.create(new ObservableOnSubscribe<AppDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppDeviceInfo> emitter) throws Exception {
                emitter.onNext(mDeviceManager.getDeviceInfo());
            }
        });
    }

    public Observable<EnvironmentInfo> collectEnvInfo() {
        return Observable.create(new ObservableOnSubscribe<EnvironmentInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EnvironmentInfo> e) throws Exception {
                e.onNext(mAppManager.getAppInfo());
            }
        });
    }

    /**
     * Platform is written outside the try, so it is always present. The other fields are added in
     * order, and an exception stops the rest: for example, if the battery read throws, only
     * platform is added. Booleans go in as "true" or "false" and the battery level as decimal
     * text.
     */
    public void addFields(Map<String, String> paramsMap) {
        paramsMap.put("platform", "android");
        try {
            paramsMap.put("battery", mAppManager.getIntProperty() + "");
            paramsMap.put("isCharging", mAppManager.getPropertyStatus());
            paramsMap.put("isSetProxy", mAppManager.isWifiProxy() + "");
            paramsMap.put("isUsbDebug", mAppManager.isApkDebugable() + "");
            paramsMap.put("isMockLocation", mAppManager.isMockLocation() + "");
        } catch (Exception e) {

        }


    }
}
