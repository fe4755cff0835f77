package com.evrilin.chargehomeclient.bean.event;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;

/**
 * A pile's details changed in its settings: tag 0 replaces the pile at position with response.
 */
public class HomePileDetailEvent {
    private int position;
    private int tag;
    private HomePileInfoResponse response;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public HomePileInfoResponse getResponse() {
        return response;
    }

    public void setResponse(HomePileInfoResponse response) {
        this.response = response;
    }
}
