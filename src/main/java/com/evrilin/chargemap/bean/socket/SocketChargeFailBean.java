/*
 * Holds the message text of a charge failure, null until setMsg runs.
 */
package com.evrilin.chargemap.bean.socket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketChargeFailBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
