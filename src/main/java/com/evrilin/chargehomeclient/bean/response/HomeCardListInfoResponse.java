/*
 * Holds one card: its UID, its owning pile id, a display name, a creation time and an int
 * urlState.
 */
package com.evrilin.chargehomeclient.bean.response;

/**
 * An RFID card of a pile; also the Room table home_card_history.
 */
public class HomeCardListInfoResponse {
    /**
     * HomeCardSyncListResponse carries the same cardUid, cardName and createTime, but not holderId
     * or urlState.
     */
    private String cardUid;
    private String holderId;
    private String cardName;
    private String createTime;
    /**
     * urlState is a plain int that reads 0 until set, and this class attaches no meaning to its
     * values.
     */
    private int urlState;

    public String getCardUid() {
        return cardUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUrlState() {
        return urlState;
    }

    public void setUrlState(int urlState) {
        this.urlState = urlState;
    }
}
