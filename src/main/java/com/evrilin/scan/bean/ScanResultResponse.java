/*
 * Response of ScanApi.getPileConnectorList. It holds the station's name and number and one
 * ConnectorInfoListBean for each connector on the scanned pile. Every field is a string or a list
 * with plain getters and setters, filled by deserialization. Nothing here checks values, so a
 * missing JSON field simply stays null.
 */
package com.evrilin.scan.bean;

import java.util.List;

/**
 * 扫码得到的充电桩及其各枪
 */
public class ScanResultResponse {
    private String stationName;
    private String stationNo;
    /**
     * This stays null when the response has no list, so check it before iterating or reading its
     * size.
     */
    private List<ConnectorInfoListBean> connectorList;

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

    public List<ConnectorInfoListBean> getConnectorList() {
        return connectorList;
    }

    public void setConnectorList(List<ConnectorInfoListBean> connectorList) {
        this.connectorList = connectorList;
    }

    /**
     * One connector of the pile: its id, display name and number, its status, and two optional
     * error texts for that status.
     */
    public static class ConnectorInfoListBean {
        private String connectorId;
        private String connectorName;
        private String connectorNo;
        /**
         * The status is kept as a raw string; any mapping to meaning is done by the caller.
         */
        private String status;
        /**
         * The message and description both stay null unless the server sends them with the status.
         */
        private String statusErrorMsg;
        private String statusErrorDesc;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusErrorMsg() {
            return statusErrorMsg;
        }

        public void setStatusErrorMsg(String statusErrorMsg) {
            this.statusErrorMsg = statusErrorMsg;
        }

        public String getStatusErrorDesc() {
            return statusErrorDesc;
        }

        public void setStatusErrorDesc(String statusErrorDesc) {
            this.statusErrorDesc = statusErrorDesc;
        }
    }
}
