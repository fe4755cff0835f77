package com.evrilin.charge.bean.response;

/**
 * The stop code of a State Grid pile, typed on the pile to end the charge there.
 */
public class StopCodeResponse {

    private String stopCode;

    public String getStopCode() {
        return stopCode;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }
}
