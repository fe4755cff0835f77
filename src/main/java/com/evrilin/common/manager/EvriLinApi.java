/*
 * Process-wide singleton that holds the Application, a config manager, a login callback and a
 * service phone, and picks base hosts by environment. The environment index is read from
 * SharedPreferences under KEY_URL, with 3 as the default: 0, 1 and 2 choose the three
 * non-production hosts, and any other value chooses production. The init methods store the
 * application and compute netUrl once. The host getters re-read the preference on every call, so
 * they follow a changed value without a new init.
 */
package com.evrilin.common.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.GaodeMapUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;

import java.io.File;

/**
 * description 公共库API
 */
public class EvriLinApi {

    /**
     * Preference key for the environment index used by every host getter.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Preference key read by getH5CurUrl, which returns an empty default when nothing is stored.
     */
    public static final String H5_KEY_URL = "h5_key_url";
    public static final String APP_FOLDER_NAME = "hhpower";

    private Application mApplication;
    private static EvriLinApi instance;
    /**
     * Public, so callers may also set it directly; onLogin reads it.
     */
    public LoginCallback mLoginCallback;
    private ConfigManager mConfigManager;
    /**
     * Package-private; getServicePhone falls back to a channel-based number while this is null or
     * empty.
     */
    String servicePhone;

    /**
     * 尚未登陆接口
     */
    public interface LoginCallback {
        void onNeedLogin();
    }

    /**
     * 构造方法
     */
    private EvriLinApi() {
        // No instance.
    }

