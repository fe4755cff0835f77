/*
 * Supplies the secret-key manager with what it needs to fetch, store and reload the HTTP
 * encryption key. It gives a refresh URL built from the app host, request headers for that URL,
 * persistence of the key in shared preferences under the manager's own key name, and a build-time
 * flag for environment support. Headers come from the globally provided header config when one is
 * registered. Otherwise they come from a HeaderConfig built from the application and login agent
 * given to the constructor.
 */
package com.evrilin.energesdk.http;

import android.app.Application;

import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.energesdk.BuildConfig;
import com.evrilin.energesdk.entrance.LoginAgent;
import com.evrilin.module.http.common.ConfigProvider;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.encrypt.SecretKeyManager;

import java.util.Map;

public class SecretKeyConfig implements SecretKeyManager.Config {

    private Application mApplication;
    private LoginAgent mLoginAgent;

    public SecretKeyConfig(Application application, LoginAgent loginAgent) {
        mApplication = application;
        mLoginAgent = loginAgent;
    }

    @Override
    public String getRefreshUrl() {
        return HttpManager.INSTANCE.getAppHost() + "time/dict/3";
    }

    @Override
    public Map<String, String> getHeaders() {
        ConfigProvider.HeaderConfig config = ConfigProvider.INSTANCE.getHeaderConfig();
        if (config == null) {
            config = new HeaderConfig(mApplication, mLoginAgent);
        }
        // The headers are produced for the refresh URL itself, so a header config can vary its
        // output per request URL.
        return config.get(getRefreshUrl());
    }

    @Override
    public void saveSecretKey(String secretKey) {
        // Saving and restoring use the same preference key, so restoreSecretKey returns the last
        // value stored here.
        SharedPreferenceUtils.put(SecretKeyManager.HTTP_SECRET_KEY, secretKey);
    }

    @Override
    public String restoreSecretKey() {
        return SharedPreferenceUtils.getString(SecretKeyManager.HTTP_SECRET_KEY);
    }

    @Override
    public boolean isSupportEnvironment() {
        return BuildConfig.IS_ENERGY_BETA;
    }
}
