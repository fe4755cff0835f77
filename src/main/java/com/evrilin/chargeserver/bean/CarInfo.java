package com.evrilin.chargeserver.bean;

/**
 * A car chosen on the car list page.
 */
public class CarInfo {
    public String id = "";
    public String plateNumber = "";
    public String vinCode = "";
}
