package com.evrilin.chargehomeclient.bean.response;

/**
 * Reply to a card mode change.
 */
public class HomeCardChangeModeResponse {
}
