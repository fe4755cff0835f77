/*
 * Wraps one int, bizStatus, with no named constants, so an unset instance reads 0, the same as a
 * sent 0.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockOpenStatusResponse implements Serializable {
    private int bizStatus;

    public int getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }
}
