/*
 * Holds one page of charge records together with figures for the period. total, chargeNumber and
 * chargeElectricCount sit on the outer object, and records holds the entries of this page. Each
 * RecordsBean is one charge with its way, an owner flag, the account, start and end times, the
 * energy, abnormality details and an expend flag.
 */
package com.evrilin.chargehomeclient.bean.response;

import java.util.List;

/**
 * One page of charge records with the period's totals.
 */
public class HomeChargeHistoryDetailResponse {
    /**
     * total and chargeNumber are ints that read 0 until set, and nothing here keeps either equal
     * to records.size().
     */
    private int total;
    private int chargeNumber;
    /**
     * The energy figure is a String rather than a number, so any summing or formatting must parse
     * it first.
     */
    private String chargeElectricCount;
    /**
     * getRecords returns null until setRecords is called.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getChargeNumber() {
        return chargeNumber;
    }

    public void setChargeNumber(int chargeNumber) {
        this.chargeNumber = chargeNumber;
    }

    public String getChargeElectricCount() {
        return chargeElectricCount;
    }

    public void setChargeElectricCount(String chargeElectricCount) {
        this.chargeElectricCount = chargeElectricCount;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One charge record.
     */
    public static class RecordsBean {
        /**
         * chargeWay shares its name and int type with the filter in the history requests; this
         * class gives its codes no meaning.
         */
        private int chargeWay;
        /**
         * owner is a primitive boolean and reads false unless it is set.
         */
        private boolean owner;
        private String chargeAccountId;
        private String chargeStartTime;
        private String chargeEndTime;
        private String chargeElectricCount;
        private String abnormalDesc;
        /**
         * abnormalFlag is an int code kept beside the text abnormalDesc, and the two are set
         * independently.
         */
        private int abnormalFlag;
        /**
         * expend is a boolean with a getter and setter, apart from the charge data, and reads
         * false until setExpend(true).
         */
        private boolean expend;

        public int getChargeWay() {
            return chargeWay;
        }

        public void setChargeWay(int chargeWay) {
            this.chargeWay = chargeWay;
        }

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public String getChargeAccountId() {
            return chargeAccountId;
        }

        public void setChargeAccountId(String chargeAccountId) {
            this.chargeAccountId = chargeAccountId;
        }

        public String getChargeStartTime() {
            return chargeStartTime;
        }

        public void setChargeStartTime(String chargeStartTime) {
            this.chargeStartTime = chargeStartTime;
        }

        public String getChargeEndTime() {
            return chargeEndTime;
        }

        public void setChargeEndTime(String chargeEndTime) {
            this.chargeEndTime = chargeEndTime;
        }

        public String getChargeElectricCount() {
            return chargeElectricCount;
        }

        public void setChargeElectricCount(String chargeElectricCount) {
            this.chargeElectricCount = chargeElectricCount;
        }

        public String getAbnormalDesc() {
            return abnormalDesc;
        }

        public void setAbnormalDesc(String abnormalDesc) {
            this.abnormalDesc = abnormalDesc;
        }

        public int getAbnormalFlag() {
            return abnormalFlag;
        }

        public void setAbnormalFlag(int abnormalFlag) {
            this.abnormalFlag = abnormalFlag;
        }

        public boolean isExpend() {
            return expend;
        }

        public void setExpend(boolean expend) {
            this.expend = expend;
        }
    }
}
