/*
 * Eager singleton that fetches remote configuration and caches it in SharedPreferences. init sends
 * up to three requests. The global config is stored as JSON and pushed to registered observers; if
 * that request fails, the last cached copy is parsed and pushed instead. The service phone is
 * requested on every channel except SMART, while the CM phone and parking-charge text are always
 * requested. Observers are kept without duplicates and are notified in the order they registered.
 */
package com.evrilin.energesdk.globalconfig;

import com.alibaba.fastjson.JSON;
import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.energesdk.bean.CMServicePhoneResponse;
import com.evrilin.energesdk.bean.ServicePhoneResponse;
import com.evrilin.energesdk.manager.EnergySDKApi;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;

import java.util.LinkedList;
import java.util.List;

public final class GlobalConfigManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static GlobalConfigManager sManager = new GlobalConfigManager();
    private List<GlobalConfigObserver> mGlobalConfigObservers;
    private static String SP_KEY = "hh_common_global_config";
    private static String SERVICE_PHONE = "service_phone";
    private static String CM_SERVICE_PHONE = "cm_service_phone";
    private static String KEY_PARKING_CHARGE_CONTENT = "key_parking_charge_content";

    private GlobalConfigManager() {
        mGlobalConfigObservers = new LinkedList<>();
    }

    public static GlobalConfigManager getInstance() {
        return sManager;
    }

    /**
     * 初始化全局配置，请求全局配置，本地缓存到SP
     */
    public void init() {
        // The two strings select the config entry and group to fetch on the server side.
        EnergyHttp.provide(EnergySDKApi.class).commonConfig("android-sdk-config", "DEFAULT_GROUP").call(new EnergyCallback<GlobalConfig>() {
            @Override
            public void onSuccessful(GlobalConfig data) {
                // A null payload neither overwrites the cache nor notifies observers.
                if (null != data) {
                    String json = JSON.toJSONString(data);
                    SharedPreferenceUtils.put(SP_KEY, json);
                    notifyConfigChanged(data);
                }
            }

            @Override
            public void onUnsuccessful() {
                // On failure the previously cached JSON is used. If nothing was parsed, the null
                // check below skips notification.
                String json = SharedPreferenceUtils.getString(SP_KEY);
                GlobalConfig globalConfig = JSON.parseObject(json, GlobalConfig.class);
                if (globalConfig != null) {
                    notifyConfigChanged(globalConfig);
                }
            }
        });
        // Only the SMART channel skips this request, so SERVICE_PHONE is never refreshed there.
        if (Channel.INSTANCE.current() != Channel.SMART) {
            EnergyHttp.provide(EnergySDKApi.class).requestHttpServicePhone().call(new EnergyCallback<ServicePhoneResponse>() {
                @Override
                public void onSuccessful(ServicePhoneResponse data) {
                    if (null != data) {
                        SharedPreferenceUtils.put(SERVICE_PHONE, data.getPhone());
                    }
                }

                @Override
                public void onUnsuccessful() {

                }
            });
        }
        // No failure handler is overridden here, so on failure the previously stored phone and
        // parking text are kept.
        EnergyHttp.provide(EnergySDKApi.class).requestCMServicePhone().call(new EnergyCallback<CMServicePhoneResponse>() {
            @Override
            public void onSuccessful(CMServicePhoneResponse data) {
                if (null != data) {
                    SharedPreferenceUtils.put(CM_SERVICE_PHONE, data.getCustomerTelephone());
                    SharedPreferenceUtils.put(KEY_PARKING_CHARGE_CONTENT,data.getHoldFeePopContent());
                }
            }
        });
    }

    /**
     * 监听配置变化
     */
    public GlobalConfigManager registerObserver(GlobalConfigObserver observer) {
        // A null observer is ignored. The method returns this so registrations can be chained.
        if (observer == null) {
            return this;
        }

        if (!mGlobalConfigObservers.contains(observer)) {
            mGlobalConfigObservers.add(observer);
        }
        return this;
    }

    /**
     * 监听配置变化
     */
    public GlobalConfigManager registerObservers(List<GlobalConfigObserver> observers) {
        if (observers == null) {
            return this;
        }

        for (GlobalConfigObserver observer : observers) {
            // Duplicates are checked against the observers already registered, so the same
            // observer in the input list is added only once.
            if (!mGlobalConfigObservers.contains(observer)) {
                mGlobalConfigObservers.add(observer);
            }
        }
        return this;
    }

    /**
     * 全局配置变化通知
     */
    private void notifyConfigChanged(GlobalConfig globalConfig) {
        // Observers are notified only when a response or fallback arrives. One registered
        // afterwards does not get the earlier config replayed.
        for (GlobalConfigObserver observer : mGlobalConfigObservers) {
            observer.onConfigChanged(globalConfig);
        }
    }

}
