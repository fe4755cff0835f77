package com.geetest.core;

/**
 * Stand-in for GeeGuard's receipt (see GeeGuard): the token the risk server handed out, if any.
 */
public class GeeGuardReceipt {
    public String respondedGeeToken;
}
