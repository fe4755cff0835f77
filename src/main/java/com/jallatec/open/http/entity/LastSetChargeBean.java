package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * The charging mode that was set last.
 */
public class LastSetChargeBean implements Serializable {
    public String vin;
    public String bizType;
    public String command;
    public String soc;
    public long setTime;
}
