package com.evrilin.library.energyhttp.core;

/**
 * What a call tells of the HTTP answer.
 */
public interface Response {

    boolean isSuccessful();

    int httpCode();

    String httpMessage();

    String httpHeader(String name);
}
