package com.evrilin.energesdk.bean;

/**
 * 活动地址：the H5 page of an activity
 */
public class ActivityInfo {
    public String activityAddress;
}
