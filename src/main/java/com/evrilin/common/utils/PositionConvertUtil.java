/*
 * Converts a GCJ-02 point to BD-09 through a small polar-coordinate adjustment.
 */
package com.evrilin.common.utils;

import com.evrilin.common.bean.CoordinateBean;

/**
 * 坐标系转换
 */
public final class PositionConvertUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private PositionConvertUtil() {
    }

    /**
     * 火星坐标（GCJ-02，高德）转百度坐标（BD-09）
     */
    public static CoordinateBean gcj02ToBd09(double lat, double lng) {
        // Treats longitude as x and latitude as y. z and theta are the point's radius and angle,
        // each nudged by a small term, and the point is rebuilt from them with 0.006 added to the
        // latitude part and 0.0065 to the longitude part.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new CoordinateBean(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
