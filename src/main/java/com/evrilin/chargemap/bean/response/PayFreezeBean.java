/*
 * Wraps a single freeze status String with a getter and setter, and is Serializable so it can be
 * passed or stored as an object.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFreezeBean implements Serializable {
    private String freezeStatus;

    public String getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(String freezeStatus) {
        this.freezeStatus = freezeStatus;
    }
}
