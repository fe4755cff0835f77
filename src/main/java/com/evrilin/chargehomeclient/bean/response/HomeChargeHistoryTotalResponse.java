/*
 * Holds one period's total: a date label, a startTime, the energy as a String, and a focus flag.
 */
package com.evrilin.chargehomeclient.bean.response;

/**
 * Charge total of one period.
 */
public class HomeChargeHistoryTotalResponse {
    private String date;
    /**
     * Stored as a String, like date, so no parsing happens in this class.
     */
    private String startTime;
    private String chargeElectricCount;
    /**
     * focus is a boolean with a setter and reads false until setFocus(true); it holds no charge
     * data.
     */
    private boolean focus;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getChargeElectricCount() {
        return chargeElectricCount;
    }

    public void setChargeElectricCount(String chargeElectricCount) {
        this.chargeElectricCount = chargeElectricCount;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
