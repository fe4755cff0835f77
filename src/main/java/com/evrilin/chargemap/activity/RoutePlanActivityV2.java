/*
 * Plans an electric-vehicle charging route on an AMap map and shows the result. The user fills a
 * start and an end point from a search screen, from the current location, or by swapping the two.
 * goToRoutePlan and getRoutePlanInfo then request plans, and a successful response flows into
 * onRoutePlanDataSuccess and updateMapView, which draw the chosen plan's polyline, start/end
 * markers and station markers and fill a bottom sheet with the alternative plans and the stations
 * of the selected one. Results from the presenter (plan detail, start battery, station bubble
 * data) return through the RoutePlanContract.View callbacks. Everything is coordinated through
 * shared fields: start/end coordinates where 0 means unset, the last location fix, the marker
 * lists rebuilt on every redraw, the current zoom and the selected plan index.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.RouteDetailAdapter;
import com.evrilin.chargemap.bean.RoutePlanDetailBean;
import com.evrilin.chargemap.bean.StartElectricQuantityBean;
import com.evrilin.chargemap.bean.StationMarkerData;
import com.evrilin.chargemap.bean.request.RoutePlanRequest;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.callback.HHAMapGestureListener;
import com.evrilin.chargemap.contract.RoutePlanContract;
import com.evrilin.chargemap.dialog.RoutePlanGuideDialog;
import com.evrilin.chargemap.dialog.StationDetailDialog;
import com.evrilin.chargemap.manage.ChargeStationBubbleManagerV2;
import com.evrilin.chargemap.manage.HHChargeApi;
import com.evrilin.chargemap.model.RoutePlanModel;
import com.evrilin.chargemap.presenter.RoutePlanPresenter;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.NewChargeStationDetailView;
import com.evrilin.chargemap.view.RoutePlanBubbleMarker;
import com.evrilin.chargemap.view.RoutePlanChargeDetailInfoWindowView;
import com.evrilin.chargemap.view.RoutePlanView;
import com.evrilin.common.dialog.NavigationMapDialog;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.BitmapUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.GaodeMapUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.ClearEditText;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ParseUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the map's LocationSource: enabling the location layer in initLocationGaode makes
 * AMap call activate, and the fixes handed to mListener move the blue location dot.
 */
public class RoutePlanActivityV2 extends BaseMvpActivity<RoutePlanPresenter> implements View.OnClickListener, RoutePlanContract.View, LocationSource {
    private AMap aMap;
    private MapView mMapView;

    private TextView mCheckNumberTv, mRoutePlanTitleTv;
    /**
     * 充电次数
     */
    private TextView mChargeCountsTv;
    /**
     * 充电时间
     */
    private TextView mChargeTimeTv;
    private ImageView mIvBack, mIvChange, mIvSetting;
    private RouteDetailAdapter mRouteDetailAdapter;
    /** 顶部包含输入框的view */
    private LinearLayout mLlOperating;
    /** 我的位置操作 */
    private LinearLayout mLlLocation;
    /** 收藏操作 */
    private LinearLayout mLlCollect;
    /** 地图选点操作 */
    private LinearLayout mLlSelectPoint;
    /** 偏好设置操作 */
    private LinearLayout mLlPreference;
    /** 路线规划底部弹起面板 */
    private FrameLayout mLlRoutePlan;

    private ClearEditText mViewInputStart, mViewInputEnd;
    /**
     * Built once in initBitMap and recycled in onDestroy; the two station icons are drawn at 12dp
     * and the arrow is the polyline texture.
     */
    private BitmapDescriptor mBitmapRoutePlanArrow, mBitmapExcellentStation, mBitmapPrepareStation;
    private BitmapDescriptor mBitmapRoutePlanStart, mBitmapRoutePlanEnd, mBitmapRoutePlanStationDetail;

    private RoutePlanView mRoutePlanView;
    /** 路线规划导航按钮布局 */
    private RelativeLayout mRlRoutePlanNavigation;
    private TextView mBtnRoutePlanNavigation;
    private LinearLayout mBottomSheetDetail;

    /**
     * Rebound by initBottomSheet to whichever sheet was shown last, so showBottomSheetBehavior
     * acts on that sheet only.
     */
    private BottomSheetBehavior behavior;

    private RoutePlanModel mRoutePlanModel = new RoutePlanModel();

    /**
     * The plan currently drawn on the map, set in updateMapView; the first point of its path is
     * the navigation start used by the detail navigation buttons.
     */
    private RoutePlanResponse.PlanResVoV20List mCurrentRoutePlanResponse;
    private ArrayList<Marker> mCurrentStationPoint;     //添加到地图上的充电站点marker集合
    private ArrayList<Marker> mCurrentStationDetail;    //添加到地图上的优质站点气泡marker集合
    /** 优质站点数据 */
    private List<RoutePlanResponse.StationsBean> mStationBubbles;

    /*******经纬度**************/
    /**
     * 当前经度/纬度
     */
    private double mCurrentLat = 39.908948, mCurrentLon = 116.397484;
    /**
     * 起点经纬度
     */
    private double mStartLat = 0, mStartLon = 0;
    /**
     * 终点经纬度
     */
    private double mEndLat = 0, mEndLon = 0;
    /**
     * Stays null until the first successful location fix; resetData animates the camera to it.
     */
    private LatLng mCurrentLocation;
    /*************************/
    private boolean isStartInput = false;
    private boolean isNeedSearchStartResult = true;
    private boolean isNeedSearchEndResult = true;
    /**
     * Guards the enter/exit animations of the input panel; it only becomes true when the enter
     * animation ends and false when the exit animation ends.
     */
    private boolean isShowSearchView = false;
    private boolean isOnPause = false;
    /**
     * Vehicle identifier sent with each route plan request.
     */
    private String vin = "LTEST000000000001";
    //当前城市
    private String mCurrentCity;

    /** 当前充电站详情显示 */
    private NewChargeStationDetailView mStationDetailView;
    /** 当前路线规划 */
    private RoutePlanResponse.PlanResVoV20List mPlanResVoV20List;
    /** 路线规划结果 */
    private RoutePlanResponse mRoutePlanResponses;

    /**
     * Plans of the latest response; cleared before each request, filled in onRoutePlanDataSuccess
     * and handed to mRoutePlanView, with index 0 marked as chosen.
     */
    private List<RoutePlanResponse.PlanResVoV20List> mRoutePlanResponseList = new ArrayList<>();

    /**
     * 充电桩浮窗
     */
    private BasePopupView mBasePopupView;
    /**
     * Created lazily on the first station tap and reused afterwards; mBasePopupView is the XPopup
     * wrapper that shows it.
     */
    private StationDetailDialog mPopupView;
    private boolean isShowDetailInfoWindow = false;

    /**
     * Created lazily, either when station detail arrives or when bubble data arrives first.
     */
    private RoutePlanChargeDetailInfoWindowView mChargeDetailInfoWindow;

    /**
     * 寻路范围
     */
    private long mDistance;
    /**
     * 地图东北角纬度
     */
    private String mNorthEastLat;
    /**
     * 地图东北角经度
     */
    private String mNorthEastLng;
    /** 优质充电桩标识 */
    private final String EXCELLENT_MARKER = "excellent_marker";

    @Override
    public int getContentView() {
        // Layout must contain every id looked up in initView, or the later field accesses fail.
        return R.layout.hhny_cm_activity_route_plan_v2;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy consent calls come before the MapView is created from the layout and used,
        // as the AMap SDK requires.
        privacyCompliance();
        mMapView = findViewById(R.id.map_view);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);

