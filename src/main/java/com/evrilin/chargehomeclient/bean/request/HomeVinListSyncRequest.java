/*
 * Describes a pile's car list: the pile id, a list of HomeVinListRequest entries and an update
 * time. Each entry carries the six fields that share their names with HomeCarIdentifyVinResponse:
 * vinCode, name, activeStatus, activeTime, createTime and blueToothMac. It leaves out relationId,
 * holderId, activeStatusName, urlState and needSync.
 */
package com.evrilin.chargehomeclient.bean.request;

import java.util.List;

/**
 * The cars of a pile, sent after an offline change.
 */
public class HomeVinListSyncRequest {
    private String holderId;
    /**
     * Stored by reference, and the setter rejects neither an empty list nor null.
     */
    private List<HomeVinListRequest> vinList;
    /**
     * A plain String, with no format enforced here.
     */
    private String updateTime;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setVinList(List<HomeVinListRequest> vinList) {
        this.vinList = vinList;
    }

    public List<HomeVinListRequest> getVinList() {
        return vinList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * One car of the list.
     */
    public static class HomeVinListRequest {
        /**
         * The entry class is static, so entries can be built without an outer request instance.
         */
        private String vinCode;
        private String name;
        /**
         * activeStatus is an int that reads 0 until set, while activeTime and createTime are
         * Strings passed through without parsing.
         */
        private int activeStatus;
        private String activeTime;
        private String createTime;
        /**
         * The MAC address is kept as the text given, and nothing here checks its form.
         */
        private String blueToothMac;

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }

        public String getVinCode() {
            return vinCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setBlueToothMac(String blueToothMac) {
            this.blueToothMac = blueToothMac;
        }

        public String getBlueToothMac() {
            return blueToothMac;
        }
    }
}
