/*
 * Pairs a licence plate number with the hint text that goes with it; both stay mutable after
 * construction.
 */
package com.evrilin.chargemap.bean;

/**
 * 车牌号和车牌号提示语
 */

public class StopCarNumBean {
    private String carNum;
    private String carNumHint;

    /**
     * Stores both values as given, with no null checks.
     */
    public StopCarNumBean(String carNum, String carNumHint) {
        this.carNum = carNum;
        this.carNumHint = carNumHint;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNumHint() {
        return carNumHint;
    }

    public void setCarNumHint(String carNumHint) {
        this.carNumHint = carNumHint;
    }
}
