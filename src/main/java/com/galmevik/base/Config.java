/*
 * Shared request constants; HeaderInterceptor sends ACCEPT as the Accept header on every request.
 */
package com.galmevik.base;

/**
 * Public information configuration
 */
public class Config {

    public static final String ACCEPT = "application/json;responseformat=3";

    public static String identityType = "lid";
}
