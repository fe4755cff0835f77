/*
 * Holds one page of order list data: a list of order records and a total count. Each record is a
 * flat set of order, station, time, price and status values with getters and setters. Both the
 * outer object and the nested RecordsBean implement Serializable, so a whole page can be
 * serialized together with its records. No method reads or changes another field: every setter
 * stores its argument as given and every getter returns it, so the object does no checking or
 * conversion of its own.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListResponse implements Serializable {
    /**
     * Inside this class, RecordsBean means the nested OrderListResponse.RecordsBean. It shadows
     * the top-level RecordsBean of the same package; the two have different fields and are not
     * interchangeable.
     */
    private List<RecordsBean> records;
    /**
     * A primitive int, so a response that never sets it reads 0, the same as an explicit total of
     * zero. Nothing here ties it to records.size(), so the two can differ.
     */
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // that list show through getRecords.
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Serializable so the records inside the outer list can be serialized with it; a
     * non-serializable element type would make serializing the outer object fail with
     * NotSerializableException.
     */
    public static class RecordsBean implements Serializable {
        private String beginTime;
        private String endTime;
        private String holdFee;
        private String mobileChargeAddress;
        private String notPayOrderurl;
        private String orderBaseId;
        private String orderDetailId;
        private String orderId;
        private String orderNo;
        private String orderStatus;
        private String paidOrderUrl;
        private String startTime;
        private String stationId;
        private String stationName;
        /**
         * status is an int while orderStatus is a String, and nothing here links the two, so
         * neither should be assumed to be derived from the other.
         */
        private int status;
        private String statusDesc;
        private String subBizId;
        private int type;
        /**
         * Prices such as userTotalPrice and holdFee are Strings, so numeric work needs parsing
         * first. Comparing them as text gives the wrong order: "9.5" compares greater than "10.0".
         */
        private String userTotalPrice;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHoldFee() {
            return holdFee;
        }

        public void setHoldFee(String holdFee) {
            this.holdFee = holdFee;
        }

        public String getMobileChargeAddress() {
            return mobileChargeAddress;
        }

        public void setMobileChargeAddress(String mobileChargeAddress) {
            this.mobileChargeAddress = mobileChargeAddress;
        }

        public String getNotPayOrderurl() {
            return notPayOrderurl;
        }

        public void setNotPayOrderurl(String notPayOrderurl) {
            this.notPayOrderurl = notPayOrderurl;
        }

        public String getOrderBaseId() {
            return orderBaseId;
        }

        public void setOrderBaseId(String orderBaseId) {
            this.orderBaseId = orderBaseId;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPaidOrderUrl() {
            return paidOrderUrl;
        }

        public void setPaidOrderUrl(String paidOrderUrl) {
            this.paidOrderUrl = paidOrderUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getSubBizId() {
            return subBizId;
        }

        public void setSubBizId(String subBizId) {
            this.subBizId = subBizId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserTotalPrice() {
            return userTotalPrice;
        }

        public void setUserTotalPrice(String userTotalPrice) {
            this.userTotalPrice = userTotalPrice;
        }
    }
}
