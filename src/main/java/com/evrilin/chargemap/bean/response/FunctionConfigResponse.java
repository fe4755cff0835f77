/*
 * Holds a single boolean, showFlag, which is false until set and is read through isShowFlag under
 * the is-prefix convention.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionConfigResponse implements Serializable {
    private boolean showFlag;

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
