/*
 * Holds two independent yes/no values, bindVinCode and showButton, both false until set; neither
 * setter changes the other.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPlugPayEntranceResponse implements Serializable {
    private boolean bindVinCode;
    private boolean showButton;

    public boolean isBindVinCode() {
        return bindVinCode;
    }

    public void setBindVinCode(boolean bindVinCode) {
        this.bindVinCode = bindVinCode;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }
}
