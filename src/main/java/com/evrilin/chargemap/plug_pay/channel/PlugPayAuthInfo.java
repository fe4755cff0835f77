/*
 * A serializable holder of two strings, an auth info text and a status, read and written through
 * plain accessors; nothing here checks or converts either value.
 */
package com.evrilin.chargemap.plug_pay.channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlugPayAuthInfo implements Serializable {
    private String authInfo;
    private String status;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
