// Stand-in for APMPlus (Volcengine's crash and performance monitoring, an outside service that is
// not served here; see README, "Stand-ins"): crash monitoring set up from a Config; custom errors
// are written to logcat instead of being reported.
package com.apm.insight;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MonitorCrash {
    private final Config config;

    private MonitorCrash(Config config) {
        this.config = config;
    }

    /**
     * Only logs the settings and wraps the Config; the APMPlus SDK starts catching crashes at this
     * call, but this stub installs no handler.
     */
    public static MonitorCrash init(Context context, Config config) {
        Log.i("MonitorCrash", "init app " + config.appId + " channel " + config.channel + " version " + config.versionName);
        return new MonitorCrash(config);
    }

    public Config config() {
        return config;
    }

    public void reportCustomErr(String message, String type, Throwable throwable, Map<String, String> data) {
        Log.e("MonitorCrash", type + ": " + message + " uid=" + config.uid + " " + data, throwable);
    }

    public static class Config {
        String appId;
        String token;
        String channel;
        long versionCode;
        String versionName;
        boolean debug;
        String uid;

        public static Config app(String appId) {
            Config config = new Config();
            config.appId = appId;
            return config;
        }

        public Config token(String token) {
            this.token = token;
            return this;
        }

        public Config channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config versionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Config versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Config debugMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config build() {
            return this;
        }

        public void setUID(String uid) {
            this.uid = uid;
        }
    }
}
