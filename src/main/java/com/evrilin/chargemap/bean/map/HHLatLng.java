/*
 * Latitude/longitude pair with public mutable fields set by its only constructor. There is no
 * equals override, so two points with the same values still compare unequal.
 */
package com.evrilin.chargemap.bean.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HHLatLng implements Serializable {
    public double latitude;
    public double longitude;

    public HHLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
