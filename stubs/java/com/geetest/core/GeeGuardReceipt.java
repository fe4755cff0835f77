// Stand-in for GeeTest's GeeGuard SDK (see GeeGuard): the answer to a submitted receipt.
package com.geetest.core;

public class GeeGuardReceipt {

    /** The token that the GeeGuard server gave; null when none was had. */
    public final String respondedGeeToken;

    public GeeGuardReceipt(String respondedGeeToken) {
        this.respondedGeeToken = respondedGeeToken;
    }
}
