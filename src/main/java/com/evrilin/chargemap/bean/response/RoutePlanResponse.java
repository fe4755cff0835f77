/*
 * Holds a route plan: origin and destination points, a key, and a list of plan entries. Each
 * PlanResVoV20List entry carries totals such as distance, duration, charge time and count, plus a
 * path of PathBean points and a list of StationsBean stops. StationsBean also implements
 * MultiItemEntity, so its itemType decides how a multi-type list adapter lays out each stop. All
 * nested types are static and Serializable, so the whole tree serializes together; no method
 * computes or checks any value.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanResponse implements Serializable {
    /**
     * The destination reuses the OriginPointInfo type, so origin and destination share one lat/lng
     * shape.
     */
    private RoutePlanResponse.OriginPointInfo destinationPointInfo;
    private String key;
    private RoutePlanResponse.OriginPointInfo originPointInfo;
    /**
     * Stored by reference as given; nothing here ensures that at most one entry has choose set to
     * true.
     */
    private List<PlanResVoV20List> planResVoV20List;

    public RoutePlanResponse.OriginPointInfo getDestinationPointInfo() {
        return destinationPointInfo;
    }

    public void setDestinationPointInfo(RoutePlanResponse.OriginPointInfo destinationPointInfo) {
        this.destinationPointInfo = destinationPointInfo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public RoutePlanResponse.OriginPointInfo getOriginPointInfo() {
        return originPointInfo;
    }

    public void setOriginPointInfo(RoutePlanResponse.OriginPointInfo originPointInfo) {
        this.originPointInfo = originPointInfo;
    }

    public List<PlanResVoV20List> getPlanResVoV20List() {
        return planResVoV20List;
    }

    public void setPlanResVoV20List(List<PlanResVoV20List> planResVoV20List) {
        this.planResVoV20List = planResVoV20List;
    }

    public static class OriginPointInfo implements Serializable {
        /**
         * Coordinates here are Strings, unlike the double lat and lng in the top-level
         * RecordsBean, so they must be parsed, e.g. with Double.parseDouble, before any map math.
         * A null or malformed value then throws.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * PathBean has the same two String fields as OriginPointInfo but is a separate type, so one
     * cannot be passed where the other is expected without copying the fields.
     */
    public static class PathBean implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    public static class PlanResVoV20List implements Serializable {
        /**
         * chargeAmount is a String while the other totals are longs, so it needs parsing before
         * being added to or compared with numbers.
         */
        private String chargeAmount;
        private long chargeCount;
        private long chargeTime;
        private boolean choose;
        private String city;
        /**
         * distance and duration are longs with no unit stated here; they are set as given and not
         * checked against the path or stations.
         */
        private long distance;
        private long duration;
        /**
         * The path list keeps the order it was given in, which is the order callers see when
         * walking it; nothing here sorts or thins the points.
         */
        private List<RoutePlanResponse.PathBean> path;
        private List<RoutePlanResponse.StationsBean> stations;
        private String tacticsName;

        public String getChargeAmount() {
            return chargeAmount;
        }

        public void setChargeAmount(String chargeAmount) {
            this.chargeAmount = chargeAmount;
        }

        public long getChargeCount() {
            return chargeCount;
        }

        public void setChargeCount(long chargeCount) {
            this.chargeCount = chargeCount;
        }

        public long getChargeTime() {
            return chargeTime;
        }

        public void setChargeTime(long chargeTime) {
            this.chargeTime = chargeTime;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public List<RoutePlanResponse.PathBean> getPath() {
            return path;
        }

        public void setPath(List<RoutePlanResponse.PathBean> path) {
            this.path = path;
        }

        public List<RoutePlanResponse.StationsBean> getStations() {
            return stations;
        }

        public void setStations(List<RoutePlanResponse.StationsBean> stations) {
            this.stations = stations;
        }

        public String getTacticsName() {
            return tacticsName;
        }

        public void setTacticsName(String tacticsName) {
            this.tacticsName = tacticsName;
        }
    }

    /**
     * MultiItemEntity requires getItemType, and the multi-type adapters of that library call it to
     * pick the view type for each stop.
     */
    public static class StationsBean implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
        /**
         * ableAcCount and ableDcCount are Strings while acCount and dcCount are ints, so comparing
         * available counts to total counts needs parsing first.
         */
        private String ableAcCount;
        private String ableDcCount;
        private int acCount;
        /**
         * backUpFlag, extraType and locationStatus are ints that default to 0 when never set, so 0
         * also stands for absent.
         */
        private int backUpFlag;
        /**
         * chargeIndex is a String; ordering stops by it as text puts "10" before "2".
         */
        private String chargeIndex;
        private long chargeTime;
        private int dcCount;
        private int extraType;
        /**
         * Returned by getItemType for MultiItemEntity. It defaults to 0 until set, so every stop
         * left unset maps to the same view type.
         */
        private int itemType;
        private String lat;
        private String lng;
        private int locationStatus;
        /**
         * routeStepDistance and chargeTime are longs set as given; nothing here sums them or ties
         * them to the parent plan totals.
         */
        private long routeStepDistance;
        private String socToStation;
        private String stationId;
        private String stationName;

        public String getAbleAcCount() {
            return ableAcCount;
        }

        public void setAbleAcCount(String ableAcCount) {
            this.ableAcCount = ableAcCount;
        }

        public String getAbleDcCount() {
            return ableDcCount;
        }

        public void setAbleDcCount(String ableDcCount) {
            this.ableDcCount = ableDcCount;
        }

        public int getAcCount() {
            return acCount;
        }

        public void setAcCount(int acCount) {
            this.acCount = acCount;
        }

        public int getBackUpFlag() {
            return backUpFlag;
        }

        public void setBackUpFlag(int backUpFlag) {
            this.backUpFlag = backUpFlag;
        }

        public String getChargeIndex() {
            return chargeIndex;
        }

        public void setChargeIndex(String chargeIndex) {
            this.chargeIndex = chargeIndex;
        }

        public long getChargeTime() {
            return chargeTime;
        }

        public void setChargeTime(long chargeTime) {
            this.chargeTime = chargeTime;
        }

        public int getDcCount() {
            return dcCount;
        }

        public void setDcCount(int dcCount) {
            this.dcCount = dcCount;
        }

        public int getExtraType() {
            return extraType;
        }

        public void setExtraType(int extraType) {
            this.extraType = extraType;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public int getLocationStatus() {
            return locationStatus;
        }

        public void setLocationStatus(int locationStatus) {
            this.locationStatus = locationStatus;
        }

        public long getRouteStepDistance() {
            return routeStepDistance;
        }

        public void setRouteStepDistance(long routeStepDistance) {
            this.routeStepDistance = routeStepDistance;
        }

        public String getSocToStation() {
            return socToStation;
        }

        public void setSocToStation(String socToStation) {
            this.socToStation = socToStation;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
