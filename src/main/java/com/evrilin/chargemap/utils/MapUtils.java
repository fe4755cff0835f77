/*
 * Computes the straight-line distance between two AMap coordinates with
 * AMapUtils.calculateLineDistance.
 */
package com.evrilin.chargemap.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class MapUtils {

    public static float getDistance(LatLng latLng, LatLng endLatLng){
        return AMapUtils.calculateLineDistance(latLng, endLatLng);
    }
}
