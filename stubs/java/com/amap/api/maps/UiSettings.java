/* Stand-in for the AMap map SDK (a map renderer): the map's controls and gestures, kept as values. */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean myLocationButton;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    private int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
