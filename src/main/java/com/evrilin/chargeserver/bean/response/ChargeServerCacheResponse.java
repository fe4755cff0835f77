package com.evrilin.chargeserver.bean.response;

/**
 * The car and contact the user ordered with last time.
 */
public class ChargeServerCacheResponse {
    public String carId = "";
    public String carNo = "";
    public String vinCode = "";
    public String contactPhone = "";
    public String contactName = "";
}
