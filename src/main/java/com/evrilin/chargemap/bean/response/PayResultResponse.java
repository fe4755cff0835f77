/*
 * Carries a pay result as an int status code and a flag for a frozen amount, read and written only
 * through plain accessors.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayResultResponse implements Serializable {
    private boolean hasFreezeAmount;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a missing status.
     */
    private int payStatus;

    public boolean isHasFreezeAmount() {
        return hasFreezeAmount;
    }

    public void setHasFreezeAmount(boolean hasFreezeAmount) {
        this.hasFreezeAmount = hasFreezeAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
