/*
 * Map search request: a centre point as double latitude and longitude, a long distance, a zoom
 * ratio String, a list of ScreenBeanResponse conditions, and an upper-right corner whose latitude
 * and longitude are Strings.
 */
package com.evrilin.chargemap.bean.request;

import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMapRequest implements Serializable {
    private long distance;
    /**
     * The centre is stored as doubles but the corner as Strings. A caller holding the corner as
     * numbers must turn it into text before setting it, while an unset centre reads 0.0.
     */
    private double lat;
    private double lng;
    private String mapZoomRatio;
    /**
     * The condition list is stored by reference and stays null until set, so callers must check it
     * before iterating.
     */
    private List<ScreenBeanResponse> searchConditionList;
    private String upperRightCornerLat;
    private String upperRightCornerLng;

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMapZoomRatio() {
        return mapZoomRatio;
    }

    public void setMapZoomRatio(String mapZoomRatio) {
        this.mapZoomRatio = mapZoomRatio;
    }

    public List<ScreenBeanResponse> getSearchConditionList() {
        return searchConditionList;
    }

    public void setSearchConditionList(List<ScreenBeanResponse> searchConditionList) {
        this.searchConditionList = searchConditionList;
    }

    public String getUpperRightCornerLat() {
        return upperRightCornerLat;
    }

    public void setUpperRightCornerLat(String upperRightCornerLat) {
        this.upperRightCornerLat = upperRightCornerLat;
    }

    public String getUpperRightCornerLng() {
        return upperRightCornerLng;
    }

    public void setUpperRightCornerLng(String upperRightCornerLng) {
        this.upperRightCornerLng = upperRightCornerLng;
    }
}
