/*
 * Bundles the identifiers for a prepaid step: connector, district, equipment, provider, QR code,
 * station and plate number as Strings, plus an integer source. It is built either empty and filled
 * through setters, or all at once through the eight-argument constructor.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepaidPreRequest implements Serializable {
    private String connectorId;
    private String districtCode;
    private String equipmentNo;
    private String plateNumber;
    private String providerNo;
    private String qrCode;
    /**
     * The only int field: it reads 0 when unset, while every String field reads null.
     */
    private int source;
    private String stationId;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public PrepaidPreRequest() {
    }

    /**
     * Parameter order differs from field order: district, connector, QR code, station, equipment,
     * provider, plate, then source. Seven of the eight parameters are Strings, so a misplaced
     * argument still compiles and lands in the wrong field. For example, passing a station id as
     * the second argument stores it as connectorId.
     */
    public PrepaidPreRequest(String districtCode, String connectorId, String qrCode, String stationId, String equipmentNo, String providerNo, String plateNumber, int source) {
        this.districtCode = districtCode;
        this.connectorId = connectorId;
        this.qrCode = qrCode;
        this.stationId = stationId;
        this.equipmentNo = equipmentNo;
        this.providerNo = providerNo;
        this.plateNumber = plateNumber;
        this.source = source;
    }
}
