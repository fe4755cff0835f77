package com.evrilin.chargehomeclient.bean.request;

import java.util.List;

/**
 * The cars of a pile, sent after an offline change.
 */
public class HomeVinListSyncRequest {
    private String holderId;
    private List<HomeVinListRequest> vinList;
    private String updateTime;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public void setVinList(List<HomeVinListRequest> vinList) {
        this.vinList = vinList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * One car of the list.
     */
    public static class HomeVinListRequest {
        private String vinCode;
        private String name;
        private int activeStatus;
        private String activeTime;
        private String createTime;
        private String blueToothMac;

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setBlueToothMac(String blueToothMac) {
            this.blueToothMac = blueToothMac;
        }
    }
}
