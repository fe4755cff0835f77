package com.evrilin.chargemap.callback;

import com.amap.api.maps.model.AMapGestureListener;

/**
 * The map's gesture listener with every gesture but those a screen overrides left empty; the
 * screens listen for scrolls and for the map coming to rest.
 */
public abstract class HHAMapGestureListener implements AMapGestureListener {

    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onSingleTap(float x, float y) {
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public void onMapStable() {
    }
}
