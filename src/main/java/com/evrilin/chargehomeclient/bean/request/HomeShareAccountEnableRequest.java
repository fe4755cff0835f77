/*
 * Holds identifiers only: the account's mobile and userId and the pile id, all Strings that stay
 * null until set and are returned as stored.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Enables or disables a shared account.
 */
public class HomeShareAccountEnableRequest {
    private String mobile;
    private String userId;
    private String holderId;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
