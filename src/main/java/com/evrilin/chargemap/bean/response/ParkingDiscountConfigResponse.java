/*
 * Carries a parking discount setting as four plain values: button text, a gate free type, a plate
 * number and a flag for showing the button. Each is read and written only through its getter and
 * setter.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingDiscountConfigResponse implements Serializable {
    private String buttonText;
    private String gateFreeType;
    private String plateNumber;
    /**
     * Primitive boolean, so an unset value reads false and the button then counts as hidden.
     */
    private boolean showButton;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getGateFreeType() {
        return gateFreeType;
    }

    public void setGateFreeType(String gateFreeType) {
        this.gateFreeType = gateFreeType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }
}
