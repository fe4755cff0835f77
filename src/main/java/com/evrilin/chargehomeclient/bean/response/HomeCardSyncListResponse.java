package com.evrilin.chargehomeclient.bean.response;

/**
 * A card of a pile as the server keeps it.
 */
public class HomeCardSyncListResponse {
    private String cardUid;
    private String cardName;
    private String createTime;

    public String getCardUid() {
        return cardUid;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
