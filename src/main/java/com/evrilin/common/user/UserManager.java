/*
 * Keeps one process-wide login checker whose answer depends on an injected Config: until
 * setUserConfig supplies one, isLogin reports false. After that, the Config's channel flag chooses
 * between a non-empty token check and a stored boolean preference.
 */
package com.evrilin.common.user;

import android.text.TextUtils;

import com.evrilin.common.utils.SharedPreferenceUtils;

public class UserManager {
    private static final UserManager sManager = new UserManager();

    private Config mConfig;

    private UserManager() {

    }

    public static UserManager getInstance() {
        return sManager;
    }

    public boolean isLogin() {
        if (mConfig == null) {
            return false;
        }
        if (mConfig.isZeekrChannel()) {
            return !TextUtils.isEmpty(mConfig.getToken());
        } else {
            return SharedPreferenceUtils.getBoolean("key_login_status");
        }
    }

    public void setUserConfig(Config config) {
        mConfig = config;
    }

    public interface Config {
        boolean isZeekrChannel();

        String getToken();
    }
}
