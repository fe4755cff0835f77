/*
 * Holds the outcome of a parking discount request: a success flag, a prompt type and a nested
 * FreeResData with prompt text and QR code values. The nested object is held by reference and is
 * null if never set.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingDiscountResultResponse implements Serializable {
    private FreeResData freeResData;
    /**
     * Primitive boolean defaulting to false, so a result that never sets it reads as a failure.
     */
    private boolean freeSuccess;
    private String promptType;

    public FreeResData getFreeResData() {
        return freeResData;
    }

    public void setFreeResData(FreeResData freeResData) {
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

    /**
     * Serializable so it can be serialized along with the outer result object that holds it.
     */
    public static class FreeResData implements Serializable {
        private String promptText;
        private String qrCodeLink;
        private String qrCodeStr;

        public String getPromptText() {
            return promptText;
        }

        public void setPromptText(String promptText) {
            this.promptText = promptText;
        }

        public String getQrCodeLink() {
            return qrCodeLink;
        }

        public void setQrCodeLink(String qrCodeLink) {
            this.qrCodeLink = qrCodeLink;
        }

        public String getQrCodeStr() {
            return qrCodeStr;
        }

        public void setQrCodeStr(String qrCodeStr) {
            this.qrCodeStr = qrCodeStr;
        }
    }
}
