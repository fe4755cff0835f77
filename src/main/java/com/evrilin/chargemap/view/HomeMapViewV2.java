/*
 * Wraps an AMap TextureMapView in a RelativeLayout that shows charging stations as bubble markers
 * around the camera centre, tracks the device location and reports station taps to the hosting
 * screen. The host calls onCreateMap after construction and forwards its lifecycle calls to
 * onResume, onPause, onStop, onSaveInstanceState and onDestroyMap. Each time the camera settles,
 * the view stores the visible bounds and the centre, then asks ChargeStationBubbleManagerV2
 * whether bubbles must be reloaded. If so, it clears the markers and requests stations through
 * MapHttpUtils, then builds MarkerOptions on an io thread and adds them on the main thread. A
 * marker tap either zooms into a cluster or switches one marker to its detail bubble, tracked by
 * mClickMarkerBub and mLastClickStationId, and the host hears about it through a BubbleClickEvent.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.bean.BubbleClickEvent;
import com.evrilin.chargemap.bean.CardClickBean;
import com.evrilin.chargemap.bean.map.CoordinateMapBean;
import com.evrilin.chargemap.bean.map.HHLatLng;
import com.evrilin.chargemap.bean.map.MapOperateDataBean;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.callback.HHAMapGestureListener;
import com.evrilin.chargemap.callback.HHOnGeocodeSearchListener;
import com.evrilin.chargemap.http.MapHttpUtils;
import com.evrilin.chargemap.manage.ChargeScreenManager;
import com.evrilin.chargemap.manage.ChargeStationBubbleManagerV2;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.dialog.NavigationMapDialog;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.BitmapUtils;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.DateUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.GaodeMapUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.normelio.basework.utils.ParseUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocationSource, so once it is registered the map calls activate and deactivate, and
 * fixes from this view's own AMapLocationClient drive the location layer.
 */
public class HomeMapViewV2 extends RelativeLayout implements View.OnClickListener, LocationSource {

    private static final String TAG = "HomeMapViewV2";

    /**
     * Centre pin from the layout; resetLocation is the only code here that touches it, and it only
     * hides it.
     */
    private ImageView mCenterMarker;
    /**
     * Shows the map content approval text, which initGaodeMap sets once the map exists.
     */
    private TextView mCheckNumberTv;

    private String mCurrentCity;
    private AMapLocationClient mLocationClient;
    /**
     * Last known device position. initView seeds it from preferences or from fixed fallback
     * coordinates, and each successful location fix overwrites it.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private LatLng mCurrentLatLng;
    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Callback the map supplies in activate; every location callback goes to it so the dot can
     * move, and onDestroyMap sets it to null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private MapHttpUtils mMapHttpUtils;
    /**
     * Markers from the latest getMarkerOptionList batch; each normally carries its
     * ChargeStationListResponse as its object, which getMarker and the click handler depend on.
     * clearAllMarker removes them from the map but leaves this list as is.
     */
    private List<Marker> mCurrentMarkers;

    /**
     * Non-null means one marker is currently drawn in detail style; showNormalBub restores its
     * normal icon and sets this back to null.
     */
    private Marker mClickMarkerBub;//点击的marker,目的是显示气泡
    /**
     * Station id of the marker in detail style; a second tap on the same id is ignored, and
     * showNormalBub resets it to null.
     */
    public String mLastClickStationId;//上次点击的marker
    /**
     * Set when a self-operated cluster is tapped, so the data load after the zoom opens the detail
     * bubble for mShowDetailStationId and then clears the flag.
     */
    private boolean isNeedShowBubDetail;

    /**
     * Copy of the latest non-empty station response; each non-empty response replaces it
     * completely, and an empty one leaves it unchanged.
     */
    private List<ChargeStationListResponse> mCurrentChargeListResponseStationList = new ArrayList<>();
    /**
     * Integer part of the settled camera zoom, used for request distance and tracking; it starts
     * at 15 to match the initial camera zoom.
     */
    private int mCurrentZoom = 15;

    private Context mContext;

    /**
     * Visible-region corners from the last camera settle; they stay null until the first
     * onCameraChangeFinish, and until then getSelectBean leaves out the upper-right corner.
     */
    private LatLng mSouthWestLatLng;
    private LatLng mNorthEastLatLng;

    /**
     * Filled asynchronously by reverse geocoding, so it is null before the first successful lookup
     * and can lag behind the centre coordinates.
     */
    private String mMarkerCenterAddress;
    /**
     * Map centre used in requests and tracking; camera settles, resetLocation and setCoordinateMap
     * update it.
     */
    private double mMarkerCenterLat;
    private double mMarkerCenterLon;

    private NavigationMapDialog mNavigationMapDialog;


    /**
     * Holds the marker-building subscriptions so stopDrawableBubble and onDestroyMap can cancel a
     * batch that has not yet been added to the map.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * One-shot request, set through setShowStationDetailId, to open the station detail screen
     * after the next camera animation or data load; it is cleared once served.
     */
    private boolean isNeedShowMarkerDetail = false;
    /**
     * Station chosen for the detail screen or detail bubble; every recommend-card event also
     * carries it.
     */
    private String mShowDetailStationId;
    /**
     * Most recent marker-building subscription; it is also added to disposable so it can be
     * cancelled with the others.
     */
    private Disposable mDisposable;


