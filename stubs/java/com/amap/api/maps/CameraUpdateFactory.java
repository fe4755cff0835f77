/* Stand-in for the AMap map SDK (a map renderer): the camera changes the app asks for. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(latLng, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(latLng, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((from, w, h) -> position);
    }

    /** the camera that shows the bounds inside the view less the given paddings (pixels) */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate((from, w, h) -> {
            LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            double spanX = Math.abs(AMap.Projection.xOf(bounds.northeast.longitude, 0) - AMap.Projection.xOf(bounds.southwest.longitude, 0));
            double spanY = Math.abs(AMap.Projection.yOf(bounds.northeast.latitude, 0) - AMap.Projection.yOf(bounds.southwest.latitude, 0));
            int usableW = Math.max(1, w - paddingLeft - paddingRight);
            int usableH = Math.max(1, h - paddingTop - paddingBottom);
            double zx = spanX <= 0 ? 20 : Math.log(usableW / spanX) / Math.log(2);
            double zy = spanY <= 0 ? 20 : Math.log(usableH / spanY) / Math.log(2);
            return new CameraPosition(center, (float) Math.min(20, Math.min(zx, zy)), from.tilt, from.bearing);
        });
    }
}
