/*
 * Serializable response wrapping a list of record beans, each describing one charging order with
 * its start and end times, station, fee figures and a selection flag. The outer getter returns the
 * stored list itself, and the list is null until set, so callers should check it before iterating.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillConsumerListResponse implements Serializable {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {
        private String beginTime;
        /**
         * Plain mutable flag on each record. Nothing here sets it, so it stays false until a
         * caller calls setChoose, and it is carried along when the record is serialized.
         */
        private boolean choose;
        private String endTime;
        private String extOrderId;
        private String stationName;
        /**
         * The three fee fields are strings, so no parsing, rounding or summing happens here, and
         * this class does not check that the electric and service fees add up to the total price.
         */
        private String userTotalElectricFee;
        private String userTotalPrice;
        private String userTotalServiceFee;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getExtOrderId() {
            return extOrderId;
        }

        public void setExtOrderId(String extOrderId) {
            this.extOrderId = extOrderId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getUserTotalElectricFee() {
            return userTotalElectricFee;
        }

        public void setUserTotalElectricFee(String userTotalElectricFee) {
            this.userTotalElectricFee = userTotalElectricFee;
        }

        public String getUserTotalPrice() {
            return userTotalPrice;
        }

        public void setUserTotalPrice(String userTotalPrice) {
            this.userTotalPrice = userTotalPrice;
        }

        public String getUserTotalServiceFee() {
            return userTotalServiceFee;
        }

        public void setUserTotalServiceFee(String userTotalServiceFee) {
            this.userTotalServiceFee = userTotalServiceFee;
        }
    }
}
