package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * Answer of a charging setting: the control session the TSP opened.
 */
public class ChargingSetBean implements Serializable {
    public String vin;
    public String sessionId;
    public String status;
}
