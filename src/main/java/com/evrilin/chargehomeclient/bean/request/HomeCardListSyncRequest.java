/*
 * Bundles a pile id, its card list and an update time, all held as given.
 */
package com.evrilin.chargehomeclient.bean.request;

import java.util.List;

/**
 * The cards of a pile, sent after an offline change.
 */
public class HomeCardListSyncRequest {
    private String holderId;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * getCardList.
     */
    private List<String> cardList;
    /**
     * Kept as a String, and its format is left to the caller.
     */
    private String updateTime;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = cardList;
    }

    public List<String> getCardList() {
        return cardList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