    //true是需要,false是不需要
    private boolean isFirstLoadData = true;
    private boolean isEnableMapControl = true;
    private boolean isNeedUpdateMyLocationScreenLatLng = false;
    private boolean isTrackerMapPage = false;
    /**
     * Receives recommend-card events; while it is null, mapShowRecommendCard builds the event but
     * delivers it nowhere.
     */
    private HomeMapViewListener mHomeMapViewListener;


    public interface HomeMapViewListener {
        void onMapChangeCallback(String mapDistance);

        /**
         * Called with the current mShowDetailStationId whenever the card should be shown or
         * hidden.
         */
        void onRecommendCardCallback(BubbleClickEvent bubbleClickEvent);
    }


    /**
     * Both constructors inflate the layout and seed the start position, but the map itself exists
     * only after onCreateMap.
     */
    public HomeMapViewV2(Context context) {
        super(context);
        this.mContext = context;
        initView();

    }

    public HomeMapViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * True until the first successful fix; only that fix sends the page-tracking event with the
     * real location and animates the camera to it.
     */
    private boolean isFirstLocation = true;

    /**
     * Must run once before any other map method, because the other methods dereference mapView or
     * aMap. Privacy consent is set first, then the map view gets its saved state, then the custom
     * style is applied before initGaodeMap wires the listeners.
     */
    public void onCreateMap(Bundle savedInstanceState) {
        privacyCompliance();
        mapView = findViewById(R.id.view_map);
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();

        GaodeMapUtils.getInstance().setMapCustomStyleFile(mContext, aMap);

        initGaodeMap();
    }

    /**
     * Called from onCreateMap and again in initGaodeMap just before GeocodeSearch is built, so the
     * search SDK has its consent flags before that constructor runs.
     */
    private void privacyCompliance() {
        /**
         * 设置是否已经弹出隐私政策并获得用户同意,设置为true的情况下，定位SDK才可以正常被调用
         * 1，地图 SDK
         * 2，定位 SDK
         * 3，搜索 SDK
         */
        MapsInitializer.updatePrivacyShow(mContext,true,true);
        MapsInitializer.updatePrivacyAgree(mContext,true);

        //搜索SDK的隐私合规接口，服务包括：POI、路线规划、地理编码
        ServiceSettings.updatePrivacyShow(mContext,true,true);
        ServiceSettings.updatePrivacyAgree(mContext,true);



    }

