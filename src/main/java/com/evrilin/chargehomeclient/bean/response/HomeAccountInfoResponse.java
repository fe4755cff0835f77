/*
 * Plain data holder for one shared account: userId, name, mobile, creation time and an enable
 * flag, each with a getter and setter.
 */
package com.evrilin.chargehomeclient.bean.response;

/**
 * A shared account of a pile.
 */
public class HomeAccountInfoResponse {
    private String userId;
    private String name;
    private String mobile;
    private String createTime;
    /**
     * A primitive boolean, so isEnable reads false until setEnable(true) is called.
     */
    private boolean enable;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
