/*
 * Holds one car bound to a pile: identity fields (relationId, holderId, vinCode, blueToothMac),
 * its name, its activation status and times, plus urlState and needSync. It implements
 * Serializable, so whole instances can go through Java object serialization. Every field is a
 * String, int or boolean, all of which serialize as well.
 */
package com.evrilin.chargehomeclient.bean.response;

import java.io.Serializable;

/**
 * A car (VIN) bound to a pile; also the Room table home_car_identify.
 */
public class HomeCarIdentifyVinResponse implements Serializable {
    /**
     * relationId is the key that HomeUpdateVinNameRequest uses to name a car, while vinCode is the
     * car's own code.
     */
    private String relationId;
    private String holderId;
    private String vinCode;
    private String blueToothMac;
    private String name;
    /**
     * activeStatus is the numeric status and activeStatusName a text form of it; the class keeps
     * them separately and never derives one from the other.
     */
    private int activeStatus;
    private String activeStatusName;
    private String createTime;
    private String activeTime;
    /**
     * urlState and needSync have no counterpart in the sync request entries; they read 0 and false
     * until set.
     */
    private int urlState;
    private boolean needSync;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getBlueToothMac() {
        return blueToothMac;
    }

    public void setBlueToothMac(String blueToothMac) {
        this.blueToothMac = blueToothMac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getActiveStatusName() {
        return activeStatusName;
    }

    public void setActiveStatusName(String activeStatusName) {
        this.activeStatusName = activeStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public int getUrlState() {
        return urlState;
    }

    public void setUrlState(int urlState) {
        this.urlState = urlState;
    }

    public boolean isNeedSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }
}
