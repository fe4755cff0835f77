/* Stand-in for the AMap map SDK (a map renderer that cannot run here): a map style to apply. */
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private byte[] styleData;

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }
}
