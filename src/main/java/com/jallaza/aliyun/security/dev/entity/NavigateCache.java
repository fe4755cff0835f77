package com.jallaza.aliyun.security.dev.entity;

/**
 * The last location fix, kept for when no current one can be had; it serves for ten minutes.
 */
public class NavigateCache {

    private static final long VALID_MS = 10 * 60 * 1000L;

    private double latitude;
    private double longitude;
    private long time;

    public boolean isOverTime() {
        return System.currentTimeMillis() - time > VALID_MS;
    }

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
}
