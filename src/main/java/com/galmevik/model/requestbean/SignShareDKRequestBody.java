/*
 * Carries the data for the sharer's signing of a shared key: a phone id, a digital key id and an
 * int status. It is Serializable and has a plain getter and setter for each field; no range of
 * status is checked here.
 */
package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body of a shared key's signing by the sharer.
 */
public class SignShareDKRequestBody implements Serializable {
    private String phoneId;
    private String digitalkeyId;
    private int status;

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getDigitalkeyId() {
        return digitalkeyId;
    }

    public void setDigitalkeyId(String digitalkeyId) {
        this.digitalkeyId = digitalkeyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
