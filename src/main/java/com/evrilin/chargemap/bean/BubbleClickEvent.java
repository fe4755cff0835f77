/*
 * Event object pairing a station ID with a flag for showing a recommendation; both fields are
 * freely mutable and unchecked.
 */
package com.evrilin.chargemap.bean;

/**
 * 点击柱状图信息窗后发送的event
 */

public class BubbleClickEvent {
    private String stationId;
    /**
     * Starts false unless set.
     */
    private boolean isShowRecommend = false;

    public boolean isShowRecommend() {
        return isShowRecommend;
    }

    public void setShowRecommend(boolean isShowRecommend) {
        this.isShowRecommend = isShowRecommend;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
