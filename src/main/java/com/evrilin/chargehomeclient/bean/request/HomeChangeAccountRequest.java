/*
 * Gathers what an owner handover needs: the pile id, the new owner's mobile, a verification code
 * and a deleteAllData flag, each stored as given.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Hands a pile to a new owner.
 */
public class HomeChangeAccountRequest {
    private String holderId;
    private String newOwnerMobile;
    private String verifyCode;
    /**
     * An int rather than a boolean, so it reads 0 until setDeleteAllData is called; this class
     * fixes no set of allowed values.
     */
    private int deleteAllData;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setNewOwnerMobile(String newOwnerMobile) {
        this.newOwnerMobile = newOwnerMobile;
    }

    public String getNewOwnerMobile() {
        return newOwnerMobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setDeleteAllData(int deleteAllData) {
        this.deleteAllData = deleteAllData;
    }

    public int getDeleteAllData() {
        return deleteAllData;
    }
}
