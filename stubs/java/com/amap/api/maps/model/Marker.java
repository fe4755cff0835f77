/*
 * Stand-in for the AMap map SDK (a map renderer that cannot run here): a marker on the map, kept as
 * values (position, or a fixed screen pixel, info window shown, on top, removed).
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {
    private MarkerOptions options;
    private Object object;
    private boolean clickable = true;
    private com.amap.api.maps.model.animation.Animation animation;
    private LatLng position;
    private Point pixelPosition;
    private boolean infoWindowShown;
    private boolean onTop;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixelPosition = null;
    }

    /** Pins the marker to a screen pixel of the map view; it then stays there when the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    public Point getPixelPosition() {
        return pixelPosition;
    }

    public void setToTop() {
        onTop = true;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public void destroy() {
        remove();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    /** Takes the options' picture, order and visibility; the position stays as set. */
    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }

    /** The animation runs to its end at once: nothing is drawn. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.runToEnd();
        return true;
    }
}
