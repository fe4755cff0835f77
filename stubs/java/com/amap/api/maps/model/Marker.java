/* Stand-in for the AMap map SDK (a map renderer): a marker on the map, its state kept as values. */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final com.amap.api.maps.AMap map;
    private MarkerOptions options;
    private Object object;
    private Animation animation;
    private boolean removed;
    private int pixelX;
    private int pixelY;
    private boolean fixedOnScreen;
    private boolean clickable = true;

    public Marker(com.amap.api.maps.AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng latLng) {
        options.position = latLng;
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

    /** puts the marker above the others */
    public void setToTop() {
        options.zIndex = Float.MAX_VALUE;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** keeps the marker at a fixed point of the screen (pixels) */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
        fixedOnScreen = true;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** the animation runs to its end at once: nothing is drawn */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.runToEnd();
        return true;
    }

    public void remove() {
        removed = true;
        if (map != null) {
            map.removeMarker(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}
