/*
 * Data holder with a getter and setter for each of two response strings, the customer service
 * phone number and the hold-fee popup text; each is null until set.
 */
package com.evrilin.energesdk.bean;

/**
 * 充电客服电话与占位费弹窗文案
 */
public class CMServicePhoneResponse {
    private String customerTelephone;
    private String holdFeePopContent;

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getHoldFeePopContent() {
        return holdFeePopContent;
    }

    public void setHoldFeePopContent(String holdFeePopContent) {
        this.holdFeePopContent = holdFeePopContent;
    }

}
