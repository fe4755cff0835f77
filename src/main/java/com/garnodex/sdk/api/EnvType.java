/*
 * Chooses the environment; UrlConfig maps PRO to "pro" and anything else to "test".
 */
package com.garnodex.sdk.api;

public enum EnvType {
    PRO,
    TEST
}
