package com.evrilin.chargeserver.bean;

/**
 * What the user adds to a pickup address: house number, tag and contact.
 */
public class AddressExtendInfo {
    public String addressExtend = "";
    public String pickupAddressTag = "";
    public String contactName = "";
    public String contactSex = "";
}
