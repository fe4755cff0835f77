/*
 * Data holder for the parsed remote config, with one section for the station guide and one for
 * analytics, each typed by the observer that reads it. Either section is null when the config
 * leaves it out, so readers must check for null before use.
 */
package com.evrilin.energesdk.globalconfig;

import com.evrilin.energesdk.globalconfig.guide.StationGuideConfig;
import com.evrilin.energesdk.tracker.TrackerGlobalConfigObserver;

/**
 * The remote "android-sdk-config": one section for each observer that reads it.
 */
public class GlobalConfig {
    private StationGuideConfig.StationGuide stationGuide;
    private TrackerGlobalConfigObserver.Analytics analytics;

    public StationGuideConfig.StationGuide getStationGuide() {
        return stationGuide;
    }

    public void setStationGuide(StationGuideConfig.StationGuide stationGuide) {
        this.stationGuide = stationGuide;
    }

    public TrackerGlobalConfigObserver.Analytics getAnalytics() {
        return analytics;
    }

    public void setAnalytics(TrackerGlobalConfigObserver.Analytics analytics) {
        this.analytics = analytics;
    }
}
