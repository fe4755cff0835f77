/*
 * Data holder for a single phone number string, which is null until set.
 */
package com.evrilin.energesdk.bean;

/**
 * 客服电话
 */
public class ServicePhoneResponse {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
