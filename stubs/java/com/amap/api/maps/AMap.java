/*
 * Stand-in for the AMap map SDK (a map renderer that cannot run here): the map controller. Only
 * the members the app calls are here; it keeps the map's state (camera, markers, lines, settings)
 * as values and draws nothing. Camera moves take effect at once and are reported to the camera
 * listener as a finished move.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private CustomMapStyleOptions mCustomMapStyle;
    private CameraPosition mCamera = new CameraPosition(new com.amap.api.maps.model.LatLng(39.909187, 116.397451), 10f, 0f, 0f);
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private float mMinZoom = 3f;
    private float mMaxZoom = 20f;
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle;
    private LocationSource mLocationSource;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapLoadedListener mMapLoadedListener;
    private AMapGestureListener mGestureListener;
    /** the view size in pixels that the projection maps onto (the map view sets it) */
    int mWidth = 1080;
    int mHeight = 1920;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyle = options;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.apply(mCamera, mWidth, mHeight);
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, next.zoom));
        mCamera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCamera);
            mCameraChangeListener.onCameraChangeFinish(mCamera);
        }
    }

    public Projection getProjection() {
        return new Projection(mCamera, mWidth, mHeight);
    }

    /** metres a screen pixel spans at the camera's zoom (web mercator, 256-pixel tiles) */
    public float getScalePerPixel() {
        return Projection.metresPerPixel(mCamera);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    /** the markers on the map now */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        mPolylines.add(line);
        return line;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * A click on a marker as the user's tap would give it: the listener's answer says whether the
     * click was used.
     */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMinZoomLevel(float zoom) {
        mMinZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        mMaxZoom = zoom;
    }

    public float getMinZoomLevel() {
        return mMinZoom;
    }

    public float getMaxZoomLevel() {
        return mMaxZoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** the map has no tiles to load here: it is loaded at once */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        mGestureListener = listener;
    }

    /** the approval number printed under the map; no map data is shown here, so none */
    public String getMapContentApprovalNumber() {
        return "";
    }

    public static class Projection {
        private final CameraPosition camera;
        private final int width;
        private final int height;

        Projection(CameraPosition camera, int width, int height) {
            this.camera = camera;
            this.width = width;
            this.height = height;
        }

        static float metresPerPixel(CameraPosition camera) {
            return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
        }

        static double worldPixels(float zoom) {
            return 256 * Math.pow(2, zoom);
        }

        static double xOf(double lng, float zoom) {
            return (lng + 180) / 360 * worldPixels(zoom);
        }

        static double yOf(double lat, float zoom) {
            double s = Math.sin(Math.toRadians(lat));
            return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldPixels(zoom);
        }

        public Point toScreenLocation(com.amap.api.maps.model.LatLng latLng) {
            double cx = xOf(camera.target.longitude, camera.zoom);
            double cy = yOf(camera.target.latitude, camera.zoom);
            return new Point((int) Math.round(xOf(latLng.longitude, camera.zoom) - cx + width / 2.0),
                    (int) Math.round(yOf(latLng.latitude, camera.zoom) - cy + height / 2.0));
        }

        public com.amap.api.maps.model.LatLng fromScreenLocation(Point point) {
            double world = worldPixels(camera.zoom);
            double x = xOf(camera.target.longitude, camera.zoom) + point.x - width / 2.0;
            double y = yOf(camera.target.latitude, camera.zoom) + point.y - height / 2.0;
            double lng = x / world * 360 - 180;
            double n = Math.PI - 2 * Math.PI * y / world;
            double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new com.amap.api.maps.model.LatLng(lat, lng);
        }

        public com.amap.api.maps.model.VisibleRegion getVisibleRegion() {
            com.amap.api.maps.model.LatLng nearLeft = fromScreenLocation(new Point(0, height));
            com.amap.api.maps.model.LatLng nearRight = fromScreenLocation(new Point(width, height));
            com.amap.api.maps.model.LatLng farLeft = fromScreenLocation(new Point(0, 0));
            com.amap.api.maps.model.LatLng farRight = fromScreenLocation(new Point(width, 0));
            return new com.amap.api.maps.model.VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                    new com.amap.api.maps.model.LatLngBounds(nearLeft, farRight));
        }
    }
}
