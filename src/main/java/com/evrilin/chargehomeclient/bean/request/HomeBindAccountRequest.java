/*
 * Carries the pile id plus the mobile number and name of the account to share with; the fields
 * start null and are stored exactly as set, with no checks.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Shares a pile with another account.
 */
public class HomeBindAccountRequest {
    private String holderId;
    private String mobile;
    private String name;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
