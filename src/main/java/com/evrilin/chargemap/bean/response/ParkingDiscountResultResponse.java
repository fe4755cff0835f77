package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingDiscountResultResponse implements Serializable {
    private String freeResData;
    private boolean freeSuccess;
    private String promptType;

    public String getFreeResData() {
        return freeResData;
    }

    public void setFreeResData(String freeResData) {
        this.freeResData = freeResData;
    }

    public boolean isFreeSuccess() {
        return freeSuccess;
    }

    public void setFreeSuccess(boolean freeSuccess) {
        this.freeSuccess = freeSuccess;
    }

    public String getPromptType() {
        return promptType;
    }

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    public static class FreeResData implements Serializable {
    }
}
