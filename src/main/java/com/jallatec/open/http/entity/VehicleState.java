package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * The vehicle's attribute state (engine, locks, windows, range).
 */
public class VehicleState implements Serializable {
    public String vin;
    public String engineStatus;
    public String doorLockStatus;
    public String windowStatus;
    public String remainingRange;
    public long updateTime;
}