    /**
     * 动画到我的位置
     */
    public void animationToCurrentLocation(LatLng location) {
        // Restores any detail bubble and hides the card before the camera moves, so the map starts
        // from its plain state.
        showNormalBub();
        mapShowRecommendCard(false);


        // The onFinish branch lets a caller who set setShowStationDetailId(id, true) open the
        // detail screen when the animation ends; a cancelled animation leaves the request pending
        // for the next data load.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (!TextUtils.isEmpty(mShowDetailStationId) && isNeedShowMarkerDetail) {
                    showStationDetail();
                    isNeedShowMarkerDetail = false;
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        HHLog.e("<<<", "activate");
        mListener = listener;
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Each callback, including failed ones, goes to the map first so it can
                        // update the location dot.
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                        if (aMapLocation != null) {
                            // A fix counts as successful only when its extras bundle exists and
                            // holds errorCode 0; otherwise only the tracking event fires, using
                            // the cached position, and the stored location stays unchanged.
                            Bundle bundle = aMapLocation.getExtras();
                            if (bundle == null) {
                                trackerMapPage(null);
                                return;
                            }
                            if (bundle == null || bundle.getInt("errorCode") != 0) {
                                trackerMapPage(null);
                                return;
                            }
                            HHLog.e("<<<", "定位成功");

                            mCurrentLat = aMapLocation.getLatitude();
                            mCurrentLon = aMapLocation.getLongitude();
                            mCurrentLatLng = new LatLng(mCurrentLat, mCurrentLon);

                            mCurrentCity = aMapLocation.getCity();

                            // Only the first successful fix moves the camera, so later fixes move
                            // the dot without pulling the map away from where the user panned.
                            if (isFirstLocation) {
                                trackerMapPage(aMapLocation);
                                animationToCurrentLocation(mCurrentLatLng);
                                isFirstLocation = false;
                            }
                        } else {
                            trackerMapPage(null);
                        }
                    }
                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setInterval(2000);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 重新开始定位
     */
    private void restartLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        HHLog.e("<<<", "deactivate");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        // Registering this view as the LocationSource and enabling the location layer is what
        // makes the map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Sets the zoom limits from the bubble manager, the location-dot style and the gestures, then
     * builds the reverse geocoder and attaches the load, gesture, camera and marker listeners. The
     * camera-settle listener decides when stations are loaded.
     */
    private void initGaodeMap() {

        aMap.setMaxZoomLevel(ChargeStationBubbleManagerV2.build().getMaxZoom());
        aMap.setMinZoomLevel(ChargeStationBubbleManagerV2.build().getMinZoom());

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位，定位点依照设备方向旋转并跟随设备移动，视角不移动到地图中心点

        // Scales the location icon to 32 dp square before handing it to the map.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomImg(BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_map_my_location), DensityUtils.dp2px(mContext, 32), DensityUtils.dp2px(mContext, 32))));

        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。

        // The accuracy circle gets a transparent fill and stroke, so only the icon is visible.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeColor(Color.TRANSPARENT);

        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        settings.setScaleControlsEnabled(true);//设置比例尺是否显示
        settings.setGestureScaleByMapCenter(true);//设置以某个经纬度位中心进行缩放时，传入true，该点会显示在屏幕的中心位置；传入false，无论以哪个经纬度位中心进行缩放，都默认以手势的中心点为缩放中心。
        settings.setRotateGesturesEnabled(false);//设置为false表示禁止通过手势识别来旋转地图
        settings.setMyLocationButtonEnabled(false);//设置定位按钮是否显示
        settings.setTiltGesturesEnabled(false);//设置是否使用倾斜手势功能。传入true，表示使用，传入false表示不使用。
        // Reads the approval text from the map, so this needs aMap to be set already.
        mCheckNumberTv.setText(getCheckNumber());

        try {
            HHLog.e("<<<", "新建mGeocoderSearch");
            privacyCompliance();
            // If the constructor throws AMapException, mGeocoderSearch stays null and getAddress
            // then does nothing.
            mGeocoderSearch = new GeocodeSearch(mContext);
            mGeocoderSearch.setOnGeocodeSearchListener(new HHOnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only result code 1000 fills the address; any other code leaves the previous
                    // address in place.
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                            String city = regeocodeAddress.getCity();
                            String district = regeocodeAddress.getDistrict();
                            StringBuilder stringBuilder = new StringBuilder();
                            // Joins the parts with no separators: for example, city A, district B,
                            // street C and number 5 give ABC5.
                            stringBuilder.append(city).append(district);
                            StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                            if (streetNumber != null) {
                                stringBuilder.append(streetNumber.getStreet()).append(streetNumber.getNumber());
                            }
                            mMarkerCenterAddress = stringBuilder.toString();
                        }
                    }
                }
            });
        } catch (AMapException e) {
            HHLog.e("<<<", "新建mGeocoderSearch----AMapException");
            HHLog.e("<<<", e.getErrorMessage());
            e.printStackTrace();
        }

        initLocation();

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                HHLog.e("mapdbg***", "onMapLoaded");

                // The centre marker needs a loaded projection to turn the camera target into
                // pixels; after that the camera jumps to the cached position at zoom 15.
                createMarkerCenter();

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 15));
            }
        });

        aMap.setAMapGestureListener(new HHAMapGestureListener() {
            @Override
            public void onScroll(float v, float v1) {
                // mMapStatus 1 marks a scroll in progress. Only the first scroll event of a drag
                // restores the bubble, hides the card and shows the centre marker; later events
                // skip this until onMapStable sets the status to 0.
                if (mMapStatus != 1) {//1是移动状态,查看onMapStable
                    showNormalBub();
                    mapShowRecommendCard(false);
                    mCenterLocationMarker.setVisible(true);
                    mCenterLocationMarker.setToTop();
                }
                mMapStatus = 1;
            }

            /**
             * 地图稳定状态
             */
            @Override
            public void onMapStable() {
                mMapStatus = 0;
            }
        });


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                HHLog.e("***", "onCameraChange=====" + cameraPosition.zoom);
                // Truncates the zoom, so 14.7 becomes 14 and only crossing a whole level counts as
                // a change; setMapDistance only logs the scale.
                int animationToZoom = (int) cameraPosition.zoom;

                HHLog.e("***", "onCameraChange=====" + animationToZoom);
                if (animationToZoom != mCurrentZoom) {
                    setMapDistance();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Stores the visible corners here and in the bubble manager before the reload
                // decision, which uses them as part of its baseline.
                VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                mNorthEastLatLng = visibleRegion.farRight;
                mSouthWestLatLng = visibleRegion.nearLeft;
                ChargeStationBubbleManagerV2.build().setMyLocationNorthEastLatLng(mNorthEastLatLng);
                ChargeStationBubbleManagerV2.build().setMyLocationSouthWestLatLng(mSouthWestLatLng);


                mCurrentZoom = (int) cameraPosition.zoom;

                mMarkerCenterLat = cameraPosition.target.latitude;
                mMarkerCenterLon = cameraPosition.target.longitude;

                HHLog.e("<<<", "onCameraChangeFinish");

                // The bubble manager compares the previous and new zoom and centre, and whether a
                // self-operated cluster was tapped, to decide on a reload. mLastZoom is updated
                // only afterwards, so this comparison sees the old value.
                MapOperateDataBean bean = ChargeStationBubbleManagerV2.build().isNeedUpdateMarkerChargeStation(mLastZoom, mCurrentZoom, mMarkerCenterLat, mMarkerCenterLon, mIsClickSelf);

                trackerMapMoveClick(mMarkerCenterLat, mMarkerCenterLon);

                //如果需要更新气泡，先终止上一次的绘制
                if (bean.isNeedUpdateBubble() && !isFirstLoadData) {
                    HHLog.e("mapdbg", "需要终止上一次请求：" + DateUtils.getCurrentTimeString());
                    stopDrawableBubble();
                }
                //isFirstLoadData如果是第一次进入页面需要获取一次数据
                if (bean.isNeedUpdateBubble() || isFirstLoadData) {
                    // Stores this centre and its distance to the north-east corner as the baseline
                    // for the next reload decision before the request goes out.
                    updateCenterToTopRightDistance();
                    getData();
                    isFirstLoadData = false;
                }
                mLastZoom = mCurrentZoom;
                HHLog.e("<<<", "mLastZoom===" + mLastZoom);
                // Reverse-geocodes every settled centre, so mMarkerCenterAddress follows the
                // camera asynchronously.
                getAddress(mMarkerCenterLat, mMarkerCenterLon);
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A marker with no station object swallows the tap and does nothing.
                if (marker.getObject() == null) {
                    return true;
                }
                ChargeStationListResponse chargeStationListResponse = (ChargeStationListResponse) marker.getObject();
                int mapStationType = chargeStationListResponse.getMapStationType();
                String stationId = chargeStationListResponse.getStationId();
                double lat = chargeStationListResponse.getLat();
                double lng = chargeStationListResponse.getLng();


                boolean selfOperateFlag = chargeStationListResponse.isSelfOperateFlag();

                // A cluster tap zooms to the level the bubble manager picks for mCurrentZoom. For
                // a self-operated cluster, mCurrentZoom is first forced to 15 and the flags are
                // set so the reload that follows opens the station's bubble.
                if (mapStationType == 1) {//集合点
                    if (selfOperateFlag) {//自营
                        mCurrentZoom = 15;
                        mIsClickSelf = true;
                        isNeedShowBubDetail = true;

                        mShowDetailStationId = stationId;

                        mCenterLocationMarker.setVisible(false);
                    }
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), ChargeStationBubbleManagerV2.build().getCurrentNeedShowZoom(mCurrentZoom)));
                } else {

                    // A tap on the station already in detail does nothing. Otherwise the previous
                    // bubble is restored, this marker switches to detail, the card is shown and
                    // the tap is tracked.
                    if (TextUtils.isEmpty(mLastClickStationId) || !mLastClickStationId.equals(stationId)) {
                        mCenterLocationMarker.setVisible(false);
                        showNormalBub();//设置为普通状态

                        mClickMarkerBub = marker;

                        showBubDetail(chargeStationListResponse);
                        // Set before mapShowRecommendCard so the event carries this station's id.
                        mShowDetailStationId = chargeStationListResponse.getStationId();

                        mapShowRecommendCard(true);

                        mLastClickStationId = stationId;

                        trackerMapBubbleClick(stationId, lat, lng);
                    }
                }
                return true;
            }
        });

    }

    /**
     * Searches the current batch linearly by station id; returns null when there is no batch or no
     * marker matches.
     */
    private Marker getMarker(String stationId) {
        if (mCurrentMarkers != null && !mCurrentMarkers.isEmpty()) {
            for (Marker aMarker : mCurrentMarkers) {
                if (aMarker.getObject() != null
                        && TextUtils.equals(((ChargeStationListResponse) aMarker.getObject()).getStationId(), stationId)) {
                    return aMarker;
                }
            }
        }
        return null;
    }

    /**
     * Opens the detail bubble for mShowDetailStationId after a reload. It returns early when no id
     * is set, when the current detail marker has no object, or when that marker already shows the
     * same station; otherwise it restores the old bubble and looks the station up in the new
     * batch.
     */
    public void showBubDetail() {
        if (TextUtils.isEmpty(mShowDetailStationId)) {
            return;
        }
        if (mClickMarkerBub != null) {
            if (mClickMarkerBub.getObject() == null) {
                return;
            }
            ChargeStationListResponse bean = (ChargeStationListResponse) mClickMarkerBub.getObject();
            if (TextUtils.equals(mShowDetailStationId, bean.getStationId())) {
                return;
            }
        }
        showNormalBub();
        mClickMarkerBub = getMarker(mShowDetailStationId);
        if (mClickMarkerBub == null) {
            return;
        }

        showBubDetail((ChargeStationListResponse) mClickMarkerBub.getObject());
        mLastClickStationId = mShowDetailStationId;
    }

    /**
     * Needs mClickMarkerBub to be set. It replaces that marker's options with a flat detail icon
     * and plays a 400 ms bounce from 80% to full size.
     */
    private void showBubDetail(ChargeStationListResponse bean) {
        if (mClickMarkerBub == null) {
            return;
        }


        LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
        BubbleMarkerView chargeStationMarkerBubble = new BubbleMarkerView(mContext);
        chargeStationMarkerBubble.showChooseMarker(bean);


        // The detail bubble gets zIndex 1, while normal markers get layer minus 20; for example, a
        // layer of 5 gives -15.
        MarkerOptions markerOptions = new MarkerOptions().draggable(false).setFlat(true)
                .position(latLng).zIndex(1.0f)
                .icon(BitmapDescriptorFactory.fromView(chargeStationMarkerBubble));


        mClickMarkerBub.setMarkerOptions(markerOptions);

        HHLog.e("mapdbg", bean.getStationId());

        Animation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f);//创建一个ScaleAnimation
        scaleAnimation.setInterpolator(new BounceInterpolator());//设置动画Interpolator
        scaleAnimation.setDuration(400);//设置动画时间
        mClickMarkerBub.setAnimation(scaleAnimation);
        mClickMarkerBub.startAnimation();
    }


    /**
     * 地图稳定显示状态
     */
    //用于处理，地图稳定状态问题
    private int mMapStatus = -1;//-1为初始化，0稳定，1动态

    /**
     * Redraws the detail marker with its normal icon and layer-based zIndex, then clears
     * mClickMarkerBub and mLastClickStationId so the same station can be tapped again. If the
     * marker has no object, nothing changes.
     */
    public void showNormalBub() {
        if (mClickMarkerBub != null) {
            if (mClickMarkerBub.getObject() != null) {
                ChargeStationListResponse bean = (ChargeStationListResponse) mClickMarkerBub.getObject();

                BubbleMarkerView chargeStationMarkerBubble = new BubbleMarkerView(mContext);
                chargeStationMarkerBubble.initData(bean);
                LatLng latLng = new LatLng(bean.getLat(), bean.getLng());

                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .zIndex((getTransitionZIndex(ParseUtil.parseFloat(bean.getLayer(), 0f))))
                        .setFlat(true)
                        .icon(BitmapDescriptorFactory.fromView(chargeStationMarkerBubble));
                mClickMarkerBub.setMarkerOptions(markerOptions);

                HHLog.e("<<<", "设置完成===" + mClickMarkerBub.getZIndex());

                mClickMarkerBub = null;
                mLastClickStationId = null;
            }
        }


    }


    /**
     * 清除所有marker
     */
    private void clearAllMarker() {
        if (aMap == null) {
            return;
        }
        if (mCurrentMarkers == null) {
            return;
        }
        HHLog.e("mapdbg", "清除所有marker");
        for (Marker aMarker : mCurrentMarkers) {
            aMarker.remove();
        }

    }


    /**
     * The host must forward its saved-state call here for the map view to keep its state.
     */
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Inflates the layout and seeds the start position from the preferences that saveLastLatLng
     * writes. A parse failure, or a stored value of exactly 0, falls back to fixed default
     * coordinates; for example, a saved latitude of 0 is replaced by the default latitude. The
     * same point becomes the bubble manager's previous centre, so the first reload decision has a
     * baseline.
     */
    private void initView() {
        mMapHttpUtils = new MapHttpUtils(mContext);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_map_gaode, this);
        mCheckNumberTv = view.findViewById(R.id.tv_check_number);
        mCenterMarker = view.findViewById(R.id.iv_center_marker);


        //纬度
        double lat = 0;
        double lon = 0;
        try {
            lat = HHAnyExtKt.parseDouble(SharedPreferenceUtils.getString("key_lat", String.valueOf(39.908948)));
            lon = HHAnyExtKt.parseDouble(SharedPreferenceUtils.getString("key_lon", String.valueOf(116.397484)));
        } catch (Exception e) {
            // 解析失败时使用默认坐标
        }

        mCurrentLat = lat == 0 ? 39.908948 : lat;
        mCurrentLon = lon == 0 ? 116.397484 : lon;

        mMarkerCenterLat = mCurrentLat;
        mMarkerCenterLon = mCurrentLon;


        ChargeStationBubbleManagerV2.build().setMarkerPreviousLat(mCurrentLat);
        ChargeStationBubbleManagerV2.build().setMarkerPreviousLon(mCurrentLon);


        mCurrentLatLng = new LatLng(mCurrentLat, mCurrentLon);


    }

    /**
     * Stores a pending detail request; it is served at the end of the next camera animation or
     * data load, whichever comes first.
     */
    public void setShowStationDetailId(String stationId, boolean isNeedShowMarkerDetail) {
        mShowDetailStationId = stationId;
        this.isNeedShowMarkerDetail = isNeedShowMarkerDetail;


    }


    /**
     * Drops any pending detail request before animating back to the last device position, so the
     * animation's onFinish opens no detail screen.
     */
    public void resetLocation() {
        mMarkerCenterLat = mCurrentLat;
        mMarkerCenterLon = mCurrentLon;
        isNeedShowMarkerDetail = false;
        mShowDetailStationId = null;
        animationToCurrentLocation(mCurrentLatLng);
        mCenterMarker.setVisibility(GONE);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called just before getData, so the baseline stored in the manager matches the centre being
     * requested.
     */
    private void updateCenterToTopRightDistance() {

        //1、更新上次请求的中心点经纬度
        ChargeStationBubbleManagerV2.build().setMarkerPreviousLat(mMarkerCenterLat);
        ChargeStationBubbleManagerV2.build().setMarkerPreviousLon(mMarkerCenterLon);

        //2、更新屏幕中心经纬度距离右上经纬度距离
        ChargeStationBubbleManagerV2.build().setMapScreenDistance(mNorthEastLatLng);

    }

    /**
     * Reloads stations for the current centre and filters; it first removes the markers and
     * cancels any batch still being built.
     */
    public void getMapStationListFromFilter() {
        stopDrawableBubble();

        getData();
    }


    /**
     * Clears mIsClickSelf as soon as the request goes out, because that flag only feeds the reload
     * decision already made. A non-empty response replaces the station list and starts building
     * markers; an empty one adds no markers and only serves a pending detail request.
     */
    private void getData() {
        mIsClickSelf = false;
        mMapHttpUtils.getMapChargeListData(getSelectBean());
        mMapHttpUtils.setMapChargeListImpl(new MapHttpUtils.MapChargeListImpl() {
            @Override
            public void onMapChargeListImpl(List<ChargeStationListResponse> stationList) {
                isFirstLoadData = false;
                if (stationList != null && stationList.size() > 0) {
                    HHLog.e("***", "获取到数据" + System.currentTimeMillis());
                    HHLog.e("chargeapp", "拿到数据：" + DateUtils.getCurrentTimeString() + "," + stationList.size());
                    mCurrentChargeListResponseStationList.clear();
                    mCurrentChargeListResponseStationList.addAll(stationList);
                    // Passes a copy, so the background build does not see the list being cleared
                    // by a later response.
                    getMarkerOptionList(new ArrayList<>(mCurrentChargeListResponseStationList));
                } else {
                    HHLog.e("chargeapp", "拿到数据为0：" + DateUtils.getCurrentTimeString());
                    //其他方式选择电站，设置状态
                    if (isNeedShowMarkerDetail) {
                        showStationDetail();
                        isNeedShowMarkerDetail = false;
                    }
                }

            }
        });


    }


    /**
     * Builds the search request from the current centre, the distance derived from the zoom and
     * the user's filters; the upper-right corner is sent only after the first camera settle has
     * set it.
     */
    public SearchMapRequest getSelectBean() {
        SearchMapRequest map = new SearchMapRequest();

        if (mNorthEastLatLng != null) {
            map.setUpperRightCornerLat(HHAnyExtKt.parseString(mNorthEastLatLng.latitude));
            map.setUpperRightCornerLng(HHAnyExtKt.parseString(mNorthEastLatLng.longitude));
        }

        map.setMapZoomRatio(HHAnyExtKt.parseString(DataUtils.zoomToDistance(mCurrentZoom)));
        map.setSearchConditionList(ChargeScreenManager.build().getUserSelectedData());
        map.setLat(mMarkerCenterLat);
        map.setLng(mMarkerCenterLon);

        map.setDistance(DataUtils.zoomToDistance(mCurrentZoom));

        HHLog.e("chargeapp", "getSelectBean()=" + map.toString());

        return map;
    }


    private void getMarkerOptionList(List<ChargeStationListResponse> list) {
        long start = System.currentTimeMillis();
        // Builds the MarkerOptions, including rendering each bubble view to an icon, on an io
        // thread and adds them to the map on the main thread. An empty list emits nothing, so it
        // adds no markers and serves no pending detail.
        mDisposable = Observable.create((ObservableOnSubscribe<List<MarkerOptions>>) emitter -> {

            List<MarkerOptions> markerOptionsList = new ArrayList<>();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (ChargeStationListResponse bean : list) {
                markerOptionsList.add(getMarkerOptions(bean));
            }

            emitter.onNext(markerOptionsList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(markerOptionsList -> {
                    mCurrentMarkers = aMap.addMarkers((ArrayList<MarkerOptions>) markerOptionsList, false);
                    // Station objects are attached by index only when the map returned one marker
                    // per option; otherwise the markers carry no object, so taps and getMarker
                    // ignore them.
                    if (mCurrentMarkers.size() == list.size()) {
                        for (int i = 0; i < mCurrentMarkers.size(); i++) {
                            if (mCurrentMarkers.get(i) != null) {
                                mCurrentMarkers.get(i).setObject(list.get(i));
                            }
                        }
                    }
                    HHLog.e("mapdbg", "添加marker时间===" + (System.currentTimeMillis() - start));

                    // Pending requests are served only once markers exist: a detail screen through
                    // isNeedShowMarkerDetail, and the detail bubble plus card through
                    // isNeedShowBubDetail after a self-operated cluster tap.
                    if (!TextUtils.isEmpty(mShowDetailStationId)) {
                        if (isNeedShowMarkerDetail) {
                            showStationDetail();
                            isNeedShowMarkerDetail = false;
                        }

                        if (isNeedShowBubDetail) {
                            showBubDetail();
                            mapShowRecommendCard(true);
                            isNeedShowBubDetail = false;
                        }
                    }


                }, throwable -> {

                    HHLog.e(TAG, "数据处理错误error: " + throwable);
                    throwable.printStackTrace();
                });
        disposable.add(mDisposable);
    }

    /**
     * Normal-state options: the bubble view in its initData form, placed at the station and
     * layered by getTransitionZIndex of the parsed layer.
     */
    private MarkerOptions getMarkerOptions(ChargeStationListResponse bean) {
        LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
        BubbleMarkerView chargeStationMarkerBubble = new BubbleMarkerView(mContext);
        chargeStationMarkerBubble.initData(bean);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .zIndex(getTransitionZIndex(ParseUtil.parseFloat(bean.getLayer(), 0f)))
                .icon(BitmapDescriptorFactory.fromView(chargeStationMarkerBubble));


        return markerOptions;
    }


    /**
     * 停止气泡绘制线程上的数据
     */
    private void stopDrawableBubble() {
        clearAllMarker();

        if (disposable != null) {
            disposable.clear();
        }
    }


    /**
     * 导航popup
     *
     * @param endLat       目的地 lat
     * @param endLon       目的地 lon
     * @param endAddress   终点地址
     * @param isShowToCars 是否显示发送到车按钮
     */
    public void showNavigationPopupWindow(double endLat, double endLon, String endAddress, boolean isShowToCars) {
        // Works as a toggle: if the dialog is showing, it is dismissed and the new destination is
        // ignored; otherwise a fresh dialog is built from the last device position to the given
        // destination.
        if (mNavigationMapDialog != null && mNavigationMapDialog.isShowing()) {
            mNavigationMapDialog.dismiss();
        } else {
            mNavigationMapDialog = new NavigationMapDialog(mContext);
            /// 是否显示send-to-车按钮
            mNavigationMapDialog.showSendToCar(isShowToCars, endAddress);


            mNavigationMapDialog.initNavigationInfo(mCurrentLat, mCurrentLon, "我的位置", endLat, endLon, endAddress);
            mNavigationMapDialog.show();
        }
    }

    /**
     * 销毁导航popup
     */
    public void destroyNavigationPopupWindow() {
        if (mNavigationMapDialog != null) {
            mNavigationMapDialog.dismiss();
        }
    }

    /**
     * Snapshot of the location, centre, address and zoom for the host; the corners are included
     * only after the first camera settle.
     */
    public CoordinateMapBean getCoordinateMap() {
        CoordinateMapBean mapBean = new CoordinateMapBean();
        mapBean.setCurrentLat(mCurrentLat);
        mapBean.setCurrentLon(mCurrentLon);
        mapBean.setCurrentCity(mCurrentCity);
        mapBean.setMarkerCenterLat(mMarkerCenterLat);
        mapBean.setMarkerCenterLon(mMarkerCenterLon);
        mapBean.setMarkerCenterAddress(mMarkerCenterAddress);
        mapBean.setZoom(mCurrentZoom);

        mapBean.setDistance(DataUtils.zoomToDistance(mCurrentZoom));
        if (mNorthEastLatLng != null) {
            mapBean.setNortheastLatLng(new HHLatLng(mNorthEastLatLng.latitude, mNorthEastLatLng.longitude));
        }
        if (mSouthWestLatLng != null) {
            mapBean.setSouthwestLatLng(new HHLatLng(mSouthWestLatLng.latitude, mSouthWestLatLng.longitude));
        }
        return mapBean;
    }

    /**
     * 直接改变地图中心点缓存
     *
     * @param centerLat 地图中心 lat
     * @param centerLon 地图中心 lon
     */
    public void setCoordinateMap(double centerLat, double centerLon) {
        // Changes only the cached centre; the camera does not move, and the next camera settle
        // overwrites these values.
        mMarkerCenterLat = centerLat;
        mMarkerCenterLon = centerLon;
    }


    /**
     * mark点击推荐电站卡片回调
     *
     * @param isShow true表示显示卡片，false表示需隐藏卡片
     */
    public void mapShowRecommendCard(boolean isShow) {
        // The event always carries mShowDetailStationId, which may be null.
        BubbleClickEvent bubbleClickEvent = new BubbleClickEvent();
        bubbleClickEvent.setShowRecommend(isShow);
        bubbleClickEvent.setStationId(mShowDetailStationId);
        if (mHomeMapViewListener != null) {
            mHomeMapViewListener.onRecommendCardCallback(bubbleClickEvent);
        }
    }


    /**
     * Writes the last device position as strings; initView reads them back the next time the view
     * is constructed.
     */
    public void saveLastLatLng() {
        SharedPreferenceUtils.put("key_lat", String.valueOf(mCurrentLat));
        SharedPreferenceUtils.put("key_lon", String.valueOf(mCurrentLon));
    }

    /**
     * Tears down the dialog, the shared bubble manager, the location client and any pending marker
     * builds, and only then destroys the map view.
     */
    public void onDestroyMap() {
        destroyNavigationPopupWindow();
        ChargeStationBubbleManagerV2.build().destroy();
        deactivate();
        disposable.clear();
        mapView.onDestroy();
        mListener = null;
    }

    /**
     * restartLocation only restarts an existing client; before the first activate there is nothing
     * to start.
     */
    public void onResume() {
        mapView.onResume();
        restartLocation();
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Pauses location on stop, while onPause pauses the map view itself.
     */
    public void onStop() {
        stopLocation();
    }

    /**
     * Reports the page view with the centre point and zoom; without a fix it sends the cached
     * device position and an empty description. Points are written longitude first, so lon 120.5
     * and lat 30.2 give 120.5,30.2.
     */
    private void trackerMapPage(AMapLocation aMapLocation) {


        HHLog.d("是否是主线程 = " + (Looper.getMainLooper() == Looper.myLooper()));

        String markerpoint = mMarkerCenterLon + "," + mMarkerCenterLat;
        int zoomlevel = this.mCurrentZoom;
        String locationpoint;
        String locationdes;
        if (aMapLocation == null) {
            locationpoint = mCurrentLon + "," + mCurrentLat;
            locationdes = "";
        } else {
            locationpoint = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
            locationdes = aMapLocation.getAddress();

            HHLog.e("mapdbg", "地址===" + locationdes);
        }


        TrackerUtils.trackerMapPage(locationpoint, markerpoint, locationdes, zoomlevel);
    }


    /**
     * Uses the same longitude-first format for the device, centre and station points; markerdes is
     * null until the first geocode result arrives.
     */
    private void trackerMapBubbleClick(String stationId, double lat, double lng) {
        String locationpoint = mCurrentLon + "," + mCurrentLat;
        String markerpoint = mMarkerCenterLon + "," + mMarkerCenterLat;
        String markerdes = mMarkerCenterAddress;
        int zoomlevel = mCurrentZoom;
        String stationArea = lng + "," + lat;
        TrackerUtils.trackerMapBubbleClick(locationpoint, markerpoint, markerdes, zoomlevel, stationId, stationArea);
    }

    /**
     * Called right after onCameraChangeFinish updates the centre fields, so the map-move point and
     * the marker point carry the same coordinates.
     */
    private void trackerMapMoveClick(double mapMoveLat, double mapMoveLon) {
        String locationpoint = mCurrentLon + "," + mCurrentLat;
        String mapMoveanalysis = mapMoveLon + "," + mapMoveLat;
        String markerpoint = mMarkerCenterLon + "," + mMarkerCenterLat;
        String markerdes = mMarkerCenterAddress;
        int zoomlevel = mCurrentZoom;
        TrackerUtils.trackerMapMoveClick(locationpoint, mapMoveanalysis, markerpoint, markerdes, zoomlevel);
    }


    /**
     * True from a self-operated cluster tap until getData sends the next request; it is passed
     * into the manager's reload decision.
     */
    private boolean mIsClickSelf;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * True while a marker is in detail state.
     */
    public boolean isNeedShowCard() {
        return mClickMarkerBub != null;
    }


    /**
     * Created hidden in onMapLoaded; shown while the map is dragged and hidden when a station is
     * selected.
     */
    private Marker mCenterLocationMarker;

    /**
     * 创建marker圆心点
     */
    private void createMarkerCenter() {
        // Pinning the marker by screen pixels keeps it at the view centre while the map moves
        // beneath it; it is hidden, drawn on top and not clickable.
        LatLng target = aMap.getCameraPosition().target;
        Point screenLocation = aMap.getProjection().toScreenLocation(target);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_center_location_marker);
        Bitmap scaleBitmap = BitmapUtils.zoomImg(bitmap, DensityUtils.dp2px(mContext, 46), DensityUtils.dp2px(mContext, 46));
        MarkerOptions options = new MarkerOptions()
                .position(target)
                .icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap))
                .visible(false);
        mCenterLocationMarker = aMap.addMarker(options);
        mCenterLocationMarker.setPositionByPixels(screenLocation.x, screenLocation.y);
        mCenterLocationMarker.setToTop();
        mCenterLocationMarker.setClickable(false);//设置marker为不可点击状态
    }

    private String getCheckNumber() {
        // Uses the approval number from the map and falls back to a fixed text when the map
        // returns none.
        String approvalNumber = aMap.getMapContentApprovalNumber();
        return TextUtils.isEmpty(approvalNumber) ? "审图号：GS(2019)6378号 | GS(2020)2189号" : "审图号：" + approvalNumber;
    }

    private void showStationDetail() {
        // Opens the detail screen only when the view's context is HomeMapActivity; in any other
        // context the request is dropped, and callers still clear their pending flag.
        if (getContext() instanceof HomeMapActivity) {
            HomeMapActivity activity = (HomeMapActivity) getContext();
            CardClickBean bean = new CardClickBean();
            bean.type = 0;
            bean.stationId = mShowDetailStationId;
            activity.showStationDetail(bean);
        }
    }

    public void setHomeMapViewListener(HomeMapViewListener homeMapViewListener) {
        this.mHomeMapViewListener = homeMapViewListener;
    }

    /**
     * 打印地图比例尺（每像素对应的米数）
     */
    private void setMapDistance() {
        float scalePerPixel = aMap.getScalePerPixel();
        HHLog.e("mapdbg", "比例尺===" + scalePerPixel);
    }

    private GeocodeSearch mGeocoderSearch;

    /**
     * 根据经纬度获取地址
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void getAddress(double lat, double lon) {
        // Queries a 200 m radius around the point in the AMap coordinate system; the result
        // arrives in the listener set up in initGaodeMap.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        HHLog.e("<<<", "getAddress");
        if (mGeocoderSearch != null) {
            mGeocoderSearch.getFromLocationAsyn(query);
        }

    }

    /**
     * Zoom at the previous camera settle; the reload decision compares it with mCurrentZoom, and
     * it is updated right after that decision.
     */
    private int mLastZoom = 15;

    /**
     * 将站点图层值转换为marker的zIndex
     */
    private float getTransitionZIndex(float zIndex) {
        // Shifts the layer down by 20, so layer 3 gives zIndex -17; for layers below 21 this keeps
        // normal markers under the detail bubble's zIndex 1.
        return zIndex - 20;
    }

    public void enableMapControl(boolean isEnableMapControl) {
    }
}
