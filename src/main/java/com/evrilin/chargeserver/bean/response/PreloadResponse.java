package com.evrilin.chargeserver.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The check before an order: its price parts, the coupons and points that may pay part of it, and
 * an unpaid parking fee of an earlier order.
 */
public class PreloadResponse implements Serializable {
    public String electricValue = "";
    public String serviceFee = "";
    public String freeCancelEndTime = "";
    public String currentPrice = "";
    /** "COUPON" when coupons are suggested */
    public String suggestDiscount = "";
    public List<String> bestCouponIds;
    public int userCouponQuantity;
    public long zeekerIntegralAmount;
    public long zeekerTotalIntegralAmount;
    public boolean hasParkingToPay;
    public String parkingLocationUrl = "";
}
