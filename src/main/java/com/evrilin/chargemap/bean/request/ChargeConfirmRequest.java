/*
 * Carries a station number and a connector id. It is built either empty for use with setters, or
 * with both values at once.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeConfirmRequest implements Serializable {
    private String connectorId;
    private String stationNo;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public ChargeConfirmRequest() {
    }

    /**
     * The station number comes first and the connector id second, the reverse of the field order.
     * Both are Strings, so swapped arguments compile and silently fill the wrong fields.
     */
    public ChargeConfirmRequest(String stationNo, String connectorId) {
        this.stationNo = stationNo;
        this.connectorId = connectorId;
    }
}
