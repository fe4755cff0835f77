/* Stand-in for the AMap map SDK (a map renderer): what a line is made from. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width, colour, order and texture are only kept and nothing here reads them, whereas the SDK
 * draws the line with them.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color;
    float zIndex;
    BitmapDescriptor texture;

    public PolylineOptions add(LatLng... latLngs) {
        for (LatLng l : latLngs) {
            points.add(l);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng l : latLngs) {
            points.add(l);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        this.texture = texture;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
