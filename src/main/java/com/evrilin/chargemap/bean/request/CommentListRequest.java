/*
 * Filters a comment list by station id and remark tag id. Both are plain Strings left null until
 * set, and no defaults are applied here.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListRequest implements Serializable {
    private String remarkTagId;
    private String stationId;

    public String getRemarkTagId() {
        return remarkTagId;
    }

    public void setRemarkTagId(String remarkTagId) {
        this.remarkTagId = remarkTagId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
