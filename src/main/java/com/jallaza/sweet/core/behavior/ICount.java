/*
 * Extends IRecordEvent into a full analytics client contract. It adds activity start and stop
 * hooks, initialisation against a server and app key, and device ID changes. It also covers crash
 * reporting and crash logs, logging switches, event batching and view tracking, plus timed events
 * keyed by name, location and user data.
 */
package com.jallaza.sweet.core.behavior;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface ICount extends IRecordEvent {


    void onCreate(final Activity activity);

    void onStart(final Activity activity);

    void onStop();

    void init(Context context, String server, String app_key);

    /**
     * Same as the three-argument init plus an explicit device ID.
     */
    void init(Context context, String server, String app_key, String device_id);

    void halt();

    boolean isInitialized();

    void changeDeviceId(final String device_id);

    void enableCrashReporting();

    void enableParameterTamperingProtection(final String salt);

    void setLoggingEnabled(final boolean enable);

    boolean isLoggingEnabled();

    void setDisableUpdateSessionRequests(final boolean disabled);

    void setEventQueueSizeToSend(final int size);

    void recordView(final String viewName);

    void setViewTracking(final boolean enable);

    boolean isViewTrackingEnabled();

    /**
     * startEvent and endEvent are matched by key, so both must use the same key string.
     */
    boolean startEvent(final String key);

    boolean endEvent(final String key);

    /**
     * Takes segmentation, count and sum, like IRecordEvent.recordEvent.
     */
    boolean endEvent(final String key, final Map<String, String> segmentation, final int count, final double sum);

    void setLocation(final String country_code, final String city, final String gpscoords, final String ipaddress);

    void setUserData(final Map<String, String> data);

    void setUserData(final Map<String, String> data, final Map<String, String> custom);

    void setCustomUserData(Map<String, String> custom_data);

    void setCustomCrashSegments(Map<String, String> segments);

    void addCrashLog(final String record);

    void logException(final Exception exception);


}
