package com.evrilin.energesdk.globalconfig;

/**
 * Told of each global config that GlobalConfigManager fetches or replays from its cache.
 */
public interface GlobalConfigObserver {
    void onConfigChanged(GlobalConfig config);
}
