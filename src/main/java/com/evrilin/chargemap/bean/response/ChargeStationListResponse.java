/*
 * Carries a compact per-station record: coordinates as doubles, connector counts as strings,
 * several flags and int codes, all behind plain accessors with no logic or validation.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeStationListResponse implements Serializable {
    /**
     * Both counts are strings, so comparing them needs parsing first; as text, "10" sorts before
     * "9". Nothing keeps availableCount at or below allConnectorCount.
     */
    private String allConnectorCount;
    private String availableCount;
    /**
     * businessType, mapStationType and stationStatus are raw int codes. An unset field reads 0,
     * the same as a sent 0.
     */
    private int businessType;
    private boolean channelSelfOperateFlag;
    private boolean highQualityFlag;
    /**
     * Coordinates are doubles here, unlike in the detail and recommend responses. An unset value
     * reads 0.0, which is itself a valid coordinate, so a missing position cannot be told from a
     * real one at 0.0.
     */
    private double lat;
    /**
     * layer is free text; this class defines no fixed set of values for it.
     */
    private String layer;
    private double lng;
    private int mapStationType;
    private boolean marketingPriceFlag;
    private boolean selfOperateFlag;
    private String stationId;
    private int stationStatus;

    public String getAllConnectorCount() {
        return allConnectorCount;
    }

    public void setAllConnectorCount(String allConnectorCount) {
        this.allConnectorCount = allConnectorCount;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public boolean isChannelSelfOperateFlag() {
        return channelSelfOperateFlag;
    }

    public void setChannelSelfOperateFlag(boolean channelSelfOperateFlag) {
        this.channelSelfOperateFlag = channelSelfOperateFlag;
    }

    public boolean isHighQualityFlag() {
        return highQualityFlag;
    }

    public void setHighQualityFlag(boolean highQualityFlag) {
        this.highQualityFlag = highQualityFlag;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getMapStationType() {
        return mapStationType;
    }

    public void setMapStationType(int mapStationType) {
        this.mapStationType = mapStationType;
    }

    public boolean isMarketingPriceFlag() {
        return marketingPriceFlag;
    }

    public void setMarketingPriceFlag(boolean marketingPriceFlag) {
        this.marketingPriceFlag = marketingPriceFlag;
    }

    public boolean isSelfOperateFlag() {
        return selfOperateFlag;
    }

    public void setSelfOperateFlag(boolean selfOperateFlag) {
        this.selfOperateFlag = selfOperateFlag;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }
}
