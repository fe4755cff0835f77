/*
 * Stand-in for the AMap map SDK (a map renderer that cannot run here): the map controller. Only
 * the members the app calls are here; it keeps what is set and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CustomMapStyleOptions;

public class AMap {
    private CustomMapStyleOptions mCustomMapStyle;

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyle = options;
    }
}
