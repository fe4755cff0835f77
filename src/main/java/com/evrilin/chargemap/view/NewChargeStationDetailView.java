/*
 * Shows one charging station's details in a scrollable panel: a header with name, tags, operator
 * styling and distance, then a station-info block, a terminal list and comments, plus buttons for
 * navigation, commenting and scan-to-charge. Data enters through getStationDetail or
 * setStationDetailData. That fills the header and starts separate loads for reverse geocoding,
 * terminals and comments, while getStationBubble fills the charger-count and power rows from a
 * second request. One FragmentContainerHelper keeps two tab indicators in step with the scroll
 * position, and mIsClick stops scroll events from overriding a tab the user just tapped. Lock
 * buttons on terminals run a login, location, open-lock and result-dialog chain, and
 * onDetachedFromWindow releases the callbacks this view registered.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.CommentActivity;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.activity.PriceDetailsListActivity;
import com.evrilin.chargemap.activity.TerminalInfoActivity;
import com.evrilin.chargemap.adapter.RoadBookAdapter;
import com.evrilin.chargemap.adapter.StationDetailTagAdapter;
import com.evrilin.chargemap.adapter.TerminalInfoAdapter;
import com.evrilin.chargemap.bean.ScanData;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.bean.request.TerminalInfoRequest;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.bean.response.TerminalInfoResponse;
import com.evrilin.chargemap.callback.HHOnGeocodeSearchListener;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.databinding.HhnyCmViewStationDetailBinding;
import com.evrilin.chargemap.dialog.LockChooseBottomDialog;
import com.evrilin.chargemap.dialog.LockOpenSuccessBottomDialog;
import com.evrilin.chargemap.http.MapHttpUtils;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.model.MapHttpModel;
import com.evrilin.chargemap.model.TerminalInfoModel;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.MapUtils;
import com.evrilin.chargemap.utils.ScanUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.glide.GlideEngine;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.EmptyListUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.indicator.ArcIndicator;
import com.evrilin.common.view.indicator.FragmentContainerHelper;
import com.evrilin.common.view.indicator.IPagerIndicator;
import com.evrilin.common.view.indicator.LinePagerIndicator;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.navigator.CommonNavigator;
import com.evrilin.common.view.indicator.navigator.CommonNavigatorAdapter;
import com.evrilin.common.view.indicator.navigator.IPagerTitleView;
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator;
import com.evrilin.common.view.indicator.titles.ColorFlipPagerTitleView;
import com.evrilin.common.view.indicator.titles.SimplePagerTitleView;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Most methods read mViewBinding and mDetailResponse. setStationInfo, the comment entry points and
 * the lock flow assume setStationDetailData has already stored a non-null response.
 */
public class NewChargeStationDetailView extends LinearLayout {

    private Context mContext;
    /**
     * Created in initView and attached to this view, so every child view below is reached through
     * it.
     */
    private HhnyCmViewStationDetailBinding mViewBinding;

    /**
     * Shared by both tab indicators; handlePageSelected on it is how taps and scrolling change the
     * selected tab.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * True from a tab tap until the next touch on the scroll view. While it is true, scroll events
     * do not reselect a tab, so the tapped tab stays selected during the smooth scroll.
     */
    private boolean mIsClick;

    private DetailViewListener mDetailViewListener;
    /**
     * Map-center coordinates from the last getStationDetail call. They are reused by the
     * empty-view retry and serve as the fallback origin for the distance when reverse geocoding
     * yields no point.
     */
    private double mCenterLat;
    private double mCenterLon;
    /**
     * Station coordinates stored by getGeoCoderResult. They are read later by the asynchronous
     * geocode listener and by the lock requests.
     */
    private double mStationLat;
    private double mStationLon;
    /**
     * Overwritten from the response in setStationDetailData, so after a successful load these hold
     * the server's values rather than the caller's.
     */
    private String mStationName;
    private String mStationId;
    /**
     * Issues the detail request and the can-comment request.
     */
    private MapHttpModel mMapHttpModel;

    // 接口管理
    private MapHttpUtils mHttpUtils;// 混合地图的网络请求

    /**
     * Created on the first terminal result and reused afterwards; later results only replace its
     * data and lock settings.
     */
    private TerminalInfoAdapter mTerminalInfoAdapter;

    /**
     * Recreated on each setStationDetailData call. It keeps its previous value if the constructor
     * throws.
     */
    private GeocodeSearch mGeocoderSearch;

    /**
     * Tag chosen in the comment view. It is passed once to CommentActivity and then reset to an
     * empty string.
     */
    private String mCurrentTagId;

    /**
     * At most one instance is kept, so showNotAllowedCommentDialog can dismiss an earlier one
     * before showing a new one.
     */
    private AlertDialog mNotAllowedCommentDialog;

    /**
     * Last detail response. It is stored even when null, so getDetailBean can return null after a
     * null response was set.
     */
    private ChargeStationDetailResponse mDetailResponse;

    /**
     * Copied from the response before getTerminalInfo runs, so the terminal adapter and goOpenLock
     * see the current station's values. goOpenLock branches on type 1 versus types 0 and 2.
     */
    private boolean mParkingLockFlag;
    private int mParkingLockType;
    /**
     * Loads the paged terminal list shown in the terminal card.
     */
    private TerminalInfoModel mTerminalInfoModel;

