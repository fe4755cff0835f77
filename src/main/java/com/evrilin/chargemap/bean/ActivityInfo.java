package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityInfo implements Serializable {
    public Object activityAddress;
    private String popupCode;

    public String getPopupCode() {
        return popupCode;
    }

    public void setPopupCode(String popupCode) {
        this.popupCode = popupCode;
    }
}
