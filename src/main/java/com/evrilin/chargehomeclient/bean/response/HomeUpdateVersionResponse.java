package com.evrilin.chargehomeclient.bean.response;

/**
 * Firmware upgrade progress.
 */
public class HomeUpdateVersionResponse {
    private int status;
    private int percentage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
