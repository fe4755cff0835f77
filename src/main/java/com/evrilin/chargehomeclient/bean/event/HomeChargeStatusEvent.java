package com.evrilin.chargehomeclient.bean.event;

import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;

/**
 * Charge state pushed by the socket server for a pile.
 */
public class HomeChargeStatusEvent {
    private HomeChargeStateResponse body;

    public HomeChargeStateResponse getBody() {
        return body;
    }
}
