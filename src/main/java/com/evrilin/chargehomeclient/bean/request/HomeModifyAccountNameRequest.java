package com.evrilin.chargehomeclient.bean.request;

/**
 * Renames a shared account.
 */
public class HomeModifyAccountNameRequest {
    private String holderId;
    private String name;
    private String mobile;
    private String userId;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
