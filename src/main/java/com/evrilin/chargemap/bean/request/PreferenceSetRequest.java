/*
 * Carries preference values: a charge strategy and a route preference as Strings, plus maximum
 * endurance, remaining power and resource type as ints.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceSetRequest implements Serializable {
    private String chargeStrategy;
    /**
     * The three int fields read 0 when never set, which looks the same as an explicit zero. There
     * are no range checks, so a value such as a negative remaining power passes through unchanged.
     */
    private int maxEndurance;
    private int remainingPower;
    private int resourceType;
    private String routePreference;

    public String getChargeStrategy() {
        return chargeStrategy;
    }

    public void setChargeStrategy(String chargeStrategy) {
        this.chargeStrategy = chargeStrategy;
    }

    public int getMaxEndurance() {
        return maxEndurance;
    }

    public void setMaxEndurance(int maxEndurance) {
        this.maxEndurance = maxEndurance;
    }

    public int getRemainingPower() {
        return remainingPower;
    }

    public void setRemainingPower(int remainingPower) {
        this.remainingPower = remainingPower;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getRoutePreference() {
        return routePreference;
    }

    public void setRoutePreference(String routePreference) {
        this.routePreference = routePreference;
    }
}