        // The map is available only after mMapView.onCreate, so initGaode and getCheckNumber must
        // come after it.
        aMap = mMapView.getMap();
        GaodeMapUtils.getInstance().setMapCustomStyleFile(this, aMap);
        initGaode();
        // mCheckNumberTv is assigned only in initView, so by this point initView must already have
        // run inside super.onCreate.
        mCheckNumberTv.setText(getCheckNumber());
    }

    private void privacyCompliance() {
        // Marks the privacy notice as shown and as containing the privacy terms, and the next call
        // records the user's consent.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy; onEventMainThread receives the posted
        // events.
        EventBus.getDefault().register(this);
        mCheckNumberTv = findViewById(R.id.tv_check_number);
        mChargeCountsTv = findViewById(R.id.tv_charge_counts);
        mChargeTimeTv = findViewById(R.id.tv_charge_time);
        mEqTv = findViewById(R.id.tv_eq);
        /* 规划详情Title */
        mRoutePlanTitleTv = findViewById(R.id.tv_route_detail_title);
        //start: 创建初始化界面控件
        ConstraintLayout clEqInfo = findViewById(R.id.cl_eq_info);
        mIvSetting = findViewById(R.id.iv_setting);
        mEqValueTv = findViewById(R.id.tv_electric_quantity_value);
        mSettingEqRl = findViewById(R.id.rl_setting_electric_quantity);
        // Posted so the log reads the row's top after layout, when the value is no longer 0.
        mSettingEqRl.post(new Runnable() {
            @Override
            public void run() {
                HHLog.e("RoutePlan", "height==" + mSettingEqRl.getTop());
            }
        });

        mIvBack = findViewById(R.id.iv_route_plan_back);
        mIvChange = findViewById(R.id.iv_route_plan_change);
        mViewInputStart = findViewById(R.id.et_search_start_input);
        mViewInputEnd = findViewById(R.id.et_search_end_input);
        mLlOperating = findViewById(R.id.ll_route_plan_operating);
        mLlLocation = findViewById(R.id.ll_location);
        mLlCollect = findViewById(R.id.ll_collect);
        mLlSelectPoint = findViewById(R.id.ll_select_point);
        mLlPreference = findViewById(R.id.ll_preference);
        mLlRoutePlan = findViewById(R.id.ll_bottom_sheet_route_plan_view);
        mRoutePlanView = findViewById(R.id.view_bottom_sheet_route_plan);
        mRlRoutePlanNavigation = findViewById(R.id.rl_route_plan_navigation);
        mBtnRoutePlanNavigation = findViewById(R.id.btn_route_plan_navigation);
        mBottomSheetDetail = findViewById(R.id.bottom_sheet_station_detail_lly);
        mStationDetailView = findViewById(R.id.bottom_sheet_station_detail_view);
        mStationDetailView.setCommentBtnGone();
        mMaskView = findViewById(R.id.view_mask);

        //radar渠道使用较小的圆角
        int radius = ChannelUtils.INSTANCE.isRadar() ? 4 : 8;
        // The eight values are x/y radius pairs starting at the top-left corner, so only the two
        // top corners are rounded and the bottom stays square.
        GradientDrawable bgDrawable = new DrawableUtils(this).setBackgroundColor(R.color.common_bg_color_f5)
                .setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}).build();
        mBottomSheetDetail.setBackground(bgDrawable);

        mLlBottomDetailNavigation = findViewById(R.id.station_detail_bottom_title);
        //content底部布局
        TextView btnNavigation = findViewById(R.id.station_detail_btn_navigation);
        TextView btnCharge = findViewById(R.id.station_detail_btn_charge);

        btnNavigation.setOnClickListener(this);
        btnCharge.setOnClickListener(this);
        mSettingEqRl.setOnClickListener(this);
        clEqInfo.setOnClickListener(this);
        // Having a click listener makes the sheet clickable, so taps on it are consumed here
        // instead of reaching the views below; the listener only records the click.
        mBottomSheetDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View llRouteDetailContainer = findViewById(R.id.ll_route_detail_container);
        llRouteDetailContainer.setBackground(new DrawableUtils(this).setCornerRadii(20f)
                .setBackgroundColor(R.color.hhny_cm_white).build());
        mNestSv = findViewById(R.id.nest_sc);
        mNestSv.setBackground(new DrawableUtils(this)
                .setCornerRadii(new float[]{20f, 20f, 20f, 20f, 0, 0, 0, 0})
                .setBackgroundColor(R.color.hhny_cm_white).build());

        mViewInputStart.setOnClickListener(this);
        mViewInputEnd.setOnClickListener(this);

        mEqUnitTv = findViewById(R.id.tv_eq_unit);
        //end:创建初始化界面控件

        //start：RecyclerView
        RecyclerView rvRouteDetail = findViewById(R.id.rv_route_detail);
        // Nested scrolling is off so the list scrolls together with the surrounding
        // NestedScrollView mNestSv rather than on its own.
        rvRouteDetail.setNestedScrollingEnabled(false);
        mRouteDetailAdapter = new RouteDetailAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvRouteDetail.setLayoutManager(llm);
        rvRouteDetail.setAdapter(mRouteDetailAdapter);
        // Rows without a station id (itemType 1) do nothing; rows with one open the station dialog
        // around the user's current position and send a click event carrying that station id.
        mRouteDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Bounds check guards against a click landing after the adapter data was cleared
                // by updateRoutePlanDetailRv.
                if (mRouteDetailAdapter == null || mRouteDetailAdapter.getData() == null || mRouteDetailAdapter.getData().size() <= position) {
                    return;
                }
                RoutePlanResponse.StationsBean stationsBean = mRouteDetailAdapter.getData().get(position);
                if (!TextUtils.isEmpty(stationsBean.getStationId())) {
                    showStationDetailDialog(mCurrentLat, mCurrentLon, stationsBean.getStationId());
                    HashMap<String, Object> params = new HashMap<>();
                    params.putAll(getTrackerCommonParams());
                    params.put("stationId", stationsBean.getStationId());
                    TrackerUtils.trackerNormalClick(params, "010806");
                }
            }
        });
        //end：RecyclerView

        //配置高度
        int[] wh = DensityUtils.getScreenWH(this);
        // Content width is the screen width minus 40dp of side margins; for example a 1080px
        // screen at density 3 gives 1080 - 120 = 960px.
        int contentWidth = wh[0] - DensityUtils.dp2px(this, 40);
        ViewGroup.LayoutParams layoutParams = mIvSetting.getLayoutParams();
        // Keeps the setting image at a 336:61 aspect ratio; with 960px of width the height is 960
        // * 61 / 336 = 174px after the int cast.
        layoutParams.height = (int) (contentWidth * 61 / 336f);
    }

    private void initGaode() {
        // Zoom limits come from the bubble manager so this map uses the same range.
        aMap.setMaxZoomLevel(ChargeStationBubbleManagerV2.build().getMaxZoom());
        aMap.setMinZoomLevel(ChargeStationBubbleManagerV2.build().getMinZoom());
        //设置定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The location icon is decoded and scaled to a 32dp square before becoming the marker
        // descriptor.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomImg(BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_map_my_location), DensityUtils.dp2px(this, 32), DensityUtils.dp2px(this, 32))));// 设置小蓝点的图标
        myLocationStyle.showMyLocation(true);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // The accuracy circle is fully transparent, so only the icon shows.
        aMap.setMyLocationStyle(myLocationStyle);

        //获取 UiSettings 类对象，控制地图上自带图标的显示。
        UiSettings uiSettings = aMap.getUiSettings();
        //true，显示默认的缩放按钮。false，隐藏默认的缩放按钮。
        uiSettings.setZoomControlsEnabled(false);
        // 设置地图默认的比例尺是否显示,默认无
        uiSettings.setScaleControlsEnabled(true);
        //是否允许手势旋转
        uiSettings.setRotateGesturesEnabled(false);
        //是否显示定位按钮。true，显示。false，隐藏定位按钮。
        uiSettings.setMyLocationButtonEnabled(false);
        // 是否支持所有倾斜手势
        uiSettings.setTiltGesturesEnabled(false);
        //定位监听
        initLocationGaode();
        //事件监听
        setListener();
    }

    /**
     * 设置定位蓝点
     */
    private void initLocationGaode() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 开启定位图层
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop whenever the activity is hidden; onResume restarts them only while
        // no fix has succeeded yet.
        stopLocation();
    }

    @Override
    public void initData() {
        //start:初始化值
        Intent intent = getIntent();
        // Extras from the caller seed the map position; the same defaults are used when an extra
        // is missing.
        mCurrentLat = intent.getDoubleExtra("key_lat", 39.908948);
        mCurrentLon = intent.getDoubleExtra("key_lon", 116.397484);
        mCurrentCity = intent.getStringExtra("key_city");
        // mDistance and the north-east corner values are not used for planning here; they are only
        // forwarded to the search screen.
        mDistance = intent.getLongExtra("key_distance", 0);
        mNorthEastLat = intent.getStringExtra("key_map_north_east_lat");
        mNorthEastLng = intent.getStringExtra("key_map_north_east_lng");
        // A fallback city name is used when the caller passes none, since the search screen
        // receives it in key_city.
        if (TextUtils.isEmpty(mCurrentCity)) {
            mCurrentCity = "杭州市";
        }
        // Focusing the end field sets isStartInput to false, so "my location" actions target the
        // end point first.
        mViewInputEnd.requestFocus();
        showSearchResultAnim();

        // Some SDK setups hide the collect and map-select entries.
        if (HHChargeApi.buildSdk().isHideView()) {
            //隐藏掉收藏和地图选点
            mLlCollect.setVisibility(View.GONE);
            mLlSelectPoint.setVisibility(View.GONE);
        }
        // The guide dialog appears while the stored guide state is still 0.
        getGuideState();
        // Marker descriptors must exist before any route is drawn, because drawing reads them
        // directly.
        initBitMap();
        // The answer arrives in getElectricQuantitySuccess.
        presenter.getElectricQuantity(this);
    }

    private void getGuideState() {
        int state = SharedPreferenceUtils.getInt("key_route_plan_guide", 0);
        if (state == 0) {
            showGuideDialog();
        }
    }

    /**
     * Decodes the marker images, scales each to a fixed dp size, wraps them in map descriptors and
     * recycles the scaled bitmaps; the start pin is 40x42dp, the end pin 51dp square.
     */
    private void initBitMap() {
        Bitmap routePlanStartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_route_plan_marker_start);
        Bitmap routePlanEndBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_route_plan_marker_end);
        Bitmap excellentStationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_excellent_station);
        Bitmap prepareStationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hhny_cm_ic_prepare_station);

        Bitmap startBitmap = BitmapUtils.zoomImg(routePlanStartBitmap, DensityUtils.dp2px(this, 40), DensityUtils.dp2px(this, 42));
        Bitmap endBitmap = BitmapUtils.zoomImg(routePlanEndBitmap, DensityUtils.dp2px(this, 51), DensityUtils.dp2px(this, 51));
        Bitmap excellentBitmap = BitmapUtils.zoomImg(excellentStationBitmap, DensityUtils.dp2px(this, 12), DensityUtils.dp2px(this, 12));
        Bitmap prepareBitmap = BitmapUtils.zoomImg(prepareStationBitmap, DensityUtils.dp2px(this, 12), DensityUtils.dp2px(this, 12));
        // Loaded from assets rather than resources; it is the repeating texture of the route
        // polyline.
        mBitmapRoutePlanArrow = BitmapDescriptorFactory.fromAsset("hhny_cm_ic_normelio_route_plan_arrow.png");
        mBitmapRoutePlanStart = BitmapDescriptorFactory.fromBitmap(startBitmap);
        mBitmapRoutePlanEnd = BitmapDescriptorFactory.fromBitmap(endBitmap);
        mBitmapExcellentStation = BitmapDescriptorFactory.fromBitmap(excellentBitmap);
        mBitmapPrepareStation = BitmapDescriptorFactory.fromBitmap(prepareBitmap);

        startBitmap.recycle();
        endBitmap.recycle();
        excellentBitmap.recycle();
        prepareBitmap.recycle();
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvChange.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlSelectPoint.setOnClickListener(this);
        mLlPreference.setOnClickListener(this);
        mBtnRoutePlanNavigation.setOnClickListener(this);

        // Tracks which field the user is editing through isStartInput; the clear icon shows only
        // while the field is focused and holds non-blank text.
        mViewInputStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isStartInput = true;
                    if (TextUtils.isEmpty(mViewInputStart.getText().toString().trim())) {
                        mViewInputStart.setClearIconVisible(false);
                    } else {
                        mViewInputStart.setClearIconVisible(true);
                    }
                } else {
                    isStartInput = false;
                    mViewInputStart.setClearIconVisible(false);
                }
            }
        });
        // Losing focus here leaves isStartInput unchanged, unlike the start field's listener.
        mViewInputEnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isStartInput = false;
                    if (TextUtils.isEmpty(mViewInputEnd.getText().toString().trim())) {
                        mViewInputEnd.setClearIconVisible(false);
                    } else {
                        mViewInputEnd.setClearIconVisible(true);
                    }
                } else {
                    mViewInputEnd.setClearIconVisible(false);
                }
            }
        });
        // Selecting another plan in the sheet redraws it: updateMapView first clears the map and
        // rebuilds the marker lists, so the bubble filter has to run after it.
        mRoutePlanView.setRoutePlanViewListener((data,position)->{
            updateMapView(data);
            updateRoutePlanDetailRv(position);
            //数据更新后刷新一次筛选
            showExcellentMarker(mCurrentZoom);
            //更新预计充电次数
            if (mRoutePlanResponses != null && mRoutePlanResponses.getPlanResVoV20List() != null &&
                    !mRoutePlanResponses.getPlanResVoV20List().isEmpty() && mRoutePlanResponses.getPlanResVoV20List().size() > position) {
                initHead(mRoutePlanResponses.getPlanResVoV20List().get(position));
                // The selected index changes only when it exists in the stored response; tracker
                // parameters and later events read it.
                mCurrentRoutePosition = position;
                TrackerUtils.trackerNormalClick(getTrackerCommonParams(), "010805");
            }
            //回弹到顶部
            mNestSv.scrollTo(0, 0);
        });

        // Drag tracking: onScroll refilters bubbles and, on the first scroll of a drag, saves the
        // map center; onMapStable saves the new center and reports the drag once.
        aMap.setAMapGestureListener(new HHAMapGestureListener() {
            @Override
            public void onScroll(float distanceX, float distanceY) {
                HHLog.e("<<<", "onScroll");
                //地图滑动
                showExcellentMarker(mCurrentZoom);
                // mMapDragStatus is 1 while a drag is in progress, so only the first scroll of a
                // drag captures the pre-drag center.
                if (mMapDragStatus != 1) {
                    mPreFocusLat = aMap.getCameraPosition().target.latitude;
                    mPreFocusLng = aMap.getCameraPosition().target.longitude;
                }
                mMapDragStatus = 1;
            }

            @Override
            public void onMapStable() {
                HHLog.e("<<<", "onMapStable");
                mFocusLat = aMap.getCameraPosition().target.latitude;
                mFocusLng = aMap.getCameraPosition().target.longitude;
                HHLog.e("RoutePlan", "onMapStatusChangeFinish");
                // Reports only stops that followed a drag, then resets the status so the next drag
                // captures a fresh start center.
                if (mMapDragStatus == 1) {
                    trackerDragMap();
                    mMapDragStatus = 0;
                }
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Zoom is updated on every camera step; it stays 0 until the first camera change,
                // which drawPolyLine checks.
                mCurrentZoom = position.zoom;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });

        // Returning true consumes every marker click, so the map's default info window and
        // recentering never run; markers without an attached object, such as start and end, are
        // ignored.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getObject() == null) {
                    return true;
                }
                // Every marker that carries an object got a StationMarkerData in updateMapMarker,
                // which makes this cast hold.
                StationMarkerData stationMarkerData = (StationMarkerData) marker.getObject();
                if (!TextUtils.isEmpty(stationMarkerData.stationId)) {
                    showStationDetailDialog(mCurrentLat, mCurrentLon, stationMarkerData.stationId);
                    HashMap<String, Object> params = new HashMap<>();
                    params.putAll(getTrackerCommonParams());
                    params.put("stationId", stationMarkerData.stationId);
                    TrackerUtils.trackerNormalClick(params, "010809");
                }
                return true;
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Once tiles are loaded, the camera moves to the position seeded from the intent
                // at zoom 15.
                animationToCurrentLocation(new LatLng(mCurrentLat, mCurrentLon));
            }
        });
    }

    /**
     * Thins the hidden-by-default bubble markers by zoom: below 6 only the first and last bubble
     * show, from 6 up to 7 also the middle one, and at 7 or more all of them; for example 5
     * bubbles at zoom 6.5 show indices 0, 2 and 4.
     */
    private void showExcellentMarker(float zoom) {
        // Nothing to filter before a route with preferred stations has been drawn.
        if (mStationBubbles == null || mStationBubbles.isEmpty()) {
            return;
        }
        if (mCurrentStationDetail == null || mCurrentStationDetail.isEmpty()) {
            return;
        }
        List<String> visibleStationList = new ArrayList<>();
        HHLog.e("RoutePlan", "mStationBubbles======" + mStationBubbles.size());
        if (zoom < 6.0f) {
            HHLog.e("RoutePlan", "zoom<5.0");
            visibleStationList.add(mStationBubbles.get(0).getStationId());
            visibleStationList.add(mStationBubbles.get(mStationBubbles.size() - 1).getStationId());
        } else if (zoom >= 6.0f && zoom < 7.0f) {
            HHLog.e("RoutePlan", "7.0>zoom>=6.0");
            visibleStationList.add(mStationBubbles.get(0).getStationId());
            // Integer division picks the middle index; with two bubbles (2 - 1) / 2 = 0, so the
            // middle entry repeats the first.
            int position = (mStationBubbles.size() - 1) / 2;
            HHLog.e("RoutePlan", "position====" + position);
            visibleStationList.add(mStationBubbles.get(position).getStationId());
            visibleStationList.add(mStationBubbles.get(mStationBubbles.size() - 1).getStationId());
        } else {
            HHLog.e("RoutePlan", "全都展示");
            for (RoutePlanResponse.StationsBean stationsBean : mStationBubbles) {
                visibleStationList.add(stationsBean.getStationId());
            }
        }
        // Matching is by station id, so every bubble marker sharing a selected id is shown; only
        // markers flagged excellent are touched.
        for (Marker marker : mCurrentStationDetail) {
            if (marker.getObject() == null) {
                continue;
            }
            StationMarkerData stationMarkerData = (StationMarkerData) marker.getObject();
            if (!stationMarkerData.isExcellent) {
                continue;
            }
            marker.setVisible(visibleStationList.contains(stationMarkerData.stationId));
        }
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns false, the click is only recorded and otherwise ignored.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Swaps the coordinates and the texts of the two fields, then replans only when both texts
        // are non-empty.
        if (id == R.id.iv_route_plan_change) {//点击切换按钮
            double temp = mStartLat;
            double tempLon = mStartLon;
            String index1Text = mViewInputStart.getText().toString().trim();
            String index2Text = mViewInputEnd.getText().toString().trim();

            mStartLat = mEndLat;
            mStartLon = mEndLon;
            mEndLat = temp;
            mEndLon = tempLon;

            isNeedSearchStartResult = false;
            isNeedSearchEndResult = false;
            mViewInputStart.setText(index2Text);
            mViewInputEnd.setText(index1Text);

            // Cursor goes to the end of the swapped end text.
            mViewInputEnd.setSelection(index1Text.length());
            if (!TextUtils.isEmpty(index1Text) && !TextUtils.isEmpty(index2Text)) {
                goToRoutePlan();
            }
        } else if (id == R.id.ll_preference) {
            startActivity(new Intent(this, PreferenceSetActivity.class));
        } else if (id == R.id.iv_route_plan_back) {//点击返回按钮
            finish();
        } else if (id == R.id.ll_location) {//点击置为“我的位置”
            myLocation();
        } else if (id == R.id.station_detail_btn_navigation) {//点击详情界面的导航图标
            if (mStationDetailView != null) {
                String startInfo = mViewInputStart.getText().toString().trim();
                List<RoutePlanResponse.PathBean> routePlanPath = mCurrentRoutePlanResponse.getPath();
                if (routePlanPath != null && routePlanPath.size() > 0) {
                    RoutePlanResponse.PathBean startInfoPathBean = routePlanPath.get(0);
                    double startLat = HHAnyExtKt.parseDouble(startInfoPathBean.getLat());
                    double startLng = HHAnyExtKt.parseDouble(startInfoPathBean.getLng());
                    ChargeStationDetailResponse detailBean = mStationDetailView.getDetailBean();
                    showNavigationPopupWindow(startLat, startLng, startInfo,
                            HHAnyExtKt.parseDouble(detailBean.getLat()),
                            HHAnyExtKt.parseDouble(detailBean.getLng()),
                            detailBean.getStationName(),
                            detailBean.isSend2CarFlag());
                }
            }
        } else if (id == R.id.et_search_start_input) {
            intentToSearchActivity(0);
        } else if (id == R.id.et_search_end_input) {
            intentToSearchActivity(1);
        } else if (id == R.id.rl_setting_electric_quantity || id == R.id.cl_eq_info) {
            TrackerUtils.normalClick(id == R.id.rl_setting_electric_quantity ? "010801" : "010803");
            startActivityForResult(new Intent(this, PreferenceSetActivity.class), 101);
            isRefreshEq = true;
        }
        // Click tracking runs after the handling for every id, including unmatched ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the search screen with request 100; inputType 0 targets the start and 1 the end, and
     * it comes back as route_plan_before_position so onActivityResult knows which field to fill.
     */
    private void intentToSearchActivity(int inputType) {
        Intent intent = new Intent(this, SearchMapActivity.class);
        intent.putExtra("key_lat", mCurrentLat);
        intent.putExtra("key_lon", mCurrentLon);
        intent.putExtra("key_city", mCurrentCity);
        intent.putExtra("key_distance", mDistance);
        intent.putExtra("key_start_name", mViewInputStart.getText().toString());
        intent.putExtra("key_end_name", mViewInputEnd.getText().toString());
        intent.putExtra("key_map_north_east_lat", HHAnyExtKt.parseString(mNorthEastLat));
        intent.putExtra("key_map_north_east_lng", HHAnyExtKt.parseString(mNorthEastLng));
        intent.putExtra("route_plan_before_position", inputType);
        intent.putExtra("search_from", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * Puts the current location into the field being edited; it quits silently if that field
     * already holds it and shows an error if the other field does, comparing the doubles exactly.
     */
    private void myLocation() {
        if (isStartInput) {
            if (mCurrentLat == mStartLat && mCurrentLon == mStartLon) {
                return;
            }
            if (mCurrentLat == mEndLat && mCurrentLon == mEndLon) {
                ToastManager.buildManager().showErrorToast("起点和终点不可相同");
                return;
            }
            mStartLat = mCurrentLat;
            mStartLon = mCurrentLon;
            isNeedSearchStartResult = false;
            mViewInputStart.setText("我的位置");
            // The label is four characters long, so the cursor lands at its end.
            mViewInputStart.setSelection(4);
        } else {
            if (mCurrentLat == mEndLat && mCurrentLon == mEndLon) {
                return;
            }
            if (mCurrentLat == mStartLat && mCurrentLon == mStartLon) {
                ToastManager.buildManager().showErrorToast("起点和终点不可相同");
                return;
            }
            mEndLat = mCurrentLat;
            mEndLon = mCurrentLon;
            isNeedSearchEndResult = false;
            mViewInputEnd.setText("我的位置");
            mViewInputEnd.setSelection(4);
        }
        // Requests a plan with a loading dialog once the field is filled.
        getRoutePlanInfo(true);
    }
    
    private void updateSearchInfo(double lat, double lon, String name) {
        if (isStartInput) {
            mStartLat = lat;
            mStartLon = lon;
            isNeedSearchStartResult = false;
            mViewInputStart.setText(name);
            mViewInputStart.setSelection(name.length());
        } else {
            mEndLat = lat;
            mEndLon = lon;
            isNeedSearchEndResult = false;
            mViewInputEnd.setText(name);
            mViewInputEnd.setSelection(name.length());
        }
        getRoutePlanInfo(true);
    }

    /**
     * Validates, clears the previous result, then requests plans: identical field texts are
     * rejected with a toast, and an exact 0 in any coordinate counts as unset and returns
     * silently, so a real coordinate of exactly 0 cannot be planned.
     */
    private void getRoutePlanInfo(boolean isLoading) {
        if (mViewInputStart.getText().toString().equals(mViewInputEnd.getText().toString())) {//起点和终点相同
            ToastManager.buildManager().showToast("起点和终点不可相同");
            return;
        }
        if (mStartLat == 0 || mStartLon == 0 || mEndLat == 0 || mEndLon == 0) {
            //经纬度缺失
            return;
        }
        // The map and the result lists are cleared before the request, so a failed request leaves
        // an empty map.
        resetData();
        mRoutePlanResponseList.clear();
        mRoutePlanResponses = null;
        mBottomSheetDetail.setVisibility(View.GONE);
        mLlBottomDetailNavigation.setVisibility(View.GONE);
        hideSearchResultAnim();
        if (isLoading) {
            showLoadingDialog(getString(R.string.route_plan_loading));
        }
        RoutePlanRequest request = new RoutePlanRequest();
        request.setOriginPoint(new RoutePlanRequest.OriginPoint(mStartLat, mStartLon, mViewInputStart.getText().toString()));
        request.setDestinationPoint(new RoutePlanRequest.OriginPoint(mEndLat, mEndLon, mViewInputEnd.getText().toString()));
        request.setVin(vin);
        mRoutePlanModel.requestRoutePlanData(this, request, new EnergyCallback<RoutePlanResponse>() {
            @Override
            public void onDone() {
                // onDone hides the loading dialog whether or not this call showed it.
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(RoutePlanResponse response) {
                // The start battery row is hidden while a result is shown and shown again on
                // failure.
                mSettingEqRl.setVisibility(View.GONE);
                if (response == null || response.getPlanResVoV20List() == null || response.getPlanResVoV20List().isEmpty()) {
                    ToastManager.buildManager().showErrorToast("暂无合适路径推荐");
                } else {
                    // Route detail (the station list per plan) is fetched separately by the
                    // response key and lands in getRoutePlanDetailSuccess.
                    presenter.getRoutePlanDetail(RoutePlanActivityV2.this, response.getKey());
                    mRoutePlanResponses = response;
                    onRoutePlanDataSuccess(response.getPlanResVoV20List());
                    trackerRoutePlan();
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                mSettingEqRl.setVisibility(View.VISIBLE);
                HHLog.e("RoutePlan", "failure===" + failure.getCode());
                // Failure code 1007 opens the retry dialog (type 0) and 53226 the acknowledge
                // dialog (type 1); any other failure code closes the sheets without a dialog.
                if ("1007".equals(failure.getCode())) {
                    showPlanFailDialog(0);
                } else if ("53226".equals(failure.getCode())) {
                    showPlanFailDialog(1);
                }
                mLlRoutePlan.setVisibility(View.GONE);
                mRlRoutePlanNavigation.setVisibility(View.GONE);
            }

            @Override
            public void onError(EnergyError error) {
                HHLog.e("RoutePlan", "error===" + error.getCode());
                ToastManager.buildManager().showErrorToast(error.getMessage());
                mLlRoutePlan.setVisibility(View.GONE);
                mRlRoutePlanNavigation.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Type 0 offers retry, which goes back through goToRoutePlan, and cancel; any other type shows
     * one acknowledge button with no negative button.
     */
    private void showPlanFailDialog(int type) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        String title;
        if (type == 0) {
            alertDialog.setPositive("重新规划");
            alertDialog.setNegative("取消规划");
            alertDialog.setNegative(((dialog, which) -> {
                dialog.dismiss();
            }));
            alertDialog.setPositive(((dialog, which) -> {
                goToRoutePlan();
                dialog.dismiss();
            }));
            title = "没有获取到对应的路线规划";
        } else {
            alertDialog.setNegative(false);
            alertDialog.setPositive("我知道了");
            alertDialog.setPositive(((dialog, which) -> {
                dialog.dismiss();
            }));
            title = "暂无合适路径推荐，请重新设置路线或偏好设置";
        }
        alertDialog.setTitle(title);
        alertDialog.show();
    }

    /**
     * Called only with a non-empty list: it appends the plans, collapses the route sheet to its
     * peek height, fills the plan switcher, shows the header for the first plan, marks it chosen
     * and draws it.
     */
    public void onRoutePlanDataSuccess(List<RoutePlanResponse.PlanResVoV20List> list) {
        //  展示结果
        mRoutePlanResponseList.addAll(list);
        mLlRoutePlan.setVisibility(View.VISIBLE);
        initBottomSheet(mLlRoutePlan);
        showBottomSheetBehavior(1);
        showBottomSheetRoutePlan();

        mRoutePlanView.setRoutePlanData(mRoutePlanResponseList);
        RoutePlanResponse.PlanResVoV20List bestRoutePlan = list.get(0);
        initHead(bestRoutePlan);
        mRoutePlanResponseList.get(0).setChoose(true);
        updateMapView(list.get(0));
    }

    /**
     * Reports the first plan of the response together with the user, origin and destination
     * positions, each as "lng,lat"; missing origin or destination data becomes an empty string.
     */
    private void trackerRoutePlan() {
        if (mRoutePlanResponses == null) {
            return;
        }
        String userLocation = mCurrentLon + "," + mCurrentLat;
        RoutePlanResponse.OriginPointInfo originPointInfo = mRoutePlanResponses.getOriginPointInfo();
        String originLocation = "";
        if (originPointInfo != null) {
            originLocation = originPointInfo.getLng() + "," + originPointInfo.getLat();
        }
        RoutePlanResponse.OriginPointInfo destinationPointInfo = mRoutePlanResponses.getDestinationPointInfo();
        String destinationLocation = "";
        if (destinationPointInfo != null) {
            destinationLocation = destinationPointInfo.getLng() + "," + destinationPointInfo.getLat();
        }
        String duration = "";
        long totalChargingTimes = 0;
        String totalChargingAmount = "";
        String distance = "";
        int planResCount = 0;
        List<RoutePlanResponse.PlanResVoV20List> planResVoV20List = mRoutePlanResponses.getPlanResVoV20List();
        if (planResVoV20List != null && !planResVoV20List.isEmpty() && planResVoV20List.get(0) != null) {
            RoutePlanResponse.PlanResVoV20List bestPlanRes = planResVoV20List.get(0);
            duration = "" + bestPlanRes.getDuration();
            totalChargingTimes = bestPlanRes.getChargeCount();
            totalChargingAmount = bestPlanRes.getChargeAmount();
            distance = "" + bestPlanRes.getDistance();
            planResCount = planResVoV20List.size();
        }
        TrackerUtils.trackerRoutePlan(userLocation, originLocation, destinationLocation, duration, distance,
                totalChargingTimes, totalChargingAmount, planResCount);
    }

    /**
     * Builds the header texts and colors the numbers; a plan needing no charging shows a fixed
     * sentence and hides the time line.
     */
    private void initHead(RoutePlanResponse.PlanResVoV20List item) {
        if (item.getChargeCount() != 0) {
            //充电次数等文字信息
            String chargeCount = "" + item.getChargeCount();
            String text = getString(R.string.hhny_chargemap_expected_to_charge_count, chargeCount);
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hhny_cm_c_t_not_pay));
            // The span covers the count's characters ending two characters before the end of the
            // formatted text; with a 10-character text and count "2" it colors index 7 up to 8,
            // which relies on the string resource placing two characters after the count.
            spannableString.setSpan(colorSpan, spannableString.length() - 1 - chargeCount.length() - 1, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mChargeCountsTv.setText(spannableString);

            String countTime = DataUtils.timeToString(item.getChargeTime(), false);
            double time = ParseUtil.parseDouble(item.getChargeAmount());
            // The amount is rounded half-up to two decimals, for example "30.456" becomes "30.46".
            String money = new BigDecimal(time).setScale(2, RoundingMode.HALF_UP).toString();
            text = getString(R.string.hhny_chargemap_expected_to_charge_time, countTime, money);
            spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hhny_cm_c_t_not_pay));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hhny_cm_c_t_not_pay));
            // The time is colored from index 5, which relies on the resource putting exactly five
            // characters before it; the money span colors the last money.length() + 1 characters.
            spannableString.setSpan(colorSpan1, 5, 5 + countTime.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan2, spannableString.length() - money.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mChargeTimeTv.setText(spannableString);
            mChargeTimeTv.setVisibility(View.VISIBLE);
        } else {
            mChargeCountsTv.setText(R.string.hhny_chargemap_current_route_do_not_need_to_charge);
            mChargeTimeTv.setText("");
            mChargeTimeTv.setVisibility(View.GONE);
        }
    }

    private void getChargeStationDetail(String stationId, Marker marker) {
        mRoutePlanModel.getStationDetail(this, stationId, new EnergyCallback<ChargeStationDetailResponse>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(ChargeStationDetailResponse response) {
                if (response == null) {
                    ToastManager.buildManager().showErrorToast("数据获取错误");
                } else {
                    onChargeStationDetailSuccess(response, marker);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    public void onChargeStationDetailSuccess(ChargeStationDetailResponse bean, Marker marker) {
        if (mChargeDetailInfoWindow == null) {
            mChargeDetailInfoWindow = new RoutePlanChargeDetailInfoWindowView(this);
        }
        mChargeDetailInfoWindow.setData(bean);
        presenter.getStationBubbleInfo(this, bean.getStationId(), mStartLat, mStartLon);
        double stationLat = HHAnyExtKt.parseDouble(bean.getLat());
        double stationLon = HHAnyExtKt.parseDouble(bean.getLng());
        //导航按钮弹出导航选择框
        mChargeDetailInfoWindow.setNavigationClickListener(new RoutePlanChargeDetailInfoWindowView.NavigationClickListener() {
            @Override
            public void onNavigation(ChargeStationDetailResponse bean) {
                String startInfo = mViewInputStart.getText().toString().trim();
                showNavigationPopupWindow(mStartLat, mStartLon, startInfo, stationLat, stationLon,
                        bean.getStationName(), bean.isSend2CarFlag());
            }
        });
        isShowDetailInfoWindow = true;
        initBottomSheet(mBottomSheetDetail);
        showBottomSheetStationDetail();
        //延迟展开详情面板
        mBottomSheetDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBottomSheetBehavior(2);
            }
        }, 100);
        mStationDetailView.resetDcAc();
        mStationDetailView.setStationDetailData(bean, mCurrentLat, mCurrentLon, bean.getStationName());
    }

    /**
     * Creates the station dialog and its listener once; each call only reloads data for the given
     * station, and the popup is shown when onStationSuccess reports the loaded detail.
     */
    private void showStationDetailDialog(double lat, double lon, String stationId) {
        if (mPopupView == null) {
            mPopupView = new StationDetailDialog(RoutePlanActivityV2.this, false);
            mPopupView.setDetailViewListener(new StationDetailDialog.DetailViewListener() {
                @Override
                public void onStationSuccess(ChargeStationDetailResponse entity) {
                    // The XPopup wrapper is built once around the same dialog and shown again on
                    // every later success.
                    if (mBasePopupView == null) {
                        mBasePopupView = new XPopup.Builder(RoutePlanActivityV2.this)
                                .moveUpToKeyboard(false)
                                .animationDuration(500)
                                .isThreeDrag(false) //是否开启三阶拖拽
                                .asCustom(mPopupView);
                    }
                    mBasePopupView.show();
                }

                @Override
                public void onNavigation(double lat, double lng, String searchName, String stationName, int fromPosition, boolean isPosition) {
                    String startInfo = mViewInputStart.getText().toString().trim();
                    // Navigation starts at the first path point of the plan currently drawn and
                    // ends at the station; with no path points nothing opens and no event is sent.
                    List<RoutePlanResponse.PathBean> routePlanPath = mCurrentRoutePlanResponse.getPath();
                    if (routePlanPath != null && routePlanPath.size() > 0) {
                        RoutePlanResponse.PathBean startInfoPathBean = routePlanPath.get(0);
                        double startLat = HHAnyExtKt.parseDouble(startInfoPathBean.getLat());
                        double startLng = HHAnyExtKt.parseDouble(startInfoPathBean.getLng());
                        showNavigationPopupWindow(startLat, startLng, startInfo, lat, lng, stationName, isPosition);
                        trackerNavigation(fromPosition, searchName);
                    }
                }
            });
        }
        mPopupView.getDetailData(stationId, lat, lon);
    }

    /**
     * Presenter callback for the station bubble request; both the detail view and the info window
     * get the data, creating the window first when it does not exist yet.
     */
    @Override
    public void onStationBubbleResult(StationBubbleResponse bubbleResponse) {
        if (bubbleResponse != null) {
            if (mStationDetailView != null) {
                mStationDetailView.showDynamic(bubbleResponse);
            }
            if (mChargeDetailInfoWindow != null) {
                mChargeDetailInfoWindow.showDynamic(bubbleResponse);
            } else {
                 mChargeDetailInfoWindow = new RoutePlanChargeDetailInfoWindowView(this);
                 mChargeDetailInfoWindow.showDynamic(bubbleResponse);
            }
        }
    }

    /**
     * Route detail for the current request; its plan list is read by the same index as the plans
     * shown in the switcher.
     */
    private RoutePlanDetailBean mRoutePlanDetail;

    @Override
    public void getRoutePlanDetailSuccess(RoutePlanDetailBean bean) {
        if (bean == null || bean.getPlanResVoV20List() == null || bean.getPlanResVoV20List().isEmpty()) {
            return;
        }
        mRoutePlanDetail = bean;
        // The first plan's stations fill the list until the user picks another plan.
        updateRoutePlanDetailRv(0);
    }

    /**
     * Refills the station list for one plan: the adapter is cleared first so stale rows vanish
     * even when no detail exists for that index.
     */
    private void updateRoutePlanDetailRv(int index) {
        mRouteDetailAdapter.clear();
        if (mRoutePlanDetail == null || mRoutePlanDetail.getPlanResVoV20List() == null) {
            return;
        }
        List<RoutePlanResponse.PlanResVoV20List> list = mRoutePlanDetail.getPlanResVoV20List();
        if (list.size() > index) {
            RoutePlanResponse.PlanResVoV20List routePlan = list.get(index);
            mPlanResVoV20List = list.get(index);
            if (routePlan != null) {
                List<RoutePlanResponse.StationsBean> stations = routePlan.getStations();
                if (stations == null || stations.isEmpty()) {
                    return;
                }
                // Rows without a station id become itemType 1 with locationStatus 0, the others
                // itemType 2 with status 1; the last row is then forced to status 2, so [A(id),
                // B(no id), C(id)] ends as types 2,1,2 and status 1,0,2.
                for (RoutePlanResponse.StationsBean station : stations) {
                    if (TextUtils.isEmpty(station.getStationId())) {
                        station.setItemType(1);
                        station.setLocationStatus(0);
                    } else {
                        station.setItemType(2);
                        station.setLocationStatus(1);
                    }
                }
                stations.get(stations.size() - 1).setLocationStatus(2);
                if (mRouteDetailAdapter != null) mRouteDetailAdapter.setList(stations);
            }
        }
        //动态设置padding
        mRoutePlanTitleTv.post(new Runnable() {
            @Override
            public void run() {
                int top = mRoutePlanTitleTv.getTop();
                int height = mRoutePlanTitleTv.getHeight();
                 int paddingTop = top + height + DensityUtils.dp2px(RoutePlanActivityV2.this, 22);
                 mNestSv.setPadding(0, paddingTop, 0, 0);
            }
        });
    }

    @Override
    public void getElectricQuantitySuccess(StartElectricQuantityBean bean) {
        // A missing or empty value shows 100% and hides the separate value and unit views.
        if (bean == null || TextUtils.isEmpty(bean.getRemainingPower())) {
            mEqValueTv.setVisibility(View.GONE);
            mEqUnitTv.setVisibility(View.GONE);
            //数据缺失就按照100展示
            mEqTv.setText("100%");
        } else {
            mStartEq = bean.getRemainingPower();
            mEqTv.setText(bean.getRemainingPower() + "%");
            mEqValueTv.setText(bean.getRemainingPower());
            mEqValueTv.setVisibility(View.VISIBLE);
            mEqUnitTv.setVisibility(View.VISIBLE);
            mEqTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraw order matters: resetData clears map and marker lists, station markers come next, the
     * polyline then fits the camera to the route (overriding the reset's move), and the start and
     * end markers are added last.
     */
    private void updateMapView(RoutePlanResponse.PlanResVoV20List planResVoV20List) {
        //删除地图上所有内容,定位到当前位置
        resetData();
        mCurrentRoutePlanResponse = planResVoV20List;
        //更新锚点marker
        updateMapMarker(planResVoV20List);
        //绘制路线
        drawPolyLine(planResVoV20List.getPath());
        //添加首尾marker
        drawStartAndEndPoint(planResVoV20List.getPath());
    }

    /**
     * Empties every marker list and the map; the true argument keeps the my-location layer, and
     * the camera then moves to the last fix.
     */
    private void resetData() {
        if (mStationBubbles != null) {
            mStationBubbles.clear();
        }
        if (mStationDetailOptions != null) {
            mStationDetailOptions.clear();
        }
        if (mStationPointOptions != null) {
            mStationPointOptions.clear();
        }
        if (mCurrentStationPoint != null) {
            mCurrentStationPoint.clear();
        }
        if (mCurrentStationDetail != null) {
            mCurrentStationDetail.clear();
        }
        aMap.clear(true);
        animationToCurrentLocation(mCurrentLocation);
    }

    /** 绘制起点和终点的Marker */
    private void drawStartAndEndPoint(List<RoutePlanResponse.PathBean> paths) {
        if (paths.isEmpty()) {
            return;
        }
        RoutePlanResponse.PathBean startPathBean = paths.get(0);
        double slat = HHAnyExtKt.parseDouble(startPathBean.getLat());
        double slon = HHAnyExtKt.parseDouble(startPathBean.getLng());
        aMap.addMarker(getMarkerOptions(slat, slon, 4, mBitmapRoutePlanStart));

        RoutePlanResponse.PathBean endPathBean = paths.get(paths.size() - 1);
        double elat = HHAnyExtKt.parseDouble(endPathBean.getLat());
        double elon = HHAnyExtKt.parseDouble(endPathBean.getLng());
        aMap.addMarker(getMarkerOptions(elat, elon, 4, mBitmapRoutePlanEnd));
    }

    /**
     * Centered anchor, visible by default.
     */
    private MarkerOptions getMarkerOptions(double lat, double lng, int zIndex, BitmapDescriptor bitmap) {
        LatLng start = new LatLng(lat, lng);
        return new MarkerOptions()
                .position(start)
                .zIndex(zIndex)
                .anchor(0.5f, 0.5f)
                .icon(bitmap);
    }

    /**
     * Variant with explicit anchor and initial visibility, used for the hidden bubble markers.
     */
    private MarkerOptions getMarkerOptions(double lat, double lng, int zIndex, float anchorX, float anchorY, boolean isVisible, BitmapDescriptor bitmap) {
        LatLng start = new LatLng(lat, lng);
        return new MarkerOptions()
                .position(start)
                .zIndex(zIndex)
                .visible(isVisible)
                .anchor(anchorX, anchorY)
                .icon(bitmap);
    }

    /**
     * Builds the polyline from the parsed path points and collects them into bounds so the camera
     * can fit the whole route.
     */
    private void drawPolyLine(List<RoutePlanResponse.PathBean> paths) {
        LatLngBounds.Builder latLngBuilder = LatLngBounds.builder();
        long startTime = System.currentTimeMillis();
        List<LatLng> latLngList = new ArrayList<>();
        for (int i=0; i<paths.size(); i++) {
            RoutePlanResponse.PathBean bean = paths.get(i);
            double lat = HHAnyExtKt.parseDouble(bean.getLat());
            double lng = HHAnyExtKt.parseDouble(bean.getLng());
            latLngList.add(new LatLng(lat, lng));
            latLngBuilder.include(new LatLng(lat, lng));
        }
        HHLog.e("RoutePlan", "添加点耗时===" + (System.currentTimeMillis() - startTime));
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(20);
        polylineOptions.addAll(latLngList);
        polylineOptions.zIndex(1);
        polylineOptions.setCustomTexture(mBitmapRoutePlanArrow);
        aMap.addPolyline(polylineOptions);
        LatLngBounds latLngBounds = latLngBuilder.build();
        // Padding in dp is left 100, right 100, top 200 and bottom 300, leaving room for the top
        // panel and the bottom sheet.
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(latLngBounds,
                DensityUtils.dp2px(RoutePlanActivityV2.this, 100),
                DensityUtils.dp2px(RoutePlanActivityV2.this, 100),
                DensityUtils.dp2px(RoutePlanActivityV2.this, 200),
                DensityUtils.dp2px(RoutePlanActivityV2.this, 300));
        aMap.animateCamera(update, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Bubbles are filtered after the fit only once a zoom has been recorded, because 0
                // would select the "first and last only" band.
                if (mCurrentZoom != 0) {
                    showExcellentMarker(mCurrentZoom);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Adds one dot marker per station and collects preferred stations into bubble options; primary
     * stations (backUpFlag 0) get the excellent icon at zIndex 2, backups the prepare icon at
     * zIndex 1.
     */
    private void updateMapMarker(RoutePlanResponse.PlanResVoV20List planResVoV20List) {
        if (planResVoV20List == null || planResVoV20List.getStations() == null || planResVoV20List.getStations().isEmpty()) {
            return;
        }
        List<RoutePlanResponse.StationsBean> stations = planResVoV20List.getStations();
        mStationBubbles = new ArrayList<>();
        RoutePlanResponse.StationsBean stationsBean;
        // mStationDetailOptions is not cleared here; it starts empty because updateMapView calls
        // resetData right before.
        mStationPointOptions.clear();
        if (stations.size() > 0) {
            double lat, lng;
            ArrayList<MarkerOptions> longLightOptions = new ArrayList<>();
            for (int j = 0; j < stations.size(); j++) {
                stationsBean = stations.get(j);
                if (stationsBean != null) {
                    lat = HHAnyExtKt.parseDouble(stationsBean.getLat());
                    lng = HHAnyExtKt.parseDouble(stationsBean.getLng());
                    longLightOptions.add(getMarkerOptions(lat, lng, stationsBean.getBackUpFlag() == 0 ? 2 : 1, stationsBean.getBackUpFlag() == 0 ? mBitmapExcellentStation : mBitmapPrepareStation));
                    Bundle extData = new Bundle();
                    extData.putString("key_station_id", stationsBean.getStationId());
                    HHLog.e("RoutePlan", "添加优质站点marker");
                    addExcellentStationMarker(stationsBean, extData, lat, lng);
                }
            }
            ArrayList<Marker> markerList;
            // The false argument keeps addMarkers from moving the camera, since drawPolyLine fits
            // it afterwards.
            markerList = aMap.addMarkers(longLightOptions, false);
            mCurrentStationPoint = markerList;
            // Markers get their station id only when counts match, which assumes index alignment;
            // a null station entry makes the marker list shorter, so no dot markers are tagged and
            // their clicks are ignored.
            if (mCurrentStationPoint != null && mCurrentStationPoint.size() == stations.size()) {
                for (int q = 0; q < stations.size(); q++) {
                    if (stations.get(q) == null || mCurrentStationPoint.get(q) == null) {
                        continue;
                    }
                    mCurrentStationPoint.get(q).setObject(new StationMarkerData(stations.get(q).getStationId()));
                }
            }

            markerList = aMap.addMarkers(mStationDetailOptions, false);
            // mStationBubbles and mStationDetailOptions are appended together in
            // addExcellentStationMarker, so the same index links a bubble marker to its station
            // and marks it as excellent.
            mCurrentStationDetail = markerList;
            if (mStationBubbles != null && mCurrentStationDetail != null && mCurrentStationDetail.size() == mStationBubbles.size()) {
                for (int q = 0; q < mStationBubbles.size(); q++) {
                    if (mStationBubbles.get(q) == null || mCurrentStationDetail.get(q) == null) {
                        continue;
                    }
                    mCurrentStationDetail.get(q).setObject(new StationMarkerData(mStationBubbles.get(q).getStationId(), true));
                }
            }
        }
    }

    /** 优质站点添加气泡marker配置 */
    private void addExcellentStationMarker(RoutePlanResponse.StationsBean stationsBean, Bundle extData, double lat, double lng) {
        // Only primary stations get a bubble: the view is rendered into a descriptor anchored at
        // (1,1), so its bottom-right corner sits on the station, and it starts hidden until
        // showExcellentMarker reveals it.
        RoutePlanBubbleMarker markerView = new RoutePlanBubbleMarker(this);
        if (stationsBean.getBackUpFlag() == 0) {
            markerView.setData(stationsBean);
            // The field keeps only the last rendered bubble, which onDestroy recycles.
            mBitmapRoutePlanStationDetail = BitmapDescriptorFactory.fromView(markerView);
            extData.putBoolean(EXCELLENT_MARKER, true);
            mStationDetailOptions.add(getMarkerOptions(lat, lng, 3, 1, 1, false, mBitmapRoutePlanStationDetail));
            mStationBubbles.add(stationsBean);
        }
    }

    /**
     * 出现搜索起点和终点的动画
     */
    private void showSearchResultAnim() {
        // Hides every sheet and slides the input panel in; the flag stays false until the
        // animation ends, so a second call before that replays it.
        if (isShowSearchView) {
            return;
        }
        //隐藏下拉菜单
        mLlRoutePlan.setVisibility(View.GONE);
        mRlRoutePlanNavigation.setVisibility(View.GONE);
        mBottomSheetDetail.setVisibility(View.GONE);
        mLlBottomDetailNavigation.setVisibility(View.GONE);
        //播放动画
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.common_bottom_enter);
        mLlOperating.startAnimation(showAnim);
        //动画执行完成后显示操作选择控件
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowSearchView = true;
                mLlOperating.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 隐藏搜索起点和终点动画
     */
    private void hideSearchResultAnim() {
        // Plays only while the panel counts as shown, and marks it hidden when the animation ends.
        if (isShowSearchView) {
            //播放动画
            Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.common_bottom_exit);
            mLlOperating.startAnimation(exitAnim);
            //动画执行完成后隐藏操作选择视图
            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowSearchView = false;
                    mLlOperating.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Any open navigation dialog is dismissed first, so one dialog is shown at a time.
     */
    public void showNavigationPopupWindow(double startLat, double startLng, String startInfo,
                                          double endLat, double endLng, String endInfo, boolean isPosition) {
        destroyNavigationPopupWindow();
        mNavigationMapDialog = new NavigationMapDialog(this);
        mNavigationMapDialog.showSendToCar(isPosition, endInfo);
        mNavigationMapDialog.initNavigationInfo(startLat, startLng, startInfo, endLat, endLng, endInfo);
        mNavigationMapDialog.show();
    }

    public void destroyNavigationPopupWindow() {
        if (mNavigationMapDialog != null && mNavigationMapDialog.isShowing()) {
            mNavigationMapDialog.dismiss();
        }
    }
    private NavigationMapDialog mNavigationMapDialog;

    /**
     * The start battery row is hidden while the guide is up and shown again from the dialog's
     * overridden dismiss.
     */
    public void showGuideDialog() {
        if (mRoutePlanGuideDialog == null) {
            mSettingEqRl.setVisibility(View.GONE);
            mRoutePlanGuideDialog = new RoutePlanGuideDialog(this) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    mSettingEqRl.setVisibility(View.VISIBLE);
                }
            };
        }
        if (!mRoutePlanGuideDialog.isShowing()) {
            mRoutePlanGuideDialog.show();
        }
    }

    public void destroyGuideDialog() {
        if (mRoutePlanGuideDialog != null && mRoutePlanGuideDialog.isShowing()) {
            mRoutePlanGuideDialog.dismiss();
        }
    }
    private RoutePlanGuideDialog mRoutePlanGuideDialog;

    /**
     * Binds behavior to the given sheet at a 300dp peek height, collapsed; the callback compares
     * against mBottomSheetDetail so mask handling applies to the station detail sheet only.
     */
    private void initBottomSheet(ViewGroup bottomSheet) {
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(DensityUtils.dp2px(this, 300));
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                HHLog.d("onStateChanged: " + newState);
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        enableMapControl(false);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        HHLog.e("RoutePlan", "onStateChanged===3");
                        trackerPullDialog();
                        enableMapControl(false);
                        if (bottomSheet == mBottomSheetDetail) {
                            //展开时遮罩拦截触摸事件
                            mMaskView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        enableMapControl(true);
                        if (bottomSheet == mBottomSheetDetail) {
                            mMaskView.setOnTouchListener(null);
                        }
                        break;
                    // Hiding the detail sheet also removes the touch blocker and tells the detail
                    // view's listener that the view closed.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        enableMapControl(true);
                        if (bottomSheet == mBottomSheetDetail) {
                            mMaskView.setOnTouchListener(null);
                            if (mStationDetailView != null && mStationDetailView.getDetailViewListener() != null) {
                                mStationDetailView.getDetailViewListener().onViewClose();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
                HHLog.w("onSlide: " + slideOffset);
                if (bottomSheet == mBottomSheetDetail) {
                    // The slide offset drives the mask alpha, so the mask fades in as the detail
                    // sheet rises.
                    mMaskView.setAlpha(slideOffset);
                }
            }
        });
    }

    private void showBottomSheetRoutePlan() {
        mStationDetailView.scrollToTop();
        mLlRoutePlan.setVisibility(View.VISIBLE);
        mBottomSheetDetail.setVisibility(View.GONE);
        mLlBottomDetailNavigation.setVisibility(View.GONE);
    }

    private void showBottomSheetStationDetail() {
        mBottomSheetDetail.setVisibility(View.VISIBLE);
        mLlBottomDetailNavigation.setVisibility(View.VISIBLE);
        mLlRoutePlan.setVisibility(View.GONE);
        mRlRoutePlanNavigation.setVisibility(View.GONE);
    }

    public void enableMapControl(boolean enabled) {

    }

    /**
     * Type 0 hides, 1 collapses and 2 expands the sheet last bound by initBottomSheet; other
     * values do nothing.
     */
    private void showBottomSheetBehavior(int type) {
        switch (type) {
            case 0:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                enableMapControl(true);
                break;
            case 1:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                enableMapControl(true);
                break;
            case 2:
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                enableMapControl(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        HHLog.e("RoutePlan", "onResume");
        // A battery refresh requested by the setting click or an event runs once on return.
        if (isRefreshEq) {
            presenter.getElectricQuantity(this);
            isRefreshEq = false;
        }
        //未定位成功时重新定位
        if (!hasLocation) {
            restartLocation();
        }
    }

    /**
     * Last zoom from the camera listener; 0 until the first camera change.
     */
    private float mCurrentZoom;
    private String mStartEq;
    /** 当前选择的路线 */
    private int mCurrentRoutePosition;

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Releases in order: marker descriptors, view listeners and the detail view's pending request,
     * the event bus, map overlays, the map view, then open dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmapRoutePlanArrow != null) {
            mBitmapRoutePlanArrow.recycle();
        }
        if (mBitmapRoutePlanStart != null) {
            mBitmapRoutePlanStart.recycle();
        }
        if (mBitmapRoutePlanEnd != null) {
            mBitmapRoutePlanEnd.recycle();
        }
        if (mBitmapExcellentStation != null) {
            mBitmapExcellentStation.recycle();
        }
        if (mBitmapPrepareStation != null) {
            mBitmapPrepareStation.recycle();
        }
        if (mBitmapRoutePlanStationDetail != null) {
            mBitmapRoutePlanStationDetail.recycle();
        }
        if (mStationDetailView != null) {
            mStationDetailView.setDetailViewListener(null);
            mStationDetailView.interruptHttp();
        }
        if (mChargeDetailInfoWindow != null) {
            mChargeDetailInfoWindow.setNavigationClickListener(null);
        }
        if (mRoutePlanView != null) {
            mRoutePlanView.setRoutePlanViewListener(null);
        }
        EventBus.getDefault().unregister(this);
        if (aMap != null) {
            aMap.clear();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        hideLoadingDialog();
        destroyNavigationPopupWindow();
        destroyGuideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result fills the side given by the returned position, falling back to the fixed
        // default coordinates when coordinates are missing; the replan runs even when no name came
        // back.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            double lat = data.getDoubleExtra("key_lat", 39.908948);
            double lon = data.getDoubleExtra("key_lon", 116.397484);
            String name = data.getStringExtra("key_search_address");
            int position = data.getIntExtra("route_plan_before_position", -1);
            if (!TextUtils.isEmpty(name) && position != -1) {
                if (position == 0) {
                    mStartLat = lat;
                    mStartLon = lon;
                    mViewInputStart.setText(name);
                } else {
                    mEndLat = lat;
                    mEndLon = lon;
                    mViewInputEnd.setText(name);
                }
            }
            goToRoutePlan();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Returning from preferences with RESULT_OK replans with the current inputs.
            goToRoutePlan();
        }
    }

    /**
     * Needs both field texts. When either holds the "my location" label and a location client
     * exists, a fresh fix is requested first and the location callback then sends the request; the
     * loading dialog shown here is closed by the request's onDone.
     */
    private void goToRoutePlan() {
        if (TextUtils.isEmpty(mViewInputStart.getText().toString()) || TextUtils.isEmpty(mViewInputEnd.getText().toString())) {
            return;
        }
        if (mViewInputStart.getText().toString().equals("我的位置") || mViewInputEnd.getText().toString().equals("我的位置")) {
            if (mLocationClient != null) {
                needRefreshLocation = true;
                mLocationClient.startLocation();
                showLoadingDialog(getString(R.string.route_plan_loading));
            } else {
                getRoutePlanInfo(true);
            }
        } else {
            getRoutePlanInfo(true);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's dot listener and creates the location client only once; high accuracy
        // with a 10-second interval, but each fix stops the client, so every startLocation yields
        // a single fix.
        HHLog.e("<<<", "activate");
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            try {
                //初始化client
                mLocationClient = new AMapLocationClient(getApplicationContext());
                mLocationOption = new AMapLocationClientOption();
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        //更新地图上的定位点
                        mListener.onLocationChanged(aMapLocation);
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                        }
                        if (needRefreshLocation) {
                            needRefreshLocation = false;
                            // A missing location, missing extras or a non-zero errorCode counts as
                            // failure; the replan still runs with the previously stored
                            // coordinates.
                            if (aMapLocation == null || aMapLocation.getExtras() == null || aMapLocation.getExtras().getInt("errorCode") != 0) {
                                mViewInputStart.setHint("输入起点");
                                HHLog.e("****", "刷新定位失败");
                                getRoutePlanInfo(false);
                                return;
                            }
                            // Only the field that holds the label is refreshed, and the start
                            // takes precedence when both do.
                            if (mViewInputStart.getText().toString().equals("我的位置")) {
                                HHLog.e("****", "起点定位更新成功");
                                mStartLat = aMapLocation.getLatitude();
                                mStartLon = aMapLocation.getLongitude();
                            } else if (mViewInputEnd.getText().toString().equals("我的位置")) {
                                HHLog.e("****", "终点定位更新成功");
                                mEndLat = aMapLocation.getLatitude();
                                mEndLon = aMapLocation.getLongitude();
                            }
                            getRoutePlanInfo(false);
                        } else {
                            // A regular fix. A success updates the current position, and the
                            // start coordinates only while the start field names "我的位置". Only a
                            // failure clears hasLocation, which makes onResume retry.
                            if (aMapLocation == null || aMapLocation.getExtras() == null || aMapLocation.getExtras().getInt("errorCode") != 0) {
                                mViewInputStart.setHint("输入起点");
                                hasLocation = false;
                                return;
                            }
                            hasLocation = true;
                            HHLog.e("****", "定位成功");
                            //定位成功
                            if (TextUtils.isEmpty(mViewInputStart.getText())) {
                                mViewInputStart.setText("我的位置");
                            }
                            if ("我的位置".equals(mViewInputStart.getText().toString())) {
                                mStartLat = aMapLocation.getLatitude();
                                mStartLon = aMapLocation.getLongitude();
                            }
                            mCurrentLat = aMapLocation.getLatitude();
                            mCurrentLon = aMapLocation.getLongitude();
                            mCurrentLocation = new LatLng(mCurrentLat, mCurrentLon);
                            // The camera follows only the first successful fix; later fixes just
                            // update the stored position.
                            if (isFirstLocation) {
                                animationToCurrentLocation(mCurrentLocation);
                                isFirstLocation = false;
                            }
                        }
                    }
                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setInterval(10000);
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Destroys the client and nulls it, so the next activate builds a new one with a fresh
     * listener.
     */
    @Override
    public void deactivate() {
        HHLog.e("<<<", "deactivate");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private void restartLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Moves the camera to the given point at zoom 15.
     */
    private void animationToCurrentLocation(LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
    }

    /**
     * 路线规划相关
     */
    private boolean needRefreshLocation;

    /**
     * 地图相关的
     */
    private boolean isRefreshEq = false;
    /**
     * Set true by a successful regular fix and false by a failed one; onResume retries while it is
     * false.
     */
    private boolean hasLocation = false;
    /** 是否需要重新设置审核号 */
    private boolean isSetCheckNumber = false;

    /**
     * Cleared after the first successful fix has moved the camera.
     */
    private boolean isFirstLocation = true;

    //站点marker配置
    private ArrayList<MarkerOptions> mStationPointOptions = new ArrayList<>();
    /**
     * Options for the bubble markers, index-aligned with mStationBubbles; filled by
     * addExcellentStationMarker and emptied by resetData.
     */
    private ArrayList<MarkerOptions> mStationDetailOptions = new ArrayList<>();

    private NestedScrollView mNestSv;

    /**
     * Only type 30 events are handled; they mark the battery for reload on the next onResume
     * instead of reloading at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        if (event == null || event.type != 30) {
            return;
        }
        isRefreshEq = true;
    }

    /**
     * Uses the map's own content approval number when it has one, otherwise a fixed text.
     */
    private String getCheckNumber() {
        String checkNumber = aMap.getMapContentApprovalNumber();
        if (TextUtils.isEmpty(checkNumber)) {
            return "审图号：GS(2019)6378号 | GS(2020)2189号";
        }
        return "审图号：" + checkNumber;
    }
    /** 起点余量 */
    private TextView mEqTv;
    private TextView mEqUnitTv;
    /** 起点电量 */
    private TextView mEqValueTv;
    /** 设置起点电量 */
    private RelativeLayout mSettingEqRl;

    /**
     * Shared event parameters for the selected plan; before any route result the map is empty, and
     * a selected index outside the plan list leaves the plan values empty or 0.
     */
    private HashMap<String, Object> getTrackerCommonParams(){
        HashMap<String, Object> params = new HashMap<>();
        if (mRoutePlanResponses == null) {
            return params;
        }
        String userLocation = mCurrentLon + "," + mCurrentLat;
        RoutePlanResponse.OriginPointInfo originPointInfo = mRoutePlanResponses.getOriginPointInfo();
        String originLocation = "";
        if (originPointInfo != null) {
            originLocation = originPointInfo.getLng() + "," + originPointInfo.getLat();
        }
        RoutePlanResponse.OriginPointInfo destinationPointInfo = mRoutePlanResponses.getDestinationPointInfo();
        String destinationLocation = "";
        if (destinationPointInfo != null) {
            destinationLocation = destinationPointInfo.getLng() + "," + destinationPointInfo.getLat();
        }
        String duration = "";
        long totalChargingTimes = 0;
        String totalChargingAmount = "";
        String distance = "";
        if (mRoutePlanResponses.getPlanResVoV20List() != null && !mRoutePlanResponses.getPlanResVoV20List().isEmpty() &&
                mRoutePlanResponses.getPlanResVoV20List().size() > mCurrentRoutePosition &&
                mRoutePlanResponses.getPlanResVoV20List().get(mCurrentRoutePosition) != null) {
            RoutePlanResponse.PlanResVoV20List planResVoV20List = mRoutePlanResponses.getPlanResVoV20List().get(mCurrentRoutePosition);
            duration = "" + planResVoV20List.getDuration();
            totalChargingTimes = planResVoV20List.getChargeCount();
            totalChargingAmount = planResVoV20List.getChargeAmount();
            distance = "" + planResVoV20List.getDistance();
        }
        params.put("userLocation", userLocation);
        params.put("originLocation", originLocation);
        params.put("destinationLocation", destinationLocation);
        params.put("duration", duration);
        params.put("distance", distance);
        params.put("totalChargingTimes", totalChargingTimes);
        params.put("totalCharingAmount", totalChargingAmount);
        params.put("routeType", mCurrentRoutePosition + "");
        return params;
    }

    /**
     * Sent when a sheet expands; the station list holds the non-empty ids of the plan last shown
     * in the detail list.
     */
    private void trackerPullDialog() {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(getTrackerCommonParams());
        if (mPlanResVoV20List != null && mPlanResVoV20List.getStations() != null && !mPlanResVoV20List.getStations().isEmpty()) {
            List<RoutePlanResponse.StationsBean> stations = mPlanResVoV20List.getStations();
            List<String> stationList = new ArrayList<>();
            for (RoutePlanResponse.StationsBean station: stations) {
                if (TextUtils.isEmpty(station.getStationId())) {
                    continue;
                }
                stationList.add(station.getStationId());
            }
            params.put("stationList", stationList);
        }
        TrackerUtils.trackerNormalClick(params, "010804");
    }

    /**
     * The station name arrives in searchName and is sent under the stationId key, together with
     * the user position and the last map center.
     */
    private void trackerNavigation(int fromPosition, String searchName) {
        HashMap<String, Object> params = new HashMap<>();
        String location = mCurrentLon + "," + mCurrentLat;
        String foucs = mFocusLng + "," + mFocusLat;
        params.put("location", location);
        params.put("foucs", foucs);
        params.put("stationId", searchName);
        params.put("posType", fromPosition);
        TrackerUtils.trackerNormalClick(params, "010807");
    }
    /** 当前地图中心纬度 */
    private double mFocusLat;
    /** 当前地图中心经度 */
    private double mFocusLng;
    /** 拖动前地图中心纬度 */
    private double mPreFocusLat;
    /** 拖动前地图中心经度 */
    private double mPreFocusLng;
    /** 地图拖动的状态 */
    private int mMapDragStatus;

    /**
     * Reports one finished drag: the user position, the centers before and after the drag, the
     * zoom and the selected plan index.
     */
    private void trackerDragMap() {
        HashMap<String, Object> params = new HashMap<>();
        String location = mCurrentLon + "," + mCurrentLat;
        String focus = mFocusLng + "," + mFocusLat;
        String preFocus = mPreFocusLng + "," + mPreFocusLat;
        params.put("location", location);
        params.put("focus", focus);
        params.put("preFoucs", preFocus);
        params.put("mapLevel", mCurrentZoom);
        params.put("routeType", mCurrentRoutePosition + "");
        TrackerUtils.trackerNormalClick(params, "010808");
    }

    /**
     * Bottom bar with the navigation and charge buttons; shown and hidden together with the
     * station detail sheet.
     */
    private LinearLayout mLlBottomDetailNavigation;

    /**
     * Overlay behind the detail sheet; its alpha follows the sheet's slide offset and it blocks
     * touches while the sheet is expanded.
     */
    private View mMaskView;
}
