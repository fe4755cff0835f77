/*
 * Holds status and timing for one share: owner and user status codes, share and user type codes,
 * and a start and end time. All are nullable wrappers that are set and read with no validation.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

public class SharingInfo implements Serializable {
    Long endTime;
    Integer ownerStatus;
    Integer shareType;
    Long startTime;
    Integer userStatus;
    Integer userType;

    public Long getEndTime() {
        return endTime;
    }

    public Integer getOwnerStatus() {
        return ownerStatus;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOwnerStatus(Integer ownerStatus) {
        this.ownerStatus = ownerStatus;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Numeric fields are concatenated without quotes, so an unset one prints as bare null, for
        // example startTime=null. Nothing here checks that startTime comes before endTime.
        return "SharingInfo{" +
                "userStatus=" + userStatus +
                ", ownerStatus=" + ownerStatus +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", shareType=" + shareType +
                ", userType=" + userType +
                '}';
    }
}
