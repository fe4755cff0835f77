/*
 * Request body for adding an evaluation: text content, a list of image URLs, an order detail id, a
 * level id, a list of tags and a station id. All of these are reference types that stay null until
 * set.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddEvaluateRequest implements Serializable {
    private String content;
    /**
     * Both lists are kept by reference, so later changes to the caller's list appear here. An
     * unset list is null, not empty, so code reading it must check before iterating.
     */
    private List<String> imgUrls;
    private String orderDetailId;
    private String remarkLevelId;
    private List<String> remarkTagList;
    private String stationId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getRemarkLevelId() {
        return remarkLevelId;
    }

    public void setRemarkLevelId(String remarkLevelId) {
        this.remarkLevelId = remarkLevelId;
    }

    public List<String> getRemarkTagList() {
        return remarkTagList;
    }

    public void setRemarkTagList(List<String> remarkTagList) {
        this.remarkTagList = remarkTagList;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
