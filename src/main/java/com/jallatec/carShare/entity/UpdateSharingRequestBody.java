/*
 * Carries one sharing's updated settings. The constructor fixes shareId and userType, which are
 * the only fields with getters. The other eight fields have setters only and stay 0 until set, so
 * an unset limit or time reads as 0. toString prints all ten fields.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * The owner's changes to a sharing: limits, permissions and, for a time-limited sharing, its time.
 */
public class UpdateSharingRequestBody implements Serializable {
    private String shareId;
    private int userType;
    private int ignitionTimes;
    private int limitedSpeed;
    private int supportSubSharing;
    private int shareType;
    private int functionType;
    private int function;
    private long startTime;
    private long endTime;

    /**
     * shareId and userType have no setters, so a body always targets the sharing and user type it
     * was created with.
     */
    public UpdateSharingRequestBody(String shareId, int userType) {
        this.shareId = shareId;
        this.userType = userType;
    }

    public String getShareId() {
        return shareId;
    }

    public int getUserType() {
        return userType;
    }

    public void setIgnitionTimes(int ignitionTimes) {
        this.ignitionTimes = ignitionTimes;
    }

    public void setLimitedSpeed(int limitedSpeed) {
        this.limitedSpeed = limitedSpeed;
    }

    public void setSupportSubSharing(int supportSubSharing) {
        this.supportSubSharing = supportSubSharing;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    /**
     * Both times are longs stored as given; nothing here checks that startTime comes before
     * endTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "UpdateSharingRequestBody{shareId='" + shareId + "', userType=" + userType + ", ignitionTimes=" + ignitionTimes
                + ", limitedSpeed=" + limitedSpeed + ", supportSubSharing=" + supportSubSharing + ", shareType=" + shareType
                + ", functionType=" + functionType + ", function=" + function + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
