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

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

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

    private void changeCamera(CameraUpdate update) {
        CameraPosition p = update.position;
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
}
