/*
 * Holds one page of map search results: a center point, the search keyword, a list of top-level
 * RecordsBean station entries, a total and a hasNext flag. All are set and read through plain
 * accessors.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMapResponse implements Serializable {
    private double centerLat;
    private double centerLon;
    /**
     * hasNext is a separate flag, not worked out from total and records.size(), and it defaults to
     * false when never set.
     */
    private boolean hasNext;
    private String keyword;
    private List<RecordsBean> records;
    private int total;

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLon() {
        return centerLon;
    }

    public void setCenterLon(double centerLon) {
        this.centerLon = centerLon;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
