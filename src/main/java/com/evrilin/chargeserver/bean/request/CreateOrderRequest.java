/*
 * The request body for creating a valet charging order, filled in field by field and sent as one
 * object. The text fields start as empty strings rather than null, while discountCouponIds stays
 * null until it is set.
 */
package com.evrilin.chargeserver.bean.request;

import java.util.List;

/**
 * A valet charging order to create.
 */
public class CreateOrderRequest {
    public String pickupLongitude = "";
    public String pickupLatitude = "";
    public String pickupProvince = "";
    public String pickupCity = "";
    public String pickupAddress = "";
    public String pickupDistinct = "";
    public String pickupDistinctCode = "";
    public String pickupAddressTag = "";
    public String pickupAddressExtend = "";
    public String contactName = "";
    public String contactSex = "";
    public int reserveType;
    public String priceId = "";
    public String pickupTime = "";
    public String carNo = "";
    public String vinCode = "";
    public String contactPhone = "";
    public String dumpEnergy = "";
    public String remark = "";
    public List<String> discountCouponIds;
    public long integralDeductAmount;
}