    /**
     * 实例化对象
     *
     * @return SDK
     */
    public static EvriLinApi buildSdk() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (EvriLinApi.class) {
                if (instance == null) {
                    instance = new EvriLinApi();
                }
            }
        }
        return instance;
    }


    /**
     * Stays null until initNetwork runs, and does not change when the preference changes until
     * initNetwork runs again.
     */
    private String netUrl;

    private String urlDev = "https://gateway.company.example/";//测试环境
    private String urlRelease = "https://gateway-release.company.example/";//联调环境
    private String urlPre = "https://gateway-pre.company.example/";//pre测试环境
    private String urlProd = "https://gateway-prod.company.example/";//线上环境

    private String H5_HOST_DEV = "https://h5-dev.company.example"; //h5地址
    private String H5_HOST_TEST = "https://h5-release.company.example"; //h5地址
    private String H5_HOST_PRE = "https://h5-pre.company.example"; //h5地址
    private String H5_HOST_RELEASE = "https://h5-prod.company.example"; //h5地址
    private String H5_NEW_HOST_DEV = "https://wd-dev.company.example"; //新h5地址
    private String H5_NEW_HOST_TEST = "https://wd-release.company.example"; //新h5地址
    private String H5_NEW_HOST_PRE = "https://wd-pre.company.example"; //新h5地址
    private String H5_NEW_HOST_PROD = "https://wd-prod.company.example"; //新h5地址
    private String H5_WORK_DEV = "https://workorder-dev.company.example";//工单h5地址
    private String H5_WORK_RELEASE = "https://workorder-release.company.example";//工单h5地址
    private String H5_WORK_PRE = "https://workorder-pre.company.example";//工单h5地址
    private String H5_WORK_PROD = "https://workorder-prod.company.example";//工单h5地址

    private String socketUrlDev = "https://socket-dev.company.example";//socket地址
    private String socketUrlRel = "https://socket-release.company.example";//socket地址
    private String socketUrlPre = "https://socket-pre.company.example";//socket地址
    private String socketUrlProd = "https://socket-prod.company.example";//socket地址

    private String miniH5UrlDev = "https://mini-energy-map-dev.company.example";//小程序h5部分地址
    private String miniH5UrlRel = "https://mini-energy-map-release.company.example";
    private String miniH5UrlPre = "https://mini-energy-map-pre.company.example";
    private String miniH5UrlProd = "https://mini-energy-map-prod.company.example";


    /**
     * SDK初始化
     */
    public void init(Application application) {
        // Must run before getContext, which dereferences mApplication, and before anything that
        // uses it, such as ToastManager.
        mApplication = application;
        initNetwork();
    }

    public void initBaiduMap(Application application) {
    }

    /**
     * 充电地图初始化
     */
    @Deprecated
    public void initChargeMap(Application application) {
        mApplication = application;
        initNetwork();
    }


    /**
     * 包地桩地图初始化
     */
    @Deprecated
    public void initHomePile(Application application) {
        mApplication = application;
        initNetwork();
    }


    /**
     * 按当前环境配置网关地址
     */
    public void initNetwork() {
        // Example: a stored 2 selects urlPre, and a stored 7 or -1 falls to the last branch and
        // selects urlProd.
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            netUrl = urlDev;
        } else if (curEnv == 1) { //联调环境
            netUrl = urlRelease;
        } else if (curEnv == 2) { //pre测试环境
            netUrl = urlPre;
        } else { //线上环境
            netUrl = urlProd;
        }
    }

    public int getCurEnv() {
        // With no stored value, 3 selects production in every getter.
        return SharedPreferenceUtils.getInt(KEY_URL, 3);
    }

    public String getH5CurUrl() {
        return SharedPreferenceUtils.getString(H5_KEY_URL, "");
    }

    public String getH5Host() {
        String host;
        TextUtils.isEmpty(getH5CurUrl());
        // The same index mapping as initNetwork, but read fresh on each call.
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            host = H5_HOST_DEV;
        } else if (curEnv == 1) { //联调环境
            host = H5_HOST_TEST;
        } else if (curEnv == 2) { //pre
            host = H5_HOST_PRE;
        } else { //线上环境
            host = H5_HOST_RELEASE;
        }
        return host;
    }

    public String getNewH5Host() {
        String host = H5_NEW_HOST_PROD;
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            host = H5_NEW_HOST_DEV;
        } else if (curEnv == 1) { //联调环境
            host = H5_NEW_HOST_TEST;
        } else if (curEnv == 2) { //pre
            host = H5_NEW_HOST_PRE;
        } else { //线上环境
            host = H5_NEW_HOST_PROD;
        }
        return host;
    }

    public String getH5WorkHost() {
        String host;
        TextUtils.isEmpty(getH5CurUrl());
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            host = H5_WORK_DEV;
        } else if (curEnv == 1) { //联调环境
            host = H5_WORK_RELEASE;
        } else if (curEnv == 2) { //pre
            host = H5_WORK_PRE;
        } else { //线上环境
            host = H5_WORK_PROD;
        }
        return host;
    }

    public String getSocketHost() {
        String host;
        // Socket hosts follow the same index, so changing the preference switches them together
        // with the H5 hosts.
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            host = socketUrlDev;
        } else if (curEnv == 1) { //联调环境
            host = socketUrlRel;
        } else if (curEnv == 2) { //pre
            host = socketUrlPre;
        } else { //线上环境
            host = socketUrlProd;
        }
        return host;
    }


    public String getMiniH5Host() {
        String host;
        TextUtils.isEmpty(getH5CurUrl());
        int curEnv = getCurEnv();
        if (curEnv == 0) { //测试环境
            host = miniH5UrlDev;
        } else if (curEnv == 1) { //联调环境
            host = miniH5UrlRel;
        } else if (curEnv == 2) { //pre
            host = miniH5UrlPre;
        } else { //线上环境
            host = miniH5UrlProd;
        }
        return host;
    }


    private String getSdcardDir(Application application) {
        // On API 29 and up, uses the app-specific external dir, or the internal files dir if that
        // is missing; this fallback goes through getApplication, so init must have run. Older
        // versions use the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = application.getExternalFilesDir(null);
            if (externalFilesDir != null && externalFilesDir.exists()) {
                return externalFilesDir.getPath();
            } else {
                return getApplication().getFilesDir().getPath();
            }
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }


    /**
     * Both calls go to the same GaodeMapUtils singleton, and cancelLocation later destroys that
     * client.
     */
    public void getLocation(GaodeMapUtils.OnBDLocationListener l) {
        GaodeMapUtils instance = GaodeMapUtils.getInstance();
        instance.startLocation();
        instance.setOnBDLocationListener(l);
    }

    public void cancelLocation() {
        GaodeMapUtils.getInstance().destroyLocation();
    }


    public String getServicePhone() {
        // A value set through setServicePhone wins; otherwise the number depends on whether the
        // current Channel equals one specific channel constant.
        if (TextUtils.isEmpty(servicePhone)) {
            Channel channel = Channel.INSTANCE.current();
            if (Channel.ZEEKR.equals(channel)) {
                return "400-000-0001";
            } else {
                return "400-000-0002";
            }
        } else {
            return servicePhone;
        }
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * 获取 Application
     *
     * @return 当前Application
     */
    public Application getApplication() {
        return mApplication;
    }

    public Context getContext() {
        // Throws NullPointerException if no init method has stored an application yet.
        return mApplication.getApplicationContext();
    }

    /**
     * 注册 配置文件
     *
     * @param configManager 配置文件
     */
    public void setConfigManager(ConfigManager configManager) {
        mConfigManager = configManager;
    }

    /**
     * 获取 配置文件
     *
     * @return ConfigManager
     */
    public ConfigManager getConfigManager() {
        return mConfigManager;
    }

    /**
     * 接收 未登录 回调接口
     *
     * @param loginCallback 未登录回调
     */
    public void setLoginCallback(LoginCallback loginCallback) {
        mLoginCallback = loginCallback;
    }

    /**
     * 执行 未登录 回调
     */
    public void onLogin() {
        // Does nothing if no callback is registered, so a login prompt can be silently skipped.
        if (mLoginCallback != null) {
            mLoginCallback.onNeedLogin();
        }
    }
}
