/*
 * Models one page of charging terminals: a list of per-connector records plus a flag saying
 * whether another page follows. Each record describes one connector by its AC or DC kind,
 * identifiers, parking spot, an optional parking lock, power and charge-level text, and an integer
 * status. The nested record reuses ChargeConfirmResponse's parking lock type, so both replies
 * share one shape for it.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TerminalInfoResponse implements Serializable {
    /**
     * A new instance reads as having no further page, because the primitive flag starts false.
     */
    private boolean hasNext;
    /**
     * Null until set; an empty list with the flag set to true is still a state this class allows.
     */
    private List<TerminalInfoBean> records;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<TerminalInfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<TerminalInfoBean> records) {
        this.records = records;
    }

    /**
     * One connector's row. All its fields are independent values with no checks between them.
     */
    public static class TerminalInfoBean implements Serializable {
        /**
         * True for an AC connector and false otherwise; an unknown kind cannot be expressed.
         */
        private boolean ac;
        private String connectorId;
        private String latelyUseTimes;
        private String parkNo;
        /**
         * The same ParkingLockInfo type the charge confirmation reply uses, so a change to that
         * type changes this record too; null when never set.
         */
        private ChargeConfirmResponse.ParkingLockInfo parkingLockInfo;
        private String powerStr;
        private String soc;
        /**
         * Kept as a raw int whose meaning is not defined in this class; it is 0 when never set.
         */
        private int status;

        public boolean isAc() {
            return ac;
        }

        public void setAc(boolean ac) {
            this.ac = ac;
        }

        public String getConnectorId() {
            return connectorId;
        }

        public void setConnectorId(String connectorId) {
            this.connectorId = connectorId;
        }

        public String getLatelyUseTimes() {
            return latelyUseTimes;
        }

        public void setLatelyUseTimes(String latelyUseTimes) {
            this.latelyUseTimes = latelyUseTimes;
        }

        public String getParkNo() {
            return parkNo;
        }

        public void setParkNo(String parkNo) {
            this.parkNo = parkNo;
        }

        public ChargeConfirmResponse.ParkingLockInfo getParkingLockInfo() {
            return parkingLockInfo;
        }

        public void setParkingLockInfo(ChargeConfirmResponse.ParkingLockInfo parkingLockInfo) {
            this.parkingLockInfo = parkingLockInfo;
        }

        public String getPowerStr() {
            return powerStr;
        }

        public void setPowerStr(String powerStr) {
            this.powerStr = powerStr;
        }

        public String getSoc() {
            return soc;
        }

        public void setSoc(String soc) {
            this.soc = soc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
