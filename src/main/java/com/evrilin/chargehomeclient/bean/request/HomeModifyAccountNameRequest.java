/*
 * Identifies the shared account by pile id, mobile and userId, and carries its new name; the
 * setters store values as given.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Renames a shared account.
 */
public class HomeModifyAccountNameRequest {
    private String holderId;
    private String name;
    /**
     * mobile and userId both point at the account, but this class requires neither and does not
     * check that they match.
     */
    private String mobile;
    private String userId;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
