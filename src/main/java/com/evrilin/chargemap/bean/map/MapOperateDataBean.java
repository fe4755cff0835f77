/*
 * Three boolean flags, each false until set, that callers read to decide which map parts to
 * update. The first getter uses the is prefix and the other two use get, so name-based access must
 * use these exact forms.
 */
package com.evrilin.chargemap.bean.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapOperateDataBean implements Serializable {
    private boolean needUpdateBubble;
    private boolean needUpdateDistance;
    private boolean needUpdateStationList;

    public boolean isNeedUpdateBubble() {
        return needUpdateBubble;
    }

    public void setNeedUpdateBubble(boolean needUpdateBubble) {
        this.needUpdateBubble = needUpdateBubble;
    }

    public boolean getNeedUpdateDistance() {
        return needUpdateDistance;
    }

    public void setNeedUpdateDistance(boolean needUpdateDistance) {
        this.needUpdateDistance = needUpdateDistance;
    }

    public boolean getNeedUpdateStationList() {
        return needUpdateStationList;
    }

    public void setNeedUpdateStationList(boolean needUpdateStationList) {
        this.needUpdateStationList = needUpdateStationList;
    }
}
