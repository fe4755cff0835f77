package com.evrilin.chargehomeclient.bean.response;

/**
 * A shared account of a pile.
 */
public class HomeAccountInfoResponse {
    private String userId;
    private String name;
    private String mobile;
    private String createTime;
    private boolean enable;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
