/*
 * Pairs a card name with the time of a swipe; both are Strings, so ordering or formatting the time
 * is left to the callers.
 */
package com.evrilin.chargehomeclient.bean.response;

/**
 * One card swipe.
 */
public class HomeCardSwipeHistoryResponse {
    private String cardName;
    private String time;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
