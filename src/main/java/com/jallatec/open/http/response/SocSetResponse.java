package com.jallatec.open.http.response;

/**
 * The default state of charge of a charging or discharging setting.
 */
public class SocSetResponse extends BaseResponse {
    public String vin;
    public String bizType;
    public String soc;
}
