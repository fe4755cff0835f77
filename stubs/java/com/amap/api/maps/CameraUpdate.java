/* Stand-in for the AMap map SDK (a map renderer that cannot run here): a camera move, as a value. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** where the camera goes; null for a move that fits bounds into the view */
    final CameraPosition position;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(CameraPosition position) {
        this.position = position;
        this.bounds = null;
        this.padding = null;
    }

    CameraUpdate(LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.position = null;
        this.bounds = bounds;
        this.padding = new int[]{left, right, top, bottom};
    }

    /** the camera that shows the bounds inside a view of this size less the paddings */
    CameraPosition fit(CameraPosition from, int width, int height) {
        LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        double spanX = Math.abs(AMap.Projection.xOf(bounds.northeast.longitude, 0) - AMap.Projection.xOf(bounds.southwest.longitude, 0));
        double spanY = Math.abs(AMap.Projection.yOf(bounds.northeast.latitude, 0) - AMap.Projection.yOf(bounds.southwest.latitude, 0));
        int usableW = Math.max(1, width - padding[0] - padding[1]);
        int usableH = Math.max(1, height - padding[2] - padding[3]);
        double zx = spanX <= 0 ? 20 : Math.log(usableW / spanX) / Math.log(2);
        double zy = spanY <= 0 ? 20 : Math.log(usableH / spanY) / Math.log(2);
        return new CameraPosition(center, (float) Math.min(20, Math.min(zx, zy)), from.tilt, from.bearing);
    }
}
