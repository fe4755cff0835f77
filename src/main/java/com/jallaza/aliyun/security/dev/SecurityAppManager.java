/*
 * Collects the app's network, Wi-Fi, location and device-state details into one reused
 * EnvironmentInfo, plus package metadata and environment checks used by RxSecurity. The singleton
 * takes its context from ComponentProvider on first use, so that provider must be ready before
 * getInstance is first called. getAppInfo refreshes most fields on each call but fills the IP only
 * while it is empty. Location comes from the last network fix, which is cached in shared
 * preferences as JSON under NAVIGATE_CACHE_KEY. A later call without a fix reuses that cache while
 * NavigateCache reports it as fresh.
 */
package com.jallaza.aliyun.security.dev;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.jallaza.aliyun.security.dev.entity.EnvironmentInfo;
import com.jallaza.aliyun.security.dev.entity.NavigateCache;
import com.jallaza.aliyun.security.util.NetworkUtil;
import com.jallaza.market.energy.common.util.SharePreferenceUtils;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityAppManager {
    private String TAG = SecurityAppManager.class.getName();

    /**
     * The same instance is returned from every getAppInfo call and changed in place, so callers
     * share it and see later updates.
     */
    private EnvironmentInfo mAppEnvInfo = new EnvironmentInfo();
    private Context mContext;
    private LocationManager mLocationManager = null;

    private PackageManager packageManager;

    private static class InnerClass {
        /**
         * Created on the first getInstance call through the holder class.
         */
        private static SecurityAppManager sInstance = new SecurityAppManager();
    }

    public static SecurityAppManager getInstance() {
        return InnerClass.sInstance;
    }

    private SecurityAppManager() {
        mContext = ComponentProvider.getInstance().provideContext();
        packageManager = mContext.getApplicationContext().getPackageManager();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public EnvironmentInfo getAppInfo() {
        LogUtil.t(TAG).d("getAppInfo");
        mAppEnvInfo.setNetworktype(getNetworktype());
        // Once a non-empty IP is stored, later calls do not read it again, even if the network
        // changes.
        if (TextUtils.isEmpty(mAppEnvInfo.getIp())) {
            mAppEnvInfo.setIp(getIp());
        }
        mAppEnvInfo.setWifi_name(getWifi_name());
        mAppEnvInfo.setWifi_signal_level(getWifi_signal_level());
        mAppEnvInfo.setIs_lbs_enabled(getLocationState());
        getLocationInfo(mAppEnvInfo);

        return mAppEnvInfo;
    }

    /**
     * Returns false only when neither fine nor coarse location permission is granted. With
     * permission it returns true even when the coordinates end up empty. Coordinates are stored as
     * decimal strings made by string concatenation, so 121.47 becomes "121.47".
     */
    private boolean getLocationInfo(EnvironmentInfo env) {

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            env.setLbs_longitude("");
            env.setLbs_latitude("");
            return false;
        }
        // Only the network provider's last known fix is read; no new location request is made.
        Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (null != location) {
            env.setLbs_longitude(location.getLongitude() + "");
            env.setLbs_latitude(location.getLatitude() + "");
            // Each fresh fix overwrites the cache with its coordinates and the current time in
            // milliseconds.
            saveCacheLocationInfo(location);
        } else {
            // No current fix: fall back to the cached location if it is still valid
            if (!getCacheLocationInfo(env)) {
                env.setLbs_longitude("");
                env.setLbs_latitude("");
            }
        }

        return true;
    }

    /**
     * Returns true only when a cached entry exists, parses, and is not expired according to
     * NavigateCache.isOverTime. Parse errors are swallowed and count as a miss.
     */
    private boolean getCacheLocationInfo(EnvironmentInfo env) {
        try {
            String navigate_cache_key = SharePreferenceUtils.getInstace().getString("NAVIGATE_CACHE_KEY", "");

            if (!TextUtils.isEmpty(navigate_cache_key)) {
                NavigateCache navigate = JSON.parseObject(navigate_cache_key, NavigateCache.class);
                if (!navigate.isOverTime()) {
                    LogUtil.t(TAG).d("getCacheLocationInfo");
                    env.setLbs_longitude(navigate.getLongitude() + "");
                    env.setLbs_latitude(navigate.getLatitude() + "");
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void saveCacheLocationInfo(Location amapLocation) {
        LogUtil.t(TAG).d("saveCacheLocationInfo");

        JSONObject cacheNavigate = new JSONObject();
        try {
            cacheNavigate.put("latitude", amapLocation.getLatitude());
            cacheNavigate.put("longitude", amapLocation.getLongitude());

            NavigateCache navigateCache = new NavigateCache();
            navigateCache.setLatitude(amapLocation.getLatitude());
            navigateCache.setLongitude(amapLocation.getLongitude());
            navigateCache.setTime(System.currentTimeMillis());


            // Stored as the fastjson form of NavigateCache, the same form getCacheLocationInfo
            // parses back.
            SharePreferenceUtils.getInstace().save("NAVIGATE_CACHE_KEY", JSON.toJSONString(navigateCache));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text "true" only when location permission is granted and an enabled provider is
     * found. Any exception yields "false".
     */
    private String getLocationState() {

        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "false";
            }
            // getProviders(true) lists only enabled providers, so the loop normally returns on the
            // first entry.
            List<String> providers = mLocationManager.getProviders(true);
            for (String provider : providers) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    return "true";
                }
            }
        } catch (Exception e) {

        }
        return "false";
    }


    private String getWifi_mac() {
        return NetworkUtil.getWiFiMacAddress(mContext);
    }

    private String getWifi_name() {
        return NetworkUtil.getWiFiName(mContext);
    }

    private String getWifi_signal_level() {
        return NetworkUtil.getWiFiLevel(mContext);
    }

    private String getIp() {
        String WFIp = NetworkUtil.getWiFiIPAddress(mContext)[0];
        if (null == WFIp || WFIp.equals("0.0.0.0")) {
            WFIp = "";
        }
        return WFIp;
    }

    private String getNetworktype() {
        return NetworkUtil.getNetworkState(mContext);
    }

    /**
     * Returns null if the package lookup fails.
     */
    public String getVersionName() {
        PackageManager pm = packageManager;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public String getBundleId() {
        return mContext.getPackageName();
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public int getVersionCode() {
        PackageManager pm = packageManager;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * Any failure while looking up the application or its label yields null.
     */
    public String getApplicationName() {
        String applicationName = null;
        PackageManager pm = packageManager;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(mContext.getPackageName(), 0);
            applicationName = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public boolean isMockLocation() {
        boolean mockLocation = false;
        try {
            // Reads the ALLOW_MOCK_LOCATION secure setting; only the value 1 counts as true, and a
            // missing setting counts as false.
            mockLocation = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
        }
        return mockLocation;
    }

    /**
     * Remaining battery capacity as an integer percentage, from BATTERY_PROPERTY_CAPACITY.
     */
    public int getIntProperty() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        int i = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return i;
    }

    /**
     * Returns the raw BATTERY_PROPERTY_STATUS integer as text, for example "2" for
     * BATTERY_STATUS_CHARGING, rather than a boolean.
     */
    public String getPropertyStatus() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS));
    }


    /**
     * Checks the JVM http.proxyHost and http.proxyPort properties. True requires a non-empty host
     * and a port other than -1, so a host with no port gives false. A non-numeric port makes
     * parseInt throw NumberFormatException, which addFields catches.
     */
    public boolean isWifiProxy() {

        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer
                .parseInt((portStr != null ? portStr : "-1"));
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    /**
     * 判断应用是否为可调试版本
     *
     * @return true 表示应用带有 debuggable 标志
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }
}
