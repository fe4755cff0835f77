package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDialogInfoResponse implements Serializable {
    private List<ActivityInfo> popuplist;

    public List<ActivityInfo> getPopuplist() {
        return popuplist;
    }

    public void setPopuplist(List<ActivityInfo> popuplist) {
        this.popuplist = popuplist;
    }

    public static class ActivityInfo implements Serializable {
    }
}
