/*
 * Stand-in for the AMap map SDK (a map renderer that cannot run here): the map controller. Only
 * the members the app calls are here; it keeps what is set (camera, markers, own position, style,
 * listeners) as values and draws nothing. A camera move is reported to the camera listener on the
 * main looper, as the SDK does when the move ends; turning the own position on activates the
 * location source, which then hands in the own position.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.LatLngBounds;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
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

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private CustomMapStyleOptions mCustomMapStyle;
    private int mMapType = MAP_TYPE_NORMAL;
    private float mMaxZoomLevel = 20f;
    private float mMinZoomLevel = 3f;
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(39.909604, 116.397228), 10f);
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private final UiSettings mUiSettings = new UiSettings();
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private Location mMyLocation;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapTouchListener mOnMapTouchListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private AMapGestureListener mGestureListener;
    private final List<Polyline> mPolylines = new ArrayList<>();
    /** the size in pixels of the view showing the map (the map view sets it), for the projection */
    private int mViewWidth = 1080;
    private int mViewHeight = 1920;

    private final LocationSource.OnLocationChangedListener mOwnLocation = location -> mMyLocation = location;

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyle = options;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public float getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    public void setMaxZoomLevel(float level) {
        mMaxZoomLevel = level;
    }

    public float getMinZoomLevel() {
        return mMinZoomLevel;
    }

    public void setMinZoomLevel(float level) {
        mMinZoomLevel = level;
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mOwnLocation);
            } else {
                mLocationSource.deactivate();
            }
        }
    }

    /** The own position last handed in by the location source, or null. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void changeCamera(CameraUpdate update) {
        CameraPosition p = update.position != null ? update.position : update.fit(mCameraPosition, mViewWidth, mViewHeight);
        float zoom = Math.max(mMinZoomLevel, Math.min(mMaxZoomLevel, p.zoom));
        mCameraPosition = new CameraPosition(p.target, zoom, p.tilt, p.bearing);
        final CameraPosition moved = mCameraPosition;
        final OnCameraChangeListener listener = mOnCameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(moved);
            mMainHandler.post(() -> listener.onCameraChangeFinish(moved));
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /** The markers on the map (removed ones are dropped). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker m : mMarkers) {
            if (!m.isRemoved()) {
                shown.add(m);
            }
        }
        return shown;
    }

    /** The view the info window adapter gives for a marker whose info window is shown, else null. */
    public View getShownInfoWindow(Marker marker) {
        return marker.isInfoWindowShown() && mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
    }

    /** A tap on a marker's info window, as the user would make it. */
    public void clickInfoWindow(Marker marker) {
        if (marker.isInfoWindowShown() && mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The map has no approval number of its own here (it is given with the drawn map tiles). */
    public String getMapContentApprovalNumber() {
        return null;
    }

    /** clears the map; the own position is drawn by no marker here, so nothing is kept either way */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    public void clear() {
        for (Marker m : mMarkers) {
            m.remove();
        }
        mMarkers.clear();
    }

    void dispatchTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
    }

    void setViewSize(int width, int height) {
        if (width > 0 && height > 0) {
            mViewWidth = width;
            mViewHeight = height;
        }
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        mPolylines.add(line);
        return line;
    }

    /** A tap on a marker, as the user would make it: the listener's answer says whether it was used. */
    public boolean clickMarker(Marker marker) {
        return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
    }

    /** The map has no tiles to load here: it counts as loaded at once. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        mGestureListener = listener;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mViewWidth, mViewHeight);
    }

    /** Metres one screen pixel spans at the camera's zoom (web mercator, 256-pixel tiles). */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(mCameraPosition.target.latitude)) / Math.pow(2, mCameraPosition.zoom));
    }

    /** Points to screen pixels and back, for the camera and view size of the moment (web mercator). */
    public static class Projection {
        private final CameraPosition camera;
        private final int width;
        private final int height;

        Projection(CameraPosition camera, int width, int height) {
            this.camera = camera;
            this.width = width;
            this.height = height;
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

        public Point toScreenLocation(LatLng latLng) {
            double cx = xOf(camera.target.longitude, camera.zoom);
            double cy = yOf(camera.target.latitude, camera.zoom);
            return new Point((int) Math.round(xOf(latLng.longitude, camera.zoom) - cx + width / 2.0),
                    (int) Math.round(yOf(latLng.latitude, camera.zoom) - cy + height / 2.0));
        }

        public LatLng fromScreenLocation(Point point) {
            double world = worldPixels(camera.zoom);
            double x = xOf(camera.target.longitude, camera.zoom) + point.x - width / 2.0;
            double y = yOf(camera.target.latitude, camera.zoom) + point.y - height / 2.0;
            double lng = x / world * 360 - 180;
            double n = Math.PI - 2 * Math.PI * y / world;
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
        }

        public VisibleRegion getVisibleRegion() {
            LatLng nearLeft = fromScreenLocation(new Point(0, height));
            LatLng nearRight = fromScreenLocation(new Point(width, height));
            LatLng farLeft = fromScreenLocation(new Point(0, 0));
            LatLng farRight = fromScreenLocation(new Point(width, 0));
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }
}
