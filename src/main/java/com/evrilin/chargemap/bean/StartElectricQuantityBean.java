/*
 * Holds a single remaining-power value as a String, so callers parse it themselves. It stays null
 * until setRemainingPower is called.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartElectricQuantityBean implements Serializable {
    private String remainingPower;

    public String getRemainingPower() {
        return remainingPower;
    }

    public void setRemainingPower(String remainingPower) {
        this.remainingPower = remainingPower;
    }
}
