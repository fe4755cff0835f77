package com.evrilin.chargehomeclient.bean.response;

/**
 * Charge total of one period.
 */
public class HomeChargeHistoryTotalResponse {
    private String date;
    private String startTime;
    private String chargeElectricCount;
    private boolean focus;

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getChargeElectricCount() {
        return chargeElectricCount;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
