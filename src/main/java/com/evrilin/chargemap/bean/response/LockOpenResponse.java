/*
 * Bundles three string identifiers, outLockId, requestId and stationId, with no checks or relation
 * between them.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockOpenResponse implements Serializable {
    /**
     * The capital L gives getOutLockId, unlike getOutlockId on LockListResponse.RecordsBean.
     */
    private String outLockId;
    private String requestId;
    private String stationId;

    public String getOutLockId() {
        return outLockId;
    }

    public void setOutLockId(String outLockId) {
        this.outLockId = outLockId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
