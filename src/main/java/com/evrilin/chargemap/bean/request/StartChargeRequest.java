/*
 * Request for starting a charge, carrying ten String fields: account id, car number, connector id,
 * district code, equipment id, order source, provider number, QR code, station id and VIN code.
 * The only constructor is the implicit no-argument one, so every field is filled through its
 * setter. Any field not set stays null.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartChargeRequest implements Serializable {
    /**
     * Every value is opaque text to this class; nothing checks presence, length or format, so a
     * missing id goes out as null.
     */
    private String accountId;
    private String carNo;
    private String connectorId;
    private String districtCode;
    private String equipmentId;
    private String orderSource;
    private String providerNo;
    /**
     * The QR code is kept as its own field beside the station, equipment and connector ids. This
     * class derives none of them from it, so the caller sets each one separately.
     */
    private String qrCode;
    private String stationId;
    private String vinCode;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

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

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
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

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
