/*
 * Holds the full record of one charging order: identifiers, station, times, fee and payment
 * amounts, refund and payment state, and flags for coupon, rights, plate, prepaid and points
 * deductions. Most amounts and times are kept as strings exactly as set. Twelve getters replace a
 * null or zero-length value with the "- -" placeholder so the result can be shown directly, while
 * the rest return the raw field, which may be null. It implements Serializable, and every field is
 * a String, int or boolean, so the whole object can be written by Java serialization.
 */
package com.evrilin.chargemap.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderDetailResponse implements Serializable {

    /**
     * Status and mode codes are ints that read 0 when never set; nothing here gives any value a
     * meaning.
     */
    private int payMode;
    private int tradeType;
    private int status;
    private int refundStatus;
    /**
     * The explicit 0 matches the int default, so it changes nothing at runtime.
     */
    private int payStatus = 0;
    private String alreadyPayAmount;
    private String userId;
    private String orderDetailId;
    private String orderBaseId;
    private String orderId;
    private String stationId;
    private String stationName;
    /**
     * Begin and end times are kept as strings as received; nothing here parses or compares them.
     */
    private String beginTime;
    private String endTime;
    private String userTotalElectricFee;
    private String userTotalServiceFee;
    private String userTotalPrice;
    private String endOrderTime;
    private String payMethod;
    private String totalTimes;
    private String totalCharging;
    private int chargingMode;
    private String chargingModeStr;
    private String payAmount;
    private String payChannel;
    private String chargingMethod;
    private String totalTimesForm;
    private String endChargingReason;
    private String customerTelephone;
    private String refundAmount;
    private String freezeAmount;//冻结权益金额
    private String rightsAmount;//权益抵扣金额
    private boolean hasCoupon;//是否使用优惠券
    private String couponAmount;//优惠券抵扣金额
    private String refundStatusDescUpgrade;
    private boolean rightsRiskTag;//是否风险标签
    private boolean hasFreezeRightAmount;//是否有冻结金额
    private boolean hasRights;//是否使用权益
    /**
     * Explicit false is the boolean default; every other boolean here also starts false.
     */
    private boolean hasFree = false;//是否使用车牌抵扣
    private boolean hasPre;//是否预授权
    private boolean hasIntegral;//是否有积分抵扣
    private String rightsRiskWarn;//风险提示
    private String refundStatusDesc;//退款状态
    private String preExpectUseAmount;//投入资金
    private String rightsCharging;//权益充电时长（免费）
    private String preAlreadyUseAmount;//已使用资金
    private String useIntegral;//使用积分
    private String integralAmount;//积分抵扣金额
    /**
     * Starts as an empty string rather than null, so getPlateNumber returns "" until a value is
     * set; a setter call with null still stores null.
     */
    private String plateNumber = "";//车牌号
    /**
     * Starts as "FAIL", and getFreeStatus returns it unchanged until setFreeStatus replaces it.
     */
    private String freeStatus = "FAIL";//抵扣状态
    private String freeFailReason;//抵扣失败原因
    private String rightsName;//权益名称


    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getRefundStatusDescUpgrade() {
        return refundStatusDescUpgrade;
    }

    public void setRefundStatusDescUpgrade(String refundStatusDescUpgrade) {
        this.refundStatusDescUpgrade = refundStatusDescUpgrade;
    }

    public String getPreAlreadyUseAmount() {
        return preAlreadyUseAmount;
    }

    public void setPreAlreadyUseAmount(String preAlreadyUseAmount) {
        this.preAlreadyUseAmount = preAlreadyUseAmount;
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
     * TextUtils.isEmpty is true for both null and a zero-length string, so setOrderId(null) or
     * setOrderId("") makes this return "- -". By contrast, setOrderId(" ") returns the single
     * space, because only the length is checked. This getter alone cannot tell an unset id from
     * the placeholder text.
     */
    public String getOrderId() {
        return TextUtils.isEmpty(orderId) ? "- -" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Same placeholder rule as getOrderId; an absent station name shows as "- -".
     */
    public String getStationName() {
        return TextUtils.isEmpty(stationName) ? "- -" : stationName;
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

    /**
     * Begin and end times use the same "- -" fallback, so a missing time still yields a printable
     * string.
     */
    public String getBeginTime() {
        return TextUtils.isEmpty(beginTime) ? "- -" : beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return TextUtils.isEmpty(endTime) ? "- -" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the raw field, possibly null, unlike getTotalTimesForm, which substitutes "- -".
     */
    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getTotalCharging() {
        return TextUtils.isEmpty(totalCharging) ? "- -" : totalCharging;
    }

    public void setTotalCharging(String totalCharging) {
        this.totalCharging = totalCharging;
    }

    /**
     * The total price and its electric and service parts all fall back to "- -", so none of these
     * three returns null; they are not summed or checked against each other here.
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

    /**
     * Unlike getEndTime, this returns the stored value unchanged, null included.
     */
    public String getEndOrderTime() {
        return endOrderTime;
    }

    public void setEndOrderTime(String endOrderTime) {
        this.endOrderTime = endOrderTime;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Same "- -" fallback as the other display getters.
     */
    public String getEndChargingReason() {
        return TextUtils.isEmpty(endChargingReason) ? "- -" : endChargingReason;
    }

    public void setEndChargingReason(String endChargingReason) {
        this.endChargingReason = endChargingReason;
    }

    public int getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(int chargingMode) {
        this.chargingMode = chargingMode;
    }

    public String getChargingModeStr() {
        return chargingModeStr;
    }

    public void setChargingModeStr(String chargingModeStr) {
        this.chargingModeStr = chargingModeStr;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Amount fields such as this one return the raw string, so an unset amount comes back null
     * rather than "- -".
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(String freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public boolean isHasPre() {
        return hasPre;
    }

    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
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

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Returns 0 until set, because of the field initializer.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Both the payment method and the charging method fall back to "- -" when null or empty.
     */
    public String getPayMethod() {
        return TextUtils.isEmpty(payMethod) ? "- -" : payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getChargingMethod() {
        return TextUtils.isEmpty(chargingMethod) ? "- -" : chargingMethod;
    }

    public void setChargingMethod(String chargingMethod) {
        this.chargingMethod = chargingMethod;
    }

    public String getAlreadyPayAmount() {
        return alreadyPayAmount;
    }

    public void setAlreadyPayAmount(String alreadyPayAmount) {
        this.alreadyPayAmount = alreadyPayAmount;
    }

    /**
     * Placeholder version of the formatted duration; an empty value becomes "- -".
     */
    public String getTotalTimesForm() {
        return TextUtils.isEmpty(totalTimesForm) ? "- -" : totalTimesForm;
    }

    public void setTotalTimesForm(String totalTimesForm) {
        this.totalTimesForm = totalTimesForm;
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

    /**
     * Declared after the methods but still an ordinary instance field, starting as null like the
     * others and serialized with them.
     */
    private String refundStatusInfo;

    public String getRefundStatusInfo() {
        return refundStatusInfo;
    }

    public void setRefundStatusInfo(String refundStatusInfo) {
        this.refundStatusInfo = refundStatusInfo;
    }

    /**
     * Starts as "ALIPAY", so getDefaultPayChannel returns that string until setDefaultPayChannel
     * is called.
     */
    private String defaultPayChannel = "ALIPAY";

    public String getDefaultPayChannel() {
        return defaultPayChannel;
    }

    public void setDefaultPayChannel(String defaultPayChannel) {
        this.defaultPayChannel = defaultPayChannel;
    }

    public boolean isHasFree() {
        return hasFree;
    }

    public void setHasFree(boolean hasFree) {
        this.hasFree = hasFree;
    }

    /**
     * Returns "" rather than null for a new object, because of the field initializer.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Returns "FAIL" for a freshly created object, from the field initializer.
     */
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

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    /**
     * Nothing here derives this flag from freezeAmount; each is set on its own.
     */
    public boolean isHasFreezeRightAmount() {
        return hasFreezeRightAmount;
    }

    public void setHasFreezeRightAmount(boolean hasFreezeRightAmount) {
        this.hasFreezeRightAmount = hasFreezeRightAmount;
    }

    public String getPreExpectUseAmount() {
        return preExpectUseAmount;
    }

    public void setPreExpectUseAmount(String preExpectUseAmount) {
        this.preExpectUseAmount = preExpectUseAmount;
    }

    /**
     * The risk tag and the risk warning are set independently; nothing here requires a warning
     * when the tag is true.
     */
    public boolean isRightsRiskTag() {
        return rightsRiskTag;
    }

    public void setRightsRiskTag(boolean rightsRiskTag) {
        this.rightsRiskTag = rightsRiskTag;
    }

    public String getRightsRiskWarn() {
        return rightsRiskWarn;
    }

    public void setRightsRiskWarn(String rightsRiskWarn) {
        this.rightsRiskWarn = rightsRiskWarn;
    }

    /**
     * Raw value, null until setRightsName is called.
     */
    public String getRightsName() {
        return rightsName;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }
}
