package com.evrilin.chargehomeclient.bean.response;

import java.util.List;

/**
 * Self-check of a pile: progress, status, current step and the checked items.
 */
public class HomePileTestResponse {
    private int progress;
    private int status;
    private int currStep;
    private List<ItemList> itemList;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurrStep(int currStep) {
        this.currStep = currStep;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    /**
     * One checked item: its type (1 voltage, 2 network, 3 ground, 4 faults, 5 firmware) and result.
     */
    public static class ItemList {
        private int itemType;
        private String itemTypeName;
        private int checkingResult;
        private String errorInfo;
        private String faultCode;

        public ItemList(int itemType, String itemTypeName, int checkingResult, String errorInfo, String faultCode) {
            this.itemType = itemType;
            this.itemTypeName = itemTypeName;
            this.checkingResult = checkingResult;
            this.errorInfo = errorInfo;
            this.faultCode = faultCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public int getItemType() {
            return itemType;
        }

        public String getItemTypeName() {
            return itemTypeName;
        }

        public int getCheckingResult() {
            return checkingResult;
        }

        public void setCheckingResult(int checkingResult) {
            this.checkingResult = checkingResult;
        }
    }
}
