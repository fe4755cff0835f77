package com.jallaza.aliyun.security.dev.entity;

/**
 * The last known location, kept for when no current fix is at hand.
 */
public class NavigateCache {
    /**
     * A cached location is used for 30 minutes.
     */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private double latitude;
    private double longitude;
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isOverTime() {
        return System.currentTimeMillis() - time > VALID_MILLIS;
    }
}