    /**
     * Created lazily by goToScan and then reused.
     */
    private ScanUtils mScanUtils;
    /**
     * Kept so it can be unregistered before a new response installs another one, and again on
     * detach. Without this, callbacks from earlier stations would stay registered on vpBook.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;

    /**
     * All three constructors store the context and call initView, so the binding exists before any
     * public method runs.
     */
    public NewChargeStationDetailView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NewChargeStationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public NewChargeStationDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Builds the view once: helpers and models first, then the layout inflated into this view,
     * then the listeners, which need the bound child views.
     */
    private void initView() {
        mHttpUtils = new MapHttpUtils(mContext);
        //加载布局
        mViewBinding = HhnyCmViewStationDetailBinding.inflate(LayoutInflater.from(mContext), this, true);
        mMapHttpModel = new MapHttpModel();
        mTerminalInfoModel = new TerminalInfoModel();

        mFragmentContainerHelper = new FragmentContainerHelper();

        // Must follow the inflate because setListener registers on bound children.
        setListener();
        // Outside the radar channel, the comment and terminal cards get white rounded backgrounds
        // with radius 6. A separate drawable instance is built for each card.
        if (!ChannelUtils.INSTANCE.isRadar()) {
            GradientDrawable itemBackground = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_white)
                    .setCornerRadii(6).build();
            GradientDrawable itemBackground1 = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_white)
                    .setCornerRadii(6).build();
            mViewBinding.comment.llComment.setBackground(itemBackground1);
            mViewBinding.terminal.rlTerminal.setBackground(itemBackground);
        }
        // Content stays hidden until a response arrives. setStationDetailData then shows it, or
        // setDefaultView shows the empty view instead.
        mViewBinding.nsvScroll.setVisibility(View.GONE);
        if (ChannelUtils.INSTANCE.isSmart()) {
            // The key is the stored user_id followed by "function_config_scan"; for a user id "42"
            // the key read is "42function_config_scan". Other channels leave the button as the
            // layout defines it.
            boolean showscan = SharedPreferenceUtils.getBoolean(SharedPreferenceUtils.getString("user_id") + "function_config_scan");
            if (showscan) {
                mViewBinding.stationDetailBtnCharge.setVisibility(VISIBLE);
            } else {
                mViewBinding.stationDetailBtnCharge.setVisibility(GONE);
            }
        }

    }

    /**
     * Entry point for loading by id. Both the empty view and the content are hidden while the
     * request runs. Success hands off to handleStationDetailData, while failure and error show the
     * empty view with the server message as a toast. fromType is passed through unchanged to the
     * listener.
     */
    public void getStationDetail(double centerLat, double centerLon, String stationName, String stationId, int fromType) {
        mCenterLat = centerLat;
        mCenterLon = centerLon;
        mStationName = stationName;
        mStationId = stationId;
        mViewBinding.nsvEmpty.setVisibility(View.GONE);
        mViewBinding.nsvScroll.setVisibility(View.GONE);
        mMapHttpModel.getStationDetail(mContext, stationId, new EnergyCallback<ChargeStationDetailResponse>() {
            @Override
            public void onSuccessful(ChargeStationDetailResponse response) {
                handleStationDetailData(response, centerLat, centerLon, stationName, stationId, fromType);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                setDefaultView(failure.getMessage());
            }

            @Override
            public void onError(EnergyError e) {
                setDefaultView(e.getMessage());
            }
        });
    }

    public void handleStationDetailData(ChargeStationDetailResponse response, double centerLat,
                                        double centerLon, String stationName, String stationId, int fromType) {
        // A null response shows the empty view without a toast, because setDefaultView gets a null
        // message.
        if (response == null) {
            setDefaultView(null);
        } else {
            setStationDetailData(response, centerLat, centerLon, stationName);
            // onStationSuccess fires only when fromType is below 2. The empty-view retry passes 2,
            // so a retry refills the view without notifying the listener.
            if (mDetailViewListener != null && fromType < 2) {
                mDetailViewListener.onStationSuccess(fromType);
            }
        }
    }


    /**
     * Requests bubble data, i.e. charger counts and power ranges. It registers a handler that
     * stops the shared loading indicator, then fills those rows or hides them when the response is
     * null.
     */
    public void getStationBubble(String stationId) {
        mHttpUtils.getStationBubbleInfo(mContext, stationId);
        mHttpUtils.setStationBubbleImpl(response -> {
            hideLoadingDialog();
            if (response != null) {
                showDynamic(response);
            } else {
                showDynamicError();
            }
        });
    }

    /**
     * Hides the charger-count row, and the power row with its divider; used when the bubble
     * response is null.
     */
    public void showDynamicError() {
        mViewBinding.station.llChargeNum.setVisibility(View.GONE);
        mViewBinding.station.powerLine.setVisibility(View.GONE);
        mViewBinding.station.power.getRoot().setVisibility(View.GONE);
    }

    /**
     * Does nothing until a detail response is stored. Otherwise it configures the comment list for
     * the current station name and tag and loads it by station id. Its listener toggles the "more"
     * row and padding depending on whether more comments exist, and a tag selection opens the full
     * comment list.
     */
    public void getComment() {
        if (mDetailResponse != null) {
            mViewBinding.comment.viewComment.setCommentDetailMargin(DensityUtils.dp2px(mContext, 15));
            mViewBinding.comment.viewComment.setStationName(mStationName);
            mViewBinding.comment.viewComment.setTags(mCurrentTagId);
            mViewBinding.comment.viewComment.getData(mDetailResponse.getStationId());
            mViewBinding.comment.viewComment.setCommentChargeStationListener(
                    new CommentRefreshView.CommentChargeStationListener() {
                        @Override
                        public void noMoreDataView() {
                            hideLoadingDialog();
                            mViewBinding.comment.llCommentMore.setVisibility(GONE);
                            mViewBinding.comment.commentMoreLine.setVisibility(View.GONE);
                            // Without the "more" row the card gets 10dp of bottom padding instead;
                            // showMoreView sets it back to zero.
                            mViewBinding.comment.llComment.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 10));
                        }

                        @Override
                        public void showMoreView() {
                            hideLoadingDialog();
                            mViewBinding.comment.llCommentMore.setVisibility(VISIBLE);
                            mViewBinding.comment.commentMoreLine.setVisibility(View.VISIBLE);
                            mViewBinding.comment.llComment.setPadding(0, 0, 0, 0);
                        }

                        @Override
                        public void currentTags(String tagId) {
                            // Stored before goCommentList runs, because that method reads
                            // mCurrentTagId and then clears it.
                            mCurrentTagId = tagId;
                            goCommentList();
                        }
                    });
        }
    }


    /**
     * Shows the empty view, which is also the retry target, in place of the content. Nested
     * scrolling is turned on here and turned off again in setStationDetailData. A null or empty
     * message shows no toast.
     */
    private void setDefaultView(String message) {
        mViewBinding.emptyResultView.setMarginTop(0);
        mViewBinding.nsvEmpty.setVisibility(VISIBLE);
        mViewBinding.nsvEmpty.setNestedScrollingEnabled(true);
        mViewBinding.nsvScroll.setVisibility(GONE);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.buildManager().showErrorToast(message);
        }
    }

    /**
     * Builds one tab bar from the string array, one title per entry. It is called for both
     * indicatorDetail and indicatorHeader, and both are attached to the same
     * mFragmentContainerHelper, so one handlePageSelected call updates both.
     */
    private void initMagicIndicator(MagicIndicator magicIndicator) {
        final String[] data = mContext.getResources().getStringArray(R.array.hhny_chargemap_detail_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(mContext);
                simplePagerTitleView.setText(data[position]);
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tab_normal));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tab_selected));
                simplePagerTitleView.setPadding(DensityUtils.dp2px(mContext, 16), 0, DensityUtils.dp2px(mContext, 16), 0);
                // A tap sets mIsClick before scrolling, so onScrollChange leaves the selection
                // alone until the next touch. Each case scrolls to the section's top minus 45dp,
                // the same offset the scroll listener uses as its boundary, so the tab a tap
                // selects matches what the listener would pick at that position. Positions beyond
                // 2 only select the tab.
                simplePagerTitleView.setOnClickListener(v -> {
                    mIsClick = true;
                    switch (position) {
                        case 0:
                            mViewBinding.nsvScroll.smoothScrollTo(0, mViewBinding.station.getRoot().getTop() - DensityUtils.dp2px(mContext, 45));
                            break;
                        case 1:
                            // Taps on the terminal and comment tabs are reported through
                            // trackNormal; the first tab is not.
                            trackNormal("010143");
                            mViewBinding.nsvScroll.smoothScrollTo(0, mViewBinding.terminal.getRoot().getTop() - DensityUtils.dp2px(mContext, 45));
                            break;
                        case 2:
                            trackNormal("010144");
                            mViewBinding.nsvScroll.smoothScrollTo(0, mViewBinding.comment.getRoot().getTop() - DensityUtils.dp2px(mContext, 45));
                            break;

                    }
                    //对tab条目进行切换
                    mFragmentContainerHelper.handlePageSelected(position, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The radar channel uses a parallelogram line indicator and other channels an arc
                // indicator. Both use mode 2, a 4dp vertical offset, the app color and
                // accelerate/decelerate interpolators.
                if (ChannelUtils.INSTANCE.isRadar()) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                    linePagerIndicator.setMode(2);
                    linePagerIndicator.setLineHeight(DensityUtils.dp2px(mContext, 2));
                    linePagerIndicator.setLineWidth(DensityUtils.dp2px(mContext, 22));
                    linePagerIndicator.setParallelogram(true);
                    linePagerIndicator.setParallelogramGap(DensityUtils.dp2px(mContext, 2));
                    linePagerIndicator.setYOffset(DensityUtils.dp2px(mContext, 4));
                    linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                    linePagerIndicator.setEndInterpolator(new DecelerateInterpolator());
                    linePagerIndicator.setColors(mContext.getResources().getColor(R.color.hhny_cm_app_color));
                    return linePagerIndicator;
                } else {
                    ArcIndicator arcIndicator = new ArcIndicator(mContext);
                    arcIndicator.setMode(2);
                    arcIndicator.setArcHeight(DensityUtils.dp2px(mContext, 6));
                    arcIndicator.setArcWidth(DensityUtils.dp2px(mContext, 20));
                    arcIndicator.setStrokeWidth(DensityUtils.dp2px(mContext, 2));
                    arcIndicator.setYOffset(DensityUtils.dp2px(mContext, 4));
                    arcIndicator.setStartInterpolator(new AccelerateInterpolator());
                    arcIndicator.setEndInterpolator(new DecelerateInterpolator());
                    arcIndicator.setColors(mContext.getResources().getColor(R.color.hhny_cm_app_color));
                    return arcIndicator;
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }


    /**
     * Wires the scroll-driven tab selection and the click handlers that do not depend on a
     * particular response.
     */
    private void setListener() {
        mViewBinding.nsvScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll view ends the tap-driven state. Returning false lets the
                // NestedScrollView handle the touch as usual.
                mIsClick = false;
                return false;
            }
        });
        mViewBinding.nsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While scrollY is at most the top of the in-content indicator, the header copy
                // stays hidden; once scrolled past it, the header indicator appears.
                if (scrollY <= mViewBinding.indicatorDetail.getTop()) {
                    mViewBinding.indicatorHeader.setVisibility(View.GONE);
                } else {
                    mViewBinding.indicatorHeader.setVisibility(View.VISIBLE);
                    if (mIsClick) {
                        return;
                    }
                    // Selects the tab from the scroll position; each boundary is a section top
                    // minus 45dp. At density 3, 45dp is 135px. If the terminal section starts at
                    // 800px and comments at 2000px, scrollY 600 selects tab 0, 700 selects tab 1,
                    // and 1900 selects tab 2.
                    if (scrollY < mViewBinding.terminal.getRoot().getTop() - DensityUtils.dp2px(mContext, 45)) {
                        mFragmentContainerHelper.handlePageSelected(0, true);
                    } else if (scrollY < mViewBinding.comment.getRoot().getTop() - DensityUtils.dp2px(mContext, 45)) {
                        mFragmentContainerHelper.handlePageSelected(1, true);
                    } else {
                        mFragmentContainerHelper.handlePageSelected(2, true);
                    }
                }
            }
        });
        // Opens TerminalInfoActivity with the station id, lock flag and type, and the coordinates
        // from the stored response. With no response, only the click is reported.
        mViewBinding.terminal.llTerminalMore.setOnClickListener(v -> {
            if (mDetailResponse != null) {
                trackNormal("010148");
                Intent intent = new Intent(mContext, TerminalInfoActivity.class);
                intent.putExtra("key_station_id", mDetailResponse.getStationId());
                intent.putExtra("key_parking_lock_flag", mDetailResponse.isParkingLockFlag());
                intent.putExtra("key_parking_lock_type", mDetailResponse.getParkingLockType());
                intent.putExtra("key_station_lat", mDetailResponse.getLat());
                intent.putExtra("key_station_lng", mDetailResponse.getLng());
                mContext.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewBinding.comment.llCommentMore.setOnClickListener(v -> {
            trackNormal("010149");
            goCommentList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewBinding.emptyResultView.setOnClickListener(v -> {
            // Retries with the last request's arguments and fromType 2, which keeps
            // onStationSuccess from firing.
            getStationDetail(mCenterLat, mCenterLon, mStationName, mStationId, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewBinding.header.clNavigation.setOnClickListener(v -> {
            if (mDetailViewListener != null && mDetailResponse != null) {
                // Header navigation passes fromType 1 and the bottom button passes 2, so the
                // listener can tell the two apart. Coordinates are converted with
                // HHAnyExtKt.parseDouble.
                mDetailViewListener.onNavigation(HHAnyExtKt.parseDouble(mDetailResponse.getLat()), HHAnyExtKt.parseDouble(mDetailResponse.getLng()),
                        mDetailResponse.getStationName(), mDetailResponse.getStationId(), 1, mDetailResponse.isSend2CarFlag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mViewBinding.stationDetailTvComment.setOnClickListener(v -> {
            // The can-comment request runs only when ButtonUtils.isFastClick() returns true;
            // otherwise the handler just reports the click and returns.
            if (!ButtonUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mDetailResponse != null) {
                trackNormal("010145");
                // Asks the server whether this user may comment before any comment page opens.
                getCanComment(mDetailResponse);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewBinding.stationDetailBtnNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailViewListener != null && mDetailResponse != null) {
                    mDetailViewListener.onNavigation(HHAnyExtKt.parseDouble(mDetailResponse.getLat()), HHAnyExtKt.parseDouble(mDetailResponse.getLng()),
                            mDetailResponse.getStationName(), mDetailResponse.getStationId(), 2, mDetailResponse.isSend2CarFlag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //扫码充电
        mViewBinding.stationDetailBtnCharge.setOnClickListener(v -> {
            //在HomeMapActivity内时，走HomeMapActivity统一的扫码流程
            if (getContext() instanceof HomeMapActivity) {
                // mStationId is the id from the last loaded response, or from the last request if
                // no response has arrived yet.
                ScanData scanData = new ScanData(2, mStationId);
                ((HomeMapActivity) getContext()).goToScan(scanData);
            } else {
                goToScan();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reuses one ScanUtils per view. This is also where the lock success dialog's "next" action
     * leads.
     */
    private void goToScan() {
        if (mScanUtils == null) {
            mScanUtils = new ScanUtils();
        }
        mScanUtils.goToScan(getContext(), false, 1);
    }

    /**
     * Fills the whole panel from one response and starts the dependent loads. Order matters.
     * mDetailResponse and the geocode listener are set before the null check. Station id and name
     * are updated before the sections that read them. Lock fields are set before getTerminalInfo.
     * getComment runs last because it reads mDetailResponse and mStationName.
     */
    public void setStationDetailData(ChargeStationDetailResponse response, double centerLat,
                                     double centerLon, String stationName) {
        mDetailResponse = response;
        // Creates a new GeocodeSearch and listener on every call, before getGeoCoderResult uses
        // them further down.
        initGeoCoderListener();
        if (response == null) {
            setDefaultView(null);
            return;
        }
        mStationName = response.getStationName();
        mStationId = response.getStationId();
        // Each newly shown station starts scrolled to the top.
        scrollToTop();
        // The lock view is configured only when a listener has been set; without one, its
        // visibility is left unchanged.
        if (mDetailViewListener != null) {
            if (response.isParkingLockFlag()) {
                mViewBinding.viewLock.setVisibility(View.VISIBLE);
                mViewBinding.viewLock.setLockData(mContext.getString(R.string.lock_scan), null);
                // The fourth argument is 1 for self-operated stations and 2 for others.
                mViewBinding.viewLock.setStationData(response.getStationId(), response.getLat(), response.getLng(), response.isSelfOperateFlag() ? 1 : 2, 1);
                mViewBinding.viewLock.setCallback(null);
            } else {
                mViewBinding.viewLock.setVisibility(View.GONE);
            }
        }
        mViewBinding.nsvEmpty.setVisibility(View.GONE);
        // With the content shown, the empty view stops taking nested scrolls, so only nsvScroll
        // reacts.
        mViewBinding.nsvEmpty.setNestedScrollingEnabled(false);
        mViewBinding.nsvScroll.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(response.getNewHighQualityTagUrl())) {
            GlideEngine.createGlideEngine().loadImage(mContext, response.getNewHighQualityTagUrl(), mViewBinding.header.ivHighQualityLogo);
            mViewBinding.header.ivHighQualityLogo.setVisibility(VISIBLE);
        } else {
            mViewBinding.header.ivHighQualityLogo.setVisibility(GONE);
        }
        // The score text color depends on self-operation, and the same two colors are reused for
        // the divider below.
        if (!TextUtils.isEmpty(response.getPeaseScore())) {
            mViewBinding.header.tvPeaseScore.setText(mContext.getString(R.string.hhny_cm_pease_score, response.getPeaseScore()));
            mViewBinding.header.tvPeaseScore.setVisibility(View.VISIBLE);
            mViewBinding.header.tvPeaseScore.setTextColor(
                    ContextCompat.getColor(mContext, response.isSelfOperateFlag() ?
                            R.color.hhny_cm_charge_times : R.color.hhny_cm_c_t_second));
        } else {
            mViewBinding.header.tvPeaseScore.setVisibility(View.GONE);
        }

        // The divider is shown only if the score, the quality logo, or both are visible.
        if (!(mViewBinding.header.tvPeaseScore.getVisibility() == View.VISIBLE) &&
                !(mViewBinding.header.ivHighQualityLogo.getVisibility() == View.VISIBLE)) {
            mViewBinding.header.viewLine.setVisibility(View.GONE);

        } else {
            mViewBinding.header.viewLine.setVisibility(View.VISIBLE);
            mViewBinding.header.viewLine.setBackground(
                    ContextCompat.getDrawable(mContext, response.isSelfOperateFlag() ?
                            R.color.hhny_cm_charge_times : R.color.hhny_cm_c_t_second));
        }

        // Status 6 shows ivDetailMaintenance and fades the title to half opacity; the image's top
        // margin is 20dp in the common channel and 40dp elsewhere. Any other status resets both,
        // which matters because one view is reused across stations.
        if (response.getStationStatus() == 6) {
            mViewBinding.header.ivDetailMaintenance.setVisibility(VISIBLE);
            mViewBinding.header.clTitle.setAlpha(0.5f);
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                ((ConstraintLayout.LayoutParams) mViewBinding.header.ivDetailMaintenance.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 20);
            } else {
                ((ConstraintLayout.LayoutParams) mViewBinding.header.ivDetailMaintenance.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 40);
            }
        } else {
            mViewBinding.header.ivDetailMaintenance.setVisibility(View.GONE);
            mViewBinding.header.clTitle.setAlpha(1);
        }

        // Title top margin is 12dp in the common channel and 25dp in others; layout params are
        // edited in place.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            ((LinearLayout.LayoutParams) mViewBinding.header.tvTitle.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 12);
        } else {
            ((LinearLayout.LayoutParams) mViewBinding.header.tvTitle.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 25);
        }


        // Self-operated stations get white title, address and distance text and hide the brand
        // name. Outside the common channel they show a fixed 72x23dp logo resource instead of the
        // operator avatar.
        if (response.isSelfOperateFlag()) {
            mViewBinding.header.tvTitle.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_white));
            ((LinearLayout.LayoutParams) mViewBinding.header.tvBrandName.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 12);
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                mViewBinding.header.ivLogo.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) mViewBinding.header.tvTitle.getLayoutParams()).rightMargin = 0;
            } else {
                mViewBinding.header.ivLogo.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) mViewBinding.header.tvTitle.getLayoutParams()).rightMargin = DensityUtils.dp2px(mContext, 18);
                mViewBinding.header.ivLogo.getLayoutParams().width = DensityUtils.dp2px(mContext, 72);
                mViewBinding.header.ivLogo.getLayoutParams().height = DensityUtils.dp2px(mContext, 23);
                mViewBinding.header.ivLogo.setImageResource(R.drawable.hhny_cm_ic_zeekr_logo);
            }
            mViewBinding.header.tvBrandName.setVisibility(View.GONE);
            mViewBinding.header.tvChargeTimes.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_charge_times));
            mViewBinding.header.ivAddress.setBackgroundResource(R.drawable.hhny_cm_ic_address_white);
            mViewBinding.header.tvDistance.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_white));
            GradientDrawable background = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_color_navigation_mask)
                    .setCornerRadii(ChannelUtils.INSTANCE.isRadar() ? 1 : 6).build();
            mViewBinding.header.clNavigation.setBackground(background);
            mViewBinding.header.tvAddress.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_white));
        } else {
            // Other stations use the main text color. Outside the common channel they show the
            // operator avatar at 26x26dp, and the operator name only when it is not empty.
            mViewBinding.header.tvTitle.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                mViewBinding.header.ivLogo.setVisibility(View.GONE);
                mViewBinding.header.tvBrandName.setVisibility(View.GONE);
            } else {
                mViewBinding.header.ivLogo.getLayoutParams().width = DensityUtils.dp2px(mContext, 26);
                mViewBinding.header.ivLogo.getLayoutParams().height = DensityUtils.dp2px(mContext, 26);
                if (TextUtils.isEmpty(response.getOperatorName())) {
                    mViewBinding.header.tvBrandName.setVisibility(View.GONE);
                } else {
                    ((LinearLayout.LayoutParams) mViewBinding.header.tvBrandName.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 14);
                    mViewBinding.header.tvBrandName.setVisibility(View.VISIBLE);
                    mViewBinding.header.tvBrandName.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_text_color_43));
                    mViewBinding.header.tvBrandName.setText(response.getOperatorName());

                }
                GlideEngine.createGlideEngine().loadImage(mContext, response.getOperatorAvatar(), mViewBinding.header.ivLogo);
            }
            mViewBinding.header.tvChargeTimes.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
            mViewBinding.header.ivAddress.setBackgroundResource(R.drawable.hhny_cm_ic_address_gray);
            mViewBinding.header.tvDistance.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
            mViewBinding.header.clNavigation.setBackgroundResource(R.drawable.hhny_cm_ic_navigation_bg);
            mViewBinding.header.tvAddress.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
        }
        mViewBinding.header.tvTitle.setText(response.getStationName());
        // latelyUseTimes is turned into a String by concatenation with "" before it is formatted
        // into the resource string.
        mViewBinding.header.tvChargeTimes.setText(mContext.getString(R.string.terminal_info_week_use, "" + response.getLatelyUseTimes()));
        //充电站标签
        mViewBinding.header.tvAddress.setText(response.getAddress());
        // The tag list is dereferenced directly, so the response must carry a non-null list.
        if (response.getStationTagList().isEmpty()) {
            mViewBinding.header.rvTag.setVisibility(GONE);
        } else {
            mViewBinding.header.rvTag.setVisibility(VISIBLE);
            mViewBinding.header.rvTag.setHasFixedSize(true);

            Paint paint = new Paint();
            paint.setTextSize(DensityUtils.dp2px(mContext, 10));
            // The span count equals the usable width in pixels (screen width minus 50dp), so one
            // span is one pixel and each tag takes as many spans as it is wide; tags then flow
            // into rows. On a 1080px screen at density 3 this gives 930 spans. A tag whose text
            // measures 90px takes 90 + 48 = 138 spans, so six fit in a row (828) and the seventh
            // wraps.
            int scWidth = DensityUtils.getScreenWH(mContext)[0] - DensityUtils.dp2px(mContext, 50);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, scWidth) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int width;
                    // The high-quality tag has a fixed 67dp width; other tags use their text
                    // measured at 10dp plus 16dp of padding.
                    if ("highQualityStation".equals(response.getStationTagList().get(position).getTagType())) {
                        width = DensityUtils.dp2px(mContext, 67);
                    } else {
                        float textWidth = paint.measureText(response.getStationTagList().get(position).getTagValue());
                        width = (int) (textWidth + DensityUtils.dp2px(mContext, 16));
                    }
                    // GridLayoutManager rejects a span size larger than the span count, so an
                    // overlong tag is clamped to one full row.
                    if (width > scWidth) {
                        return scWidth;
                    }
                    return width;
                }
            });
            mViewBinding.header.rvTag.setLayoutManager(gridLayoutManager);
            StationDetailTagAdapter tagAdapter =
                    new StationDetailTagAdapter(mContext, response.getStationTagList(), response.isSelfOperateFlag() ? 1 : 2);
            mViewBinding.header.rvTag.setAdapter(tagAdapter);


        }
        // Starts reverse geocoding of the map center. The listener later writes the origin name
        // and the distance to the station's converted coordinates.
        getGeoCoderResult(centerLat, centerLon, HHAnyExtKt.parseDouble(response.getLat()), HHAnyExtKt.parseDouble(response.getLng()));

        // Posted so it runs after layout, when clTitle's height is known. The background image is
        // sized to that height, and requestLayout applies the new size.
        mViewBinding.header.clTitle.post(() -> {
            HHLog.e("StationDetail", "高度计算完成===" + mViewBinding.header.clTitle.getHeight());
            mViewBinding.header.ivBg.getLayoutParams().height = mViewBinding.header.clTitle.getHeight();
            if (response.isSelfOperateFlag()) {
                // For self-operated stations, status 6 sets only the background and leaves any
                // foreground image set earlier, while other statuses set both layers. Other
                // stations clear the foreground.
                if (response.getStationStatus() == 6) {
                    mViewBinding.header.ivBg.setBackgroundResource(R.drawable.hhny_cm_ic_maintenance_zeekr);
                } else {
                    mViewBinding.header.ivBg.setBackgroundResource(R.drawable.hhny_cm_ic_zeekr_bg);
                    mViewBinding.header.ivBg.setImageResource(R.drawable.hhny_cm_ic_zeekr_front);
                }
            } else {
                mViewBinding.header.ivBg.setBackgroundResource(response.isChannelSelfOperateFlag() ? R.drawable.hhny_cm_channel_self_bg : R.drawable.hhny_cm_ic_third_bg);
                mViewBinding.header.ivBg.setImageDrawable(null);
            }
            mViewBinding.header.ivBg.requestLayout();
        });

        // The previous station's callback is removed first, so repeated loads do not stack
        // callbacks on vpBook.
        if (mOnPageChangeCallback != null) {
            mViewBinding.vpBook.unregisterOnPageChangeCallback(mOnPageChangeCallback);
            mOnPageChangeCallback = null;
        }
        // The road-book banner needs both the flag and a non-null list. It also sets the tips
        // row's top margin: 8dp with the banner, 6dp without.
        if (response.isStationRoadBookFlag() && response.getRoadBookBackgroundVoList() != null) {
            mViewBinding.bannerBook.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mViewBinding.llTips.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 8);
            RoadBookAdapter bannerAdapter = new RoadBookAdapter(mContext, response.getStationId(), response.getRoadBookBackgroundVoList());
            mViewBinding.vpBook.setAdapter(bannerAdapter);
            // Page dots are shown only for two or more pages.
            if (response.getRoadBookBackgroundVoList().size() > 1) {
                mViewBinding.bookIndicator.setVisibility(View.VISIBLE);
                RoundPointNavigator navigator = new RoundPointNavigator(mContext);
                navigator.setPointCount(response.getRoadBookBackgroundVoList().size());
                // Unselected dots use the same gray as selected dots, with partial alpha.
                int unselectColor = Color.parseColor("#73D8D8D8");
                int selectColor = Color.parseColor("#D8D8D8");
                navigator.setNormalPointColor(unselectColor);//未选中点颜色
                navigator.setSelectedPointColor(selectColor);//选中点颜色
                navigator.setPointSpacing(DensityUtils.dp2px(mContext, 4));//点间距
                mViewBinding.bookIndicator.setNavigator(navigator);
                mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int fromP, float v, int y) {
                        super.onPageScrolled(fromP, v, y);
                        // The modulo keeps the dot index within the list size whatever position
                        // the pager reports; with 3 pages, position 4 maps to dot 1.
                        mViewBinding.bookIndicator.onPageScrolled(fromP % response.getRoadBookBackgroundVoList().size(), v, y);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        mViewBinding.bookIndicator.onPageSelected(position % response.getRoadBookBackgroundVoList().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                        mViewBinding.bookIndicator.onPageScrollStateChanged(state);
                    }
                };
                mViewBinding.vpBook.registerOnPageChangeCallback(mOnPageChangeCallback);
            } else {
                mViewBinding.bookIndicator.setVisibility(View.GONE);
            }
        } else {
            mViewBinding.bannerBook.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) mViewBinding.llTips.getLayoutParams()).topMargin = DensityUtils.dp2px(mContext, 6);
        }

        // The tips row is hidden when the text is empty. Otherwise it gets a rounded background
        // (radius 1 for radar, 7 otherwise), and its text is set selected, the state a TextView's
        // marquee ellipsizing needs in order to scroll.
        if (TextUtils.isEmpty(response.getTips())) {
            mViewBinding.llTips.setVisibility(View.GONE);
        } else {
            mViewBinding.llTips.setVisibility(VISIBLE);
            mViewBinding.llTips.setBackground(new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_color_cs_tips_bg)
                    .setCornerRadii(ChannelUtils.INSTANCE.isRadar() ? 1 : 7).build());
            mViewBinding.tvTips.setText(response.getTips());
            mViewBinding.tvTips.setSelected(true);
        }

        // The instruction banner is shown only with a non-null DTO and a non-empty image URL.
        if (response.getChargingInstructionDTO() == null || TextUtils.isEmpty(response.getChargingInstructionDTO().getInstructionUrl())) {
            mViewBinding.ivBanner.setVisibility(View.GONE);
        } else {
            // Height scales with screen width at 60/375; a 1080px-wide screen gives 64800 / 375 =
            // 172px after integer division.
            int bannerHeight = DensityUtils.getScreenWH(mContext)[0] * 60 / 375;
            mViewBinding.ivBanner.getLayoutParams().height = bannerHeight;
            mViewBinding.ivBanner.setVisibility(View.VISIBLE);
            GlideUtils.setRoundImage(mContext, response.getChargingInstructionDTO().getInstructionUrl(), DensityUtils.dp2px(mContext, 3), mViewBinding.ivBanner);
            mViewBinding.ivBanner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the H5 page only when that URL is not empty.
                    if (!TextUtils.isEmpty(response.getChargingInstructionDTO().getH5Url())) {
                        WebViewActivity.Companion.show(mContext, response.getChargingInstructionDTO().getH5Url());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Both indicators are rebuilt on every load.
        initMagicIndicator(mViewBinding.indicatorDetail);
        initMagicIndicator(mViewBinding.indicatorHeader);
        setStationInfo();
        // Stored before getTerminalInfo, whose asynchronous result passes these values to the
        // adapter.
        mParkingLockFlag = response.isParkingLockFlag();
        mParkingLockType = response.getParkingLockType();
        getTerminalInfo(response.getStationId());

        // The comment section is made visible and switched to station comments before getComment
        // loads them.
        mViewBinding.comment.getRoot().setVisibility(View.VISIBLE);
        mViewBinding.comment.viewComment.setStationComment();
        getComment();
    }

    /**
     * Fills the station info rows from mDetailResponse, which must be non-null; it is called only
     * from setStationDetailData after the null check.
     */
    private void setStationInfo() {
        mViewBinding.station.time.ivIcon.setBackgroundResource(R.drawable.hhny_cm_ic_time);
        mViewBinding.station.time.tvTitle.setText(mContext.getResources().getString(R.string.hhny_chargemap_time));
        mViewBinding.station.time.tvContent.setText(mDetailResponse.getServiceTime());
        // The text is set once immediately, and again with setAdaptiveText after the first layout
        // pass, when the view's width is known. The listener removes itself, so it runs once per
        // call.
        mViewBinding.station.time.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.station.time.tvContent.setAdaptiveText(mDetailResponse.getServiceTime());
                mViewBinding.station.time.tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mViewBinding.station.park.ivIcon.setBackgroundResource(R.drawable.hhny_cm_ic_p);
        mViewBinding.station.park.tvTitle.setText(mContext.getResources().getString(R.string.hhny_chargemap_park));
        mViewBinding.station.park.tvContent.setText(mDetailResponse.getParkingFeeInfo());

        mViewBinding.station.park.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.station.park.tvContent.setAdaptiveText(mDetailResponse.getParkingFeeInfo());
                mViewBinding.station.park.tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The customer-service row and its divider appear only when the SDK supplies a service
        // phone.
        if (TextUtils.isEmpty(EvriLinApi.buildSdk().getServicePhone())) {
            mViewBinding.station.cs.getRoot().setVisibility(View.GONE);
            mViewBinding.station.csLine.setVisibility(View.GONE);
        } else {
            mViewBinding.station.cs.getRoot().setVisibility(View.VISIBLE);
            mViewBinding.station.csLine.setVisibility(View.VISIBLE);
            mViewBinding.station.cs.ivIcon.setBackgroundResource(R.drawable.hhny_cm_ic_cs);
            mViewBinding.station.cs.tvTitle.setText(mContext.getResources().getString(R.string.hhny_chargemap_cs));
            // Dashes are stripped, then the number is regrouped as 3-3-rest. A 10-digit number
            // d1..d10 becomes "d1d2d3-d4d5d6-d7d8d9d10". Fewer than 6 digits after stripping are
            // shown without regrouping.
            String replaceTel = EvriLinApi.buildSdk().getServicePhone().replaceAll("-", "");
            String newTel = replaceTel.length() < 6 ? replaceTel
                    : replaceTel.substring(0, 3) + "-" + replaceTel.substring(3, 6) + "-" + replaceTel.substring(6);
            mViewBinding.station.cs.tvContent.setText(newTel);
            mViewBinding.station.cs.tvContent.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_cs_tel));
            mViewBinding.station.cs.getRoot().setOnClickListener(v -> {
                trackNormal("010151");
                // Dials the phone number as stored, dashes included, rather than the regrouped
                // display text.
                PhoneUtils.callPhone(mContext, EvriLinApi.buildSdk().getServicePhone());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        mViewBinding.station.price.ivIcon.setBackgroundResource(R.drawable.hhny_cm_ic_price);
        mViewBinding.station.price.tvTitle.setText(mContext.getResources().getString(R.string.hhny_chargemap_price));
        // With the marketing flag and a non-empty channel fee, the current fee gets the highlight
        // color and the channel fee is shown beneath it, struck through with anti-aliased paint.
        // Otherwise the secondary line is hidden and the normal color is used.
        if (mDetailResponse.isMarketingPriceFlag() && !TextUtils.isEmpty(mDetailResponse.getChannelElectricFee())) {
            mViewBinding.station.price.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.hhny_cm_color_FF5800));
            mViewBinding.station.price.tvSubContent.setText("原价¥" + mDetailResponse.getChannelElectricFee());
            mViewBinding.station.price.tvSubContent.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mViewBinding.station.price.tvSubContent.getPaint().setAntiAlias(true);//去掉锯齿
            mViewBinding.station.price.tvSubContent.setVisibility(VISIBLE);
        } else {
            mViewBinding.station.price.tvSubContent.setVisibility(GONE);
            mViewBinding.station.price.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.hhny_cm_text_color_76));
        }
        mViewBinding.station.price.tvContent.setText(mContext.getString(R.string.hhny_cm_order_money, mDetailResponse.getElectricFee()));
        mViewBinding.station.price.ivArrow.setVisibility(View.VISIBLE);
        mViewBinding.station.price.getRoot().setOnClickListener(v -> {
            if (mDetailResponse != null) {
                trackNormal("010147");
                Intent intent = new Intent(mContext, PriceDetailsListActivity.class);
                Bundle bundle = new Bundle();
                // The fee list is cast to Serializable, so the list object must implement it. The
                // gwdd flag and message travel in the same bundle.
                bundle.putSerializable("key_fee_list", (Serializable) mDetailResponse.getElectricFeeList());
                bundle.putBoolean("key_is_gwdd_station", mDetailResponse.isGwddFlag());
                bundle.putString("key_gwdd_station_message", mDetailResponse.getGwddPriceMessage());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The hold-rule row and its divider appear only when a description exists.
        if (!TextUtils.isEmpty(mDetailResponse.getHoldRuleDesc())) {
            mViewBinding.station.parkCharge.ivIcon.setBackgroundResource(R.drawable.hhny_cm_pakring_charge_ic);
            mViewBinding.station.parkCharge.tvTitle.setText("占位说明：");
            mViewBinding.station.parkCharge.tvContent.setText(mDetailResponse.getHoldRuleDesc());
            mViewBinding.station.parkCharge.clContainer.setVisibility(View.VISIBLE);
            mViewBinding.station.parkChargeLine.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.station.parkCharge.clContainer.setVisibility(View.GONE);
            mViewBinding.station.parkChargeLine.setVisibility(View.GONE);
        }

    }

    /**
     * Requests only the first page of five terminals. If any records come back, the "more" row and
     * its divider show and padding is zero. If none come back, they hide and 10dp of bottom
     * padding is added. A null response changes nothing, and failures are left to the base
     * callback.
     */
    private void getTerminalInfo(String stationId) {
        // 获取终端信息
        BaseListRequest<TerminalInfoRequest> listRequest = new BaseListRequest<>();
        TerminalInfoRequest terminalInfoRequest = new TerminalInfoRequest();
        terminalInfoRequest.setStationId(stationId);
        listRequest.setCondition(terminalInfoRequest);
        listRequest.setCurrent(1);
        listRequest.setSize(5);
        mTerminalInfoModel.requestTerminalInfo(mContext, listRequest, new EnergyCallback<TerminalInfoResponse>() {
            @Override
            public void onSuccessful(TerminalInfoResponse response) {
                if (response != null) {
                    if (response.getRecords() != null && response.getRecords().size() > 0) {
                        mViewBinding.terminal.llTerminalMore.setVisibility(VISIBLE);
                        mViewBinding.terminal.moreTopLine.setVisibility(View.VISIBLE);
                        mViewBinding.terminal.rlTerminal.setPadding(0, 0, 0, 0);
                    } else {
                        mViewBinding.terminal.llTerminalMore.setVisibility(GONE);
                        mViewBinding.terminal.moreTopLine.setVisibility(View.GONE);
                        mViewBinding.terminal.rlTerminal.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 10));
                    }
                    setTerminalInfo(response.getRecords());
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);

            }

            @Override
            public void onError(EnergyError e) {
                super.onError(e);
            }
        });
    }

    /**
     * The first call builds the list: vertical layout, divider decoration, empty view and a
     * child-click handler for the lock button. Later calls only refresh the lock settings and
     * data, so the decoration is added only once.
     */
    private void setTerminalInfo(List<TerminalInfoResponse.TerminalInfoBean> strategies) {
        if (mTerminalInfoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mViewBinding.terminal.rvTerminal.setLayoutManager(linearLayoutManager);
            mTerminalInfoAdapter = new TerminalInfoAdapter(mContext, R.layout.hhny_cm_item_terminal_info, strategies, mParkingLockFlag, mParkingLockType);
            mTerminalInfoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // On a lock-button tap, the tracking map collects station id, gun id and
                    // parking number as available. The lock flow starts only when the terminal has
                    // lock info, but event 010161 is sent for every such tap.
                    if (view.getId() == R.id.tv_lock) {
                        HashMap<String, Object> trackMap = new HashMap<>();
                        trackMap.put("stationId", mStationId);
                        // position indexes the adapter's current data list.
                        TerminalInfoResponse.TerminalInfoBean terminalInfoBean = mTerminalInfoAdapter.getData().get(position);
                        if (terminalInfoBean != null) {
                            ChargeConfirmResponse.ParkingLockInfo lockInfo = terminalInfoBean.getParkingLockInfo();
                            trackMap.put("chargingGunId", terminalInfoBean.getConnectorId());
                            if (lockInfo != null) {
                                trackMap.put("parkingNumber", lockInfo.getIdentCode());
                                checkLocationPermission(lockInfo.getOutLockId(), trackMap);
                            }
                        }
                        Tracker.build("010161").
                                type("02")
                                .extra(trackMap)
                                .reportNow(true)
                                .track();
                    }

                }
            });
            GridItemDecoration itemDecoration = new GridItemDecoration(mContext, 1);
            itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_shape_line_divider));
            mViewBinding.terminal.rvTerminal.addItemDecoration(itemDecoration);
            mViewBinding.terminal.rvTerminal.setAdapter(mTerminalInfoAdapter);
            mTerminalInfoAdapter.setEmptyView(EmptyListUtils.getAdapterEmptyView(mContext, "暂无终端信息数据", R.drawable.hhny_cm_ic_no_data));
        } else {
            mTerminalInfoAdapter.mParkingLockFlag = mParkingLockFlag;
            mTerminalInfoAdapter.mParkingLockType = mParkingLockType;
            mTerminalInfoAdapter.setNewData(strategies);
        }
    }


    /**
     * Clears the values that showDynamic writes and hides the quick-charge badge.
     */
    public void resetDcAc() {
        mViewBinding.station.tvQuickCharge.setVisibility(GONE);
        mViewBinding.station.tvQuickLabel.setText("");
        mViewBinding.station.tvQuickCharge.setText("");
        mViewBinding.station.tvDcUsableNum.setText("");
        mViewBinding.station.tvDcTotalNum.setText("");
        mViewBinding.station.tvAcUsableNum.setText("");
        mViewBinding.station.tvAcTotalNum.setText("");
        mViewBinding.station.power.tvContent.setText("");
    }

    /**
     * Chooses the layout from the DC and AC totals: DC only, AC only, both, or neither, in which
     * case the count row is hidden. When there is one type only, the DC slot is used and the AC
     * slot is made INVISIBLE, so it keeps its space. AC-only shows the AC counts in the DC slot
     * with the slow-charge label.
     */
    public void showDynamic(StationBubbleResponse responseBean) {
        if (responseBean.getDcCount() > 0 && responseBean.getAcCount() == 0) {
            mViewBinding.station.llChargeNum.setVisibility(View.VISIBLE);

            mViewBinding.station.llDc.setVisibility(View.VISIBLE);

            mViewBinding.station.chargeNumLine.setVisibility(View.GONE);
            mViewBinding.station.llAc.setVisibility(View.INVISIBLE);

            // The badge uses the app color with the corner array built by DrawableUtils; the same
            // drawable is shared by both badges in the mixed case.
            GradientDrawable background = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_app_color)
                    .setCornerRadii(new float[]{7, 7, 7, 7, 7, 7, 0, 0}).build();
            mViewBinding.station.tvQuickCharge.setVisibility(VISIBLE);
            mViewBinding.station.tvQuickCharge.setBackground(background);
            mViewBinding.station.tvQuickLabel.setText(R.string.hhny_chargemap_dc_label);
            mViewBinding.station.tvQuickCharge.setText(R.string.hhny_chargemap_quick_charge);

            mViewBinding.station.tvDcUsableNum.setText(responseBean.getAbleDcCount());
            mViewBinding.station.tvDcTotalNum.setText("/" + responseBean.getDcCount());


        } else if (responseBean.getDcCount() == 0 && responseBean.getAcCount() > 0) {
            mViewBinding.station.llChargeNum.setVisibility(View.VISIBLE);
            mViewBinding.station.llDc.setVisibility(View.VISIBLE);
            mViewBinding.station.chargeNumLine.setVisibility(View.GONE);
            mViewBinding.station.llAc.setVisibility(View.INVISIBLE);
            GradientDrawable background = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_app_color)
                    .setCornerRadii(new float[]{7, 7, 7, 7, 7, 7, 0, 0}).build();
            mViewBinding.station.tvQuickCharge.setBackground(background);
            mViewBinding.station.tvQuickLabel.setText(R.string.hhny_chargemap_ac_label);
            mViewBinding.station.tvQuickCharge.setVisibility(View.VISIBLE);
            mViewBinding.station.tvQuickCharge.setText(R.string.hhny_chargemap_slowly_charge);
            mViewBinding.station.tvDcUsableNum.setText(responseBean.getAbleAcCount());
            mViewBinding.station.tvDcTotalNum.setText("/" + responseBean.getAcCount());
        } else if (responseBean.getDcCount() > 0 && responseBean.getAcCount() > 0) {
            mViewBinding.station.llChargeNum.setVisibility(View.VISIBLE);
            mViewBinding.station.llDc.setVisibility(View.VISIBLE);
            mViewBinding.station.chargeNumLine.setVisibility(View.VISIBLE);
            mViewBinding.station.llAc.setVisibility(View.VISIBLE);
            GradientDrawable background = new DrawableUtils(mContext)
                    .setBackgroundColor(R.color.hhny_cm_app_color)
                    .setCornerRadii(new float[]{7, 7, 7, 7, 7, 7, 0, 0}).build();
            mViewBinding.station.tvQuickCharge.setBackground(background);
            mViewBinding.station.tvSlowlyCharge.setBackground(background);
            mViewBinding.station.tvQuickLabel.setText(R.string.hhny_chargemap_dc_label);
            mViewBinding.station.tvQuickCharge.setVisibility(View.VISIBLE);
            mViewBinding.station.tvQuickCharge.setText(R.string.hhny_chargemap_quick_charge);

            mViewBinding.station.tvDcUsableNum.setText(responseBean.getAbleDcCount());
            mViewBinding.station.tvDcTotalNum.setText("/" + responseBean.getDcCount());
            mViewBinding.station.tvAcUsableNum.setText(responseBean.getAbleAcCount());
            mViewBinding.station.tvAcTotalNum.setText("/" + responseBean.getAcCount());
        } else {
            mViewBinding.station.llChargeNum.setVisibility(View.GONE);
        }

        // The power row is shown first, then hidden again below if no range text is left.
        mViewBinding.station.powerLine.setVisibility(View.VISIBLE);
        mViewBinding.station.power.getRoot().setVisibility(View.VISIBLE);
        mViewBinding.station.power.ivIcon.setBackgroundResource(R.drawable.hhny_cm_ic_power);
        mViewBinding.station.power.tvTitle.setText(mContext.getResources().getString(R.string.hhny_chargemap_power));
        // A range counts only if it is non-empty and not "—". DC "60kW" with AC "7kW" gives "直流
        // 60kW   交流 7kW". With only DC, the three spaces remain at the end; with only AC, there is
        // no leading gap.
        String powerStr = "";
        if (!TextUtils.isEmpty(responseBean.getDcRangeStr()) && !responseBean.getDcRangeStr().equals("—")) {
            powerStr += "直流 " + responseBean.getDcRangeStr();
        }

        if (!TextUtils.isEmpty(powerStr)) {
            powerStr += "   ";
        }

        if (!TextUtils.isEmpty(responseBean.getAcRangeStr()) && !responseBean.getAcRangeStr().equals("—")) {
            powerStr += "交流 " + responseBean.getAcRangeStr();
        }

        if (TextUtils.isEmpty(powerStr)) {
            mViewBinding.station.powerLine.setVisibility(View.GONE);
            mViewBinding.station.power.getRoot().setVisibility(View.GONE);
        } else {
            mViewBinding.station.powerLine.setVisibility(View.VISIBLE);
            mViewBinding.station.power.getRoot().setVisibility(View.VISIBLE);
            mViewBinding.station.power.tvContent.setText(powerStr);
            String finalPowerStr = powerStr;
            // Same one-shot layout listener as in setStationInfo; finalPowerStr is the effectively
            // final copy the anonymous class needs.
            mViewBinding.station.power.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mViewBinding.station.power.tvContent.setAdaptiveText(finalPowerStr);
                    mViewBinding.station.power.tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /**
     * Jumps to the top immediately, without animation.
     */
    public void scrollToTop() {
        if (mViewBinding.nsvScroll != null) {
            mViewBinding.nsvScroll.scrollTo(0, 0);
        }
    }

    /**
     * The listener gates onStationSuccess, both navigation buttons and the lock view setup in
     * setStationDetailData.
     */
    public void setDetailViewListener(DetailViewListener detailViewListener) {
        mDetailViewListener = detailViewListener;
    }

    /**
     * Returns whatever was last set, possibly null.
     */
    public DetailViewListener getDetailViewListener() {
        return mDetailViewListener;
    }

    /**
     * May be null before any load or after a null response.
     */
    public ChargeStationDetailResponse getDetailBean() {
        return mDetailResponse;
    }

    /**
     * 充电站详情listener
     */
    public interface DetailViewListener {
        /**
         * 跳转导航
         *
         * @param stationLat     充电站纬度
         * @param stationLng     充电站经度
         * @param stationName    充电站名称
         * @param stationId      充电站id
         * @param fromType       接口调用来源
         * @param send2cCarFlag  是否支持推送到车
         */
        void onNavigation(double stationLat, double stationLng, String stationName, String stationId, int fromType, boolean send2cCarFlag);

        /**
         * 获取数据成功
         *
         * @param fromType 接口调用来源
         */
        void onStationSuccess(int fromType);

        /**
         * view关闭
         */
        void onViewClose();
    }

    /**
     * 断开接收器和接口
     */
    public void interruptHttp() {
        // Only mHttpUtils, the bubble request helper, is interrupted and cleared here; the detail,
        // terminal, comment and lock requests go through other models.
        if (mHttpUtils != null) {
            mHttpUtils.interrupt();
            mHttpUtils.clearCallback();
        }
    }

    /**
     * LoadingManager is a single shared instance, so this stops whatever loading indicator is
     * currently showing.
     */
    public void hideLoadingDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }


    /**
     * The host context must be a BaseMvpActivity, because it is cast to one to start
     * CommentActivity for a result with request code 1003, the same code the add-comment page
     * uses. The tag is cleared afterwards, so the next opening through "more" carries an empty
     * tag.
     */
    private void goCommentList() {
        if (mDetailResponse != null) {
            Intent intent = new Intent(mContext, CommentActivity.class);
            intent.putExtra("key_station_id", mDetailResponse.getStationId());
            intent.putExtra("key_station_name", mDetailResponse.getStationName());
            intent.putExtra("key_tag_id", mCurrentTagId);
            ((BaseMvpActivity) mContext).startActivityForResult(intent, 1003);
            mCurrentTagId = "";
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, stops bubble requests and the loading indicator, clears the comment listener
        // and unregisters the pager callback.
        super.onDetachedFromWindow();
        interruptHttp();
        hideLoadingDialog();
        if (mViewBinding.comment.viewComment != null) {
            mViewBinding.comment.viewComment.setCommentChargeStationListener(null);
        }
        if (mOnPageChangeCallback != null) {
            mViewBinding.vpBook.unregisterOnPageChangeCallback(mOnPageChangeCallback);
            mOnPageChangeCallback = null;
        }
        HHLog.e("StationDetail", "onDetachedFromWindow");

    }

    /**
     * 获取逆地理编码结果
     */
    private void getGeoCoderResult(double latitude, double longitude, double stationLat, double stationLon) {
        // Station coordinates are stored for the asynchronous listener, which reads them when the
        // result arrives.
        mStationLat = stationLat;
        mStationLon = stationLon;
        //latLonPoint参数表示一个Latlng，第二参数表示范围多少米
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Reverse-geocodes the origin within 1000 metres in AMap coordinates. Extensions "all"
        // requests nearby POIs, which the listener prefers when choosing the title.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
        regeocodeQuery.setExtensions("all");
        // Skipped if mGeocoderSearch was never created.
        if (mGeocoderSearch != null) {
            mGeocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }


    /**
     * Builds the GeocodeSearch and its listener. An AMapException is only printed, which leaves
     * the field as it was.
     */
    private void initGeoCoderListener() {
        HHLog.e("StationDetail", "initGeoCoderListener");
        try {
            mGeocoderSearch = new GeocodeSearch(mContext);
            mGeocoderSearch.setOnGeocodeSearchListener(new HHOnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Title and origin start as empty and the map center. A usable result supplies
                    // the first POI's title and point, or else the street and the query point, or
                    // else "当前位置" with the center. An unusable result leaves the title empty.
                    String title = "";
                    double currentLat = mCenterLat;
                    double currentlng = mCenterLon;
                    if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                        if (result.getRegeocodeAddress().getPois() != null
                                && !result.getRegeocodeAddress().getPois().isEmpty() &&
                                result.getRegeocodeAddress().getPois().get(0) != null) {
                            PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                            title = poiItem.getTitle();
                            if (poiItem.getLatLonPoint() != null) {
                                currentLat = poiItem.getLatLonPoint().getLatitude();
                                currentlng = poiItem.getLatLonPoint().getLongitude();
                            }
                        } else if (result.getRegeocodeAddress().getStreetNumber() != null) {
                            title = result.getRegeocodeAddress().getStreetNumber().getStreet();
                            if (result.getRegeocodeQuery().getPoint() != null) {
                                currentLat = result.getRegeocodeQuery().getPoint().getLatitude();
                                currentlng = result.getRegeocodeQuery().getPoint().getLongitude();
                            }
                        } else {
                            title = "当前位置";
                        }
                    }
                    LatLng currentLatLng = new LatLng(currentLat, currentlng);
                    LatLng stationLatLng = new LatLng(mStationLat, mStationLon);
                    // Distance in metres. At 1000 or more it is shown in kilometres rounded to two
                    // decimals with DataUtils.round; for example 2345 m becomes 2.345 before
                    // rounding. Below 1000 it is shown as whole metres via parseInt.
                    double distance = MapUtils.getDistance(currentLatLng, stationLatLng);
                    if (distance >= 1000) {
                        mViewBinding.header.tvDistance.setText(mContext.getString(R.string.hhny_cm_charge_detail_distance, title,
                                DataUtils.round(distance / 1000, 2) + "km"));
                    } else {
                        mViewBinding.header.tvDistance.setText(mContext.getString(R.string.hhny_cm_charge_detail_distance, title, HHAnyExtKt.parseInt(distance) + "m"));
                    }
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures and errors only show a toast; on success, canCommentSuccess decides what to show.
     */
    private void getCanComment(ChargeStationDetailResponse stationDetailBean) {
        CanCommentRequest commentRequest = new CanCommentRequest();
        commentRequest.setStationId(stationDetailBean.getStationId());
        mMapHttpModel.requestCanCommentRequest(commentRequest, new EnergyCallback<Boolean>() {
            @Override
            public void onSuccessful(Boolean canCommentBoolean) {
                canCommentSuccess(canCommentBoolean);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError e) {
                ToastManager.buildManager().showErrorToast(e.getMessage());
            }
        });
    }

    /**
     * Permitted users go to the add-comment page with request code 1003; others get an explanatory
     * dialog.
     */
    private void canCommentSuccess(boolean canComment) {
        if (canComment) {
            String chargeStationId = mDetailResponse.getStationId();
            String chargeStationName = mDetailResponse.getStationName();
            ChargeMapMeepoManager.showAddCommentPage(mContext, null, chargeStationName,
                    chargeStationId, 1003, false);
        } else {
            showNotAllowedCommentDialog();
        }
    }

    /**
     * Any dialog still showing is dismissed first, so only one is visible at a time.
     */
    private void showNotAllowedCommentDialog() {
        dismissNotAllowedCommentDialog();
        mNotAllowedCommentDialog = new AlertDialog.Builder(mContext)
                .setTitle("充电后才能进行评价哦！")
                .setNegative(false)
                .setPositive("知道了", (dialogInterface, i) -> {
                    // The positive button dismisses through the field, which holds this dialog
                    // once create() has returned.
                    mNotAllowedCommentDialog.dismiss();
                })
                .create();

        mNotAllowedCommentDialog.show();
    }

    /**
     * The field is nulled only if the dialog was still showing.
     */
    private void dismissNotAllowedCommentDialog() {
        if (mNotAllowedCommentDialog != null && mNotAllowedCommentDialog.isShowing()) {
            mNotAllowedCommentDialog.dismiss();
            mNotAllowedCommentDialog = null;
        }
    }

    /**
     * Lets the host hide the comment button.
     */
    public void setCommentBtnGone() {
        mViewBinding.stationDetailTvComment.setVisibility(GONE);
    }

    /**
     * Click tracking is reported only when the view lives in HomeMapActivity.
     */
    private void trackNormal(String commontTrackId){
        if (getContext() instanceof HomeMapActivity){
            TrackerUtils.normalClick(commontTrackId);
        }
    }

    /**
     * User location from the last lock check, sent with open-lock requests.
     */
    private double mCurrentLat;
    private double mCurrentLng;
    private LockModel mLockModel = new LockModel();
    /**
     * Entry to the lock flow. Logged-out users are sent to the SDK login and the flow stops there.
     * Logged-in users go through checkLockAuth with the station id and coordinates; once it
     * reports a location, the coordinates are stored and goOpenLock runs.
     */
    private void checkLocationPermission(String outLockId, HashMap<String, Object> trackMap) {
        if (UserManager.getInstance().isLogin()) {
            mLockModel.checkLockAuth(mContext, "开锁中", mStationId, mStationLat, mStationLon, new LocationResultCallback() {
                @Override
                public void onUserLocation(double latitude, double lng) {
                    mCurrentLat = latitude;
                    mCurrentLng = lng;
                    HHLog.e("***", "mCurrentLat===" + mCurrentLat);
                    HHLog.e("***", "mCurrentLng===" + mCurrentLng);
                    goOpenLock(outLockId, trackMap);
                }

                @Override
                public void onFinishActivity() {

                }
            });
        } else {
            EvriLinApi.buildSdk().onLogin();
        }
    }

    private void goOpenLock(String outLockId, HashMap<String, Object> trackMap) {
        // Type 1 stops the loading indicator and lets the user pick a lock in a dialog. Types 0
        // and 2 open the given lock directly. Any other type does nothing.
        if (mParkingLockType == 1) {
            LoadingManager.INSTANCE.stopLoading();
            showLockChooseDialog(trackMap);
        } else if (mParkingLockType == 0 || mParkingLockType == 2) {
            openLock(outLockId, trackMap);
        }
    }

    /**
     * outLockId is sent only when it is non-empty, together with the location stored by
     * checkLocationPermission. Success shows the result dialog, and fail() does nothing here.
     */
    private void openLock(String outLockId, HashMap<String, Object> trackMap) {
        LockOpenRequest lockOpenRequest = new LockOpenRequest();
        lockOpenRequest.setStationId(mStationId);
        if (!TextUtils.isEmpty(outLockId)) {
            lockOpenRequest.setOutLockId(outLockId);
        }
        lockOpenRequest.setUserLat(mCurrentLat);
        lockOpenRequest.setUserLng(mCurrentLng);

        mLockModel.queryOpenLockStatus(mContext, lockOpenRequest, new OpenLockCallback() {
            @Override
            public void success(LockOpenRequest openLockRequest) {
                showSuccessDialog(openLockRequest, mContext, trackMap);
            }

            @Override
            public void fail() {

            }
        });
    }

    private LockOpenSuccessBottomDialog mLockOpenSuccessBottomDialog;

    /**
     * Replaces any success dialog still showing. Close just dismisses it. goOpenLock repeats the
     * whole permission-and-open flow with the lock id from the request, or an empty id if the
     * request is null. doNext dismisses the dialog and starts scanning through goToScan.
     */
    private void showSuccessDialog(LockOpenRequest openLockRequest, Context context, HashMap<String, Object> trackMap) {
        destroySuccessDialog();
        mLockOpenSuccessBottomDialog = new LockOpenSuccessBottomDialog(context);
        mLockOpenSuccessBottomDialog.setTrackMap("010163", trackMap);
        mLockOpenSuccessBottomDialog.setData(getContext().getString(R.string.lock_scan), new OpenLockSuccessCallback() {
            @Override
            public void onClose() {
                destroySuccessDialog();
            }

            @Override
            public void goOpenLock() {
                destroySuccessDialog();
                TrackerUtils.normalClick("010156");
                String outLockId = "";
                if (openLockRequest != null) {
                    outLockId = openLockRequest.getOutLockId();
                }
                checkLocationPermission(outLockId, trackMap);
            }

            @Override
            public void doNext() {
                destroySuccessDialog();
                TrackerUtils.normalClick("010154");
                HHLog.e("StationDetail", "doNext");
                goToScan();

            }

            @Override
            public void onDismissNotBottomButton() {
                HHLog.e("StationDetail", "onDismissNotBottomButton");

            }
        });
        mLockOpenSuccessBottomDialog.show();
    }

    /**
     * The field is nulled only if the dialog was still showing.
     */
    private void destroySuccessDialog() {
        if (mLockOpenSuccessBottomDialog != null && mLockOpenSuccessBottomDialog.isShowing()) {
            mLockOpenSuccessBottomDialog.dismiss();
            mLockOpenSuccessBottomDialog = null;
        }
    }

    private LockChooseBottomDialog mLockChooseBottomDialog;
    /**
     * Lock selection dialog for type 1. A successful open leads to the same success dialog as a
     * direct open.
     */
    private void showLockChooseDialog(HashMap<String, Object> trackMap) {
        dismissLockChooseDialog();
        mLockChooseBottomDialog = new LockChooseBottomDialog(mContext);
        mLockChooseBottomDialog.setStationId(mStationId, mStationLat, mStationLon);
        mLockChooseBottomDialog.setOpenLockCallback(new OpenLockCallback() {
            @Override
            public void success(LockOpenRequest openLockInfo) {
                showSuccessDialog(openLockInfo, mContext, trackMap);
            }

            @Override
            public void fail() {

            }
        });
        mLockChooseBottomDialog.show();
    }

    /**
     * The field is nulled only if the dialog was still showing.
     */
    private void dismissLockChooseDialog() {
        if (mLockChooseBottomDialog != null && mLockChooseBottomDialog.isShowing()) {
            mLockChooseBottomDialog.dismiss();
            mLockChooseBottomDialog = null;
        }
    }


}
