/*
 * Data holder for the welcome popup: a status flag, a user type code and the popup content. The
 * primitive fields default to false and 0 when a response leaves them out, so a missing status
 * reads as false.
 */
package com.evrilin.energesdk.bean;

/**
 * 迎新弹框信息：popupStatus false asks the user to agree to content first
 */
public class UserMiniPopupInfo {
    private boolean popupStatus;
    private int userType;
    private String content;

    public boolean isPopupStatus() {
        return popupStatus;
    }

    public void setPopupStatus(boolean popupStatus) {
        this.popupStatus = popupStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
