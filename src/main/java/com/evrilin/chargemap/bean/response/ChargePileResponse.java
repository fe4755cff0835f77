/*
 * Serializable listing of a station's connectors: the station name and number beside a list of
 * connector beans, each carrying an id, a name, a number and an int status. The list getter
 * returns the stored reference, so a caller's edits show in this object.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargePileResponse implements Serializable {
    /**
     * Null until set, and no empty list is created here, so callers should check it before
     * iterating.
     */
    private List<ConnectorInfoListBean> connectorList;
    private String stationName;
    private String stationNo;

    public List<ConnectorInfoListBean> getConnectorList() {
        return connectorList;
    }

    public void setConnectorList(List<ConnectorInfoListBean> connectorList) {
        this.connectorList = connectorList;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    /**
     * Static nested and Serializable, so each element can be created on its own and serialized
     * with the outer list.
     */
    public static class ConnectorInfoListBean implements Serializable {
        private String connectorId;
        private String connectorName;
        private String connectorNo;
        /**
         * Defaults to 0 when unset. The set of status codes is not defined in this class.
         */
        private int status;

        public String getConnectorId() {
            return connectorId;
        }

        public void setConnectorId(String connectorId) {
            this.connectorId = connectorId;
        }

        public String getConnectorName() {
            return connectorName;
        }

        public void setConnectorName(String connectorName) {
            this.connectorName = connectorName;
        }

        public String getConnectorNo() {
            return connectorNo;
        }

        public void setConnectorNo(String connectorNo) {
            this.connectorNo = connectorNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
