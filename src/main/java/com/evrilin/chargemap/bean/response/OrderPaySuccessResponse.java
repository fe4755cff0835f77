/*
 * Holds the result shown after an order is paid: identifiers, station, fee totals, the paid and
 * after-payment amounts, and flags and amounts for rights, coupon, plate and points deductions,
 * plus car-owner and auto-debit flags. Five getters (station name, total price, electric fee,
 * service fee and pay method) return "- -" when the field is null or empty; the rest return the
 * stored value as is. Unlike the order detail response, it does not implement Serializable, and
 * its getOrderId has no fallback.
 */
package com.evrilin.chargemap.bean.response;

import android.text.TextUtils;

public class OrderPaySuccessResponse {

    private String userId;
    private String orderDetailId;
    private String orderBaseId;
    private String orderId;
    private String stationId;
    private String stationName;
    private String userTotalElectricFee;
    private String userTotalServiceFee;
    private String userTotalPrice;
    private String payAmount;
    private String afterPayAmount;
    private String rightsAmount;
    private String payMethod;
    private String refundAmount;
    private String rightsCharging;
    private String useIntegral;
    private String integralAmount;
    private String customerTelephone;
    /**
     * Starts as "FAIL", so getFreeStatus returns it until the setter replaces it.
     */
    private String freeStatus = "FAIL";//抵扣状态
    private String freeFailReason; //抵扣失败原因
    private String refundStatusDescUpgrade;
    private String preAlreadyUseAmount;
    private String couponAmount;//优惠券抵扣金额
    /**
     * All booleans start false; hasFree below is set to false explicitly, which changes nothing.
     */
    private boolean carOwner;
    private boolean openAutoDebit;
    private boolean hasRights;//是否使用权益
    private boolean preAlreadyUseFlag;
    private boolean hasFree = false;//是否使用车牌抵扣
    private boolean hasIntegral;//是否使用积分
    private boolean hasCoupon;//是否使用优惠券
    /**
     * Starts as "", so getPlateNumber returns an empty string, not null, on a new object.
     */
    private String plateNumber = ""; //车牌号


    /**
     * Raw value; an unset refund amount comes back null.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderBaseId() {
        return orderBaseId;
    }

    public void setOrderBaseId(String orderBaseId) {
        this.orderBaseId = orderBaseId;
    }

    /**
     * Returns the raw id, possibly null, with no "- -" fallback, unlike getOrderId in the order
     * detail response.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * TextUtils.isEmpty covers null and zero length, so null or "" gives "- -", while a string of
     * spaces is returned as is.
     */
    public String getStationName() {
        return TextUtils.isEmpty(stationName) ? "- -" : stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * payAmount and afterPayAmount are both plain strings; nothing here computes one from the
     * other or from the totals.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The total price and its two fee parts each fall back to "- -" independently; they are not
     * checked against each other.
     */
    public String getUserTotalPrice() {
        return TextUtils.isEmpty(userTotalPrice) ? "- -" : userTotalPrice;
    }

    public void setUserTotalPrice(String userTotalPrice) {
        this.userTotalPrice = userTotalPrice;
    }

    public String getUserTotalElectricFee() {
        return TextUtils.isEmpty(userTotalElectricFee) ? "- -" : userTotalElectricFee;
    }

    public void setUserTotalElectricFee(String userTotalElectricFee) {
        this.userTotalElectricFee = userTotalElectricFee;
    }

    public String getUserTotalServiceFee() {
        return TextUtils.isEmpty(userTotalServiceFee) ? "- -" : userTotalServiceFee;
    }

    public void setUserTotalServiceFee(String userTotalServiceFee) {
        this.userTotalServiceFee = userTotalServiceFee;
    }

    public String getAfterPayAmount() {
        return afterPayAmount;
    }

    public void setAfterPayAmount(String afterPayAmount) {
        this.afterPayAmount = afterPayAmount;
    }

    public boolean isHasRights() {
        return hasRights;
    }

    public void setHasRights(boolean hasRights) {
        this.hasRights = hasRights;
    }

    public String getRightsAmount() {
        return rightsAmount;
    }

    public void setRightsAmount(String rightsAmount) {
        this.rightsAmount = rightsAmount;
    }

    /**
     * Same "- -" fallback for an empty pay method.
     */
    public String getPayMethod() {
        return TextUtils.isEmpty(payMethod) ? "- -" : payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public boolean isHasFree() {
        return hasFree;
    }

    public void setHasFree(boolean hasFree) {
        this.hasFree = hasFree;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(String freeStatus) {
        this.freeStatus = freeStatus;
    }

    public String getFreeFailReason() {
        return freeFailReason;
    }

    public void setFreeFailReason(String freeFailReason) {
        this.freeFailReason = freeFailReason;
    }

    /**
     * Raw value; null when never set.
     */
    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getRightsCharging() {
        return rightsCharging;
    }

    public void setRightsCharging(String rightsCharging) {
        this.rightsCharging = rightsCharging;
    }

    public boolean isHasIntegral() {
        return hasIntegral;
    }

    public void setHasIntegral(boolean hasIntegral) {
        this.hasIntegral = hasIntegral;
    }

    /**
     * Points used and their deducted amount are separate strings; no conversion between them
     * happens here.
     */
    public String getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(String useIntegral) {
        this.useIntegral = useIntegral;
    }

    public String getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(String integralAmount) {
        this.integralAmount = integralAmount;
    }

    /**
     * carOwner and openAutoDebit are independent flags that read false until set.
     */
    public boolean isCarOwner() {
        return carOwner;
    }

    public void setCarOwner(boolean carOwner) {
        this.carOwner = carOwner;
    }

    public boolean isOpenAutoDebit() {
        return openAutoDebit;
    }

    public void setOpenAutoDebit(boolean openAutoDebit) {
        this.openAutoDebit = openAutoDebit;
    }

    public String getRefundStatusDescUpgrade() {
        return refundStatusDescUpgrade;
    }

    public void setRefundStatusDescUpgrade(String refundStatusDescUpgrade) {
        this.refundStatusDescUpgrade = refundStatusDescUpgrade;
    }

    /**
     * Nothing here links this flag to preAlreadyUseAmount, so each must be set separately.
     */
    public boolean isPreAlreadyUseFlag() {
        return preAlreadyUseFlag;
    }

    public void setPreAlreadyUseFlag(boolean preAlreadyUseFlag) {
        this.preAlreadyUseFlag = preAlreadyUseFlag;
    }

    public String getPreAlreadyUseAmount() {
        return preAlreadyUseAmount;
    }

    public void setPreAlreadyUseAmount(String preAlreadyUseAmount) {
        this.preAlreadyUseAmount = preAlreadyUseAmount;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    /**
     * Raw coupon amount, null until set; hasCoupon is a separate flag.
     */
    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
}
