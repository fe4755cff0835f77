/*
 * Lets the user confirm a charging session at a scanned pile and then start it, covering every
 * step from choosing a connector to opening the charging page. The pile JSON parsed in initData
 * feeds the eligibility check in onResume. That check picks a connector, automatically when there
 * is only one and through a dialog otherwise, and getConfirmInfo then loads the confirm data that
 * updateView spreads over the price, rights, plate, lock, hold-fee and agreement sections. The
 * start button rechecks eligibility, then either requests a post-paid start through the presenter
 * or fetches pre-authorisation order data and opens PrepaidActivity. A started order is followed
 * through Socket.IO messages or, when the socket is down, through five-second HTTP polling, and
 * EventBus events can refresh the page or trigger a one-off status query.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.HomeBannerAdapter;
import com.evrilin.chargemap.bean.StopCarNumBean;
import com.evrilin.chargemap.bean.request.ChargeConfirmRequest;
import com.evrilin.chargemap.bean.request.PrepaidPreRequest;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.response.StartChargeResponse;
import com.evrilin.chargemap.bean.socket.SocketChargeFailBean;
import com.evrilin.chargemap.bean.socket.SocketChargeSuccessBean;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.contract.ConfirmContract;
import com.evrilin.chargemap.dialog.ScanChargeResultDialog;
import com.evrilin.chargemap.dialog.WaitEndChargeDialog;
import com.evrilin.chargemap.http.TimerStateHttpUtils;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.manage.ParkingChargeManager;
import com.evrilin.chargemap.model.ConfirmModel;
import com.evrilin.chargemap.plug_pay.channel.PlugPayConfigActivity;
import com.evrilin.chargemap.presenter.ConfirmPresent;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.HhClickableSpan;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.LockView;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.config.Channel;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.library.widget.textview.AdaptiveTextView;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.evrilin.socketio.bean.response.SocketIOMessageResponseBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.ParseUtil;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of ConfirmContract. The presenter answers through onStartCharge,
 * onPrepaidPreSuccess, onPrepaidPreFail and onBannerSuccess, while the eligibility and
 * confirm-info requests go straight to mConfirmModel. Every click on the listed views is routed
 * through the single onClick below.
 */
public class ChargeConfirmActivity extends BaseMvpActivity<ConfirmPresent> implements ConfirmContract.View, View.OnClickListener {
    private BannerConstraintLayout mBannerLayout;
    private ViewPager2 mVpBanner;
    private MagicIndicator mIndicator;

    private ImageView mIvStationLogo;
    private TextView mTvStationName;
    private AdaptiveTextView mTvConnectorInfo;
    private ImageView mIvStationStatus;
    private LinearLayout mLlDetailContainer;
    private TextView mTvPriceCurrentTime;
    private TextView mTvPrice;
    private TextView mOriginalPriceTv;
    private TextView mPriceUnitTv;
    private RelativeLayout mPriceRl;
    private ConstraintLayout mClRightsScore;
    private ImageView mIvRightsScore;
    private TextView mTvRightsScore;
    private TextView mTvPayManage;
    private ImageView mIvRightsScoreArrow;

    private LinearLayout mLlStopCarContainer;
    private ImageView mIvStopCarTitle;
    private TextView mTvStopMyCarTitle;
    private TextView mTvChangeCar;
    private RecyclerView mRvStopCarNum;
    private ImageView mIvCarNumberEdit;
    private TextView mTvStopNotice;

    private LinearLayout mLlAgreementContainer;
    private CheckBox mCbAgreement;
    private TextView mAgreementTv;

    private TextView mBtnStartCharge;
    private Drawable rightDrawable;
    private LockView mViewLock;

    private TextView mRightsRiskTipsTv;
    private TextView mRightsDeficiencyTipsTv;
    private TextView mAmountTv;
    private ConstraintLayout mParkingChargeCl;
    private TextView mParkingChargeStandard, mParkingChargeTips;

    /**
     * JSON text of the scanned pile, which initData turns into mChargePileResponse. If it is null
     * or does not parse, mChargePileResponse stays null and onResume never starts the eligibility
     * check, so the page keeps its empty layout.
     */
    String mPileInfo;

    /**
     * Holds the station number and connector list of the pile. getConfirmInfo takes the station
     * number from here, and getCanCharge(false) picks the connector from its list.
     */
    private ChargePileResponse mChargePileResponse;
    /**
     * Latest confirm data, replaced on every successful getConfirmInfo and edited in place by
     * updateCarInfo. It stays null until the first success, and until then the start button only
     * reports its tracking event.
     */
    private ChargeConfirmResponse mResponse;

    private EasyPopup mAgreementPopup;
    private AlertDialog mConfirmTipDialog;

    /**
     * Runs the eligibility and confirm-info requests directly, while starting a charge and the
     * pre-authorisation request go through the presenter instead.
     */
    private ConfirmModel mConfirmModel = new ConfirmModel();
    private TitleBarManager titleBarManager;
    private ImageView mIvTitleRight;

    private StopCarNumAdapter mStopCarNumAdapter;
    /**
     * Backing list of the eight plate cells, shared with mStopCarNumAdapter. Cells are rewritten
     * in place and the adapter is only notified; it is never handed a new list.
     */
    private List<StopCarNumBean> carNumList = new ArrayList<>();

    /**
     * Copied from mResponse in updateView. Its vin and account id go into the post-paid start
     * request, and its vin into the PrepaidActivity intent; when it is null, both are sent without
     * them.
     */
    private ChargeConfirmResponse.RightsDTO mDefaultRights;
    private boolean isGetChargeConfirmInfo = false;

    /**
     * Set once an eligibility check run without a start click reports that charging is allowed.
     * onResume tests it so that connector selection happens only once per activity, not on every
     * return to the page.
     */
    private boolean isEnableCharge = false;
    /**
     * Milliseconds the agreement reminder popup stays up before the worker handler dismisses it.
     */
    private int delayTime = 1500;
    /**
     * Handler on the looper of handlerThread, used only to time the popup's dismissal; the
     * dismissal itself is posted back to the UI thread.
     */
    private Handler mWorkHandler;
    private HandlerThread handlerThread;

    private WaitEndChargeDialog mWaitEndChargeDialog;
    private TimerStateHttpUtils mTimerStateHttpUtils;

    /**
     * Result of the last start request, null when that request failed. Socket success messages are
     * matched against its order detail id, and event type 32 queries that same order.
     */
    private StartChargeResponse mStartChargeResponse;
    /**
     * While true, updateView rewrites the plate grid and mCurrentId from the server data.
     * updateCarInfo clears it so that later refreshes, such as one from the title refresh icon,
     * keep the car chosen on the web page. Only an empty result from that page sets it back to
     * true.
     */
    private boolean isRefreshLicencePlate = true;
    /**
     * Connector chosen for this session. getConfirmInfo reads its id and showConnectorStatus reads
     * its name, so it must be set before either of them runs.
     */
    private ChargePileResponse.ConnectorInfoListBean connectorInfo;
    private ScanChargeResultDialog mScanChargeResultDialog;
    /**
     * Parsed from the response's start timeout text, with 130 as the fallback. It is handed to the
     * waiting dialog whenever the dialog enters its connecting state.
     */
    private long mTimeOut;
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    /**
     * Id of the car shown in the plate grid, passed to the car edit and car list pages. It stays
     * null until a car is known, and the callers then send an empty string instead.
     */
    private String mCurrentId;
    private AlertDialog mZeekrScoreDialog;
    /**
     * Passed unchanged into both the post-paid start request and the pre-authorisation request.
     */
    String qrCode;
    /**
     * Becomes true once the network-timeout alert has been shown. From then on
     * showWaitEndChargeDialog still builds a new dialog but no longer shows it.
     */
    private boolean isShowNoResponseDialog = false;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_charge_confirm_view;
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The refresh icon stays hidden until updateView shows it. updateView only runs after a
        // connector has been chosen, so the refresh click below can always build its confirm
        // request.
        mIvTitleRight = titleBarManager.getRightImage();
        mIvTitleRight.setVisibility(View.GONE);
        mIvTitleRight.setBackgroundResource(R.drawable.hhny_cm_ic_normal_refresh);
        titleBarManager.setRightImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is hidden again in the onDone of getConfirmInfo, whatever the
                // result.
                showLoadingDialog();
                getConfirmInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {
        // The banner list comes back through onBannerSuccess, which hands it to setBanner.
        presenter.requestBanner(this);
    }

    @Override
    public void initView() {
        Meepo.inject(this);
        // Registering lets onEventMainThread receive PostTypeEvent posts; onDestroy unregisters it
        // again.
        EventBus.getDefault().register(this);

        // Shared by the five-second polling in onStartCharge and the one-off query for event type
        // 32. onDestroy and showNoResponseDialog stop it and clear its callback.
        mTimerStateHttpUtils = new TimerStateHttpUtils(this);

        mIvStationLogo = findViewById(R.id.iv_station_logo);
        mTvStationName = findViewById(R.id.tv_station_name);
        mTvConnectorInfo = findViewById(R.id.tv_connector_info);
        mIvStationStatus = findViewById(R.id.iv_station_status);
        mLlDetailContainer = findViewById(R.id.ll_detail_container);
        mTvPriceCurrentTime = findViewById(R.id.tv_price_time);
        mTvPrice = findViewById(R.id.tv_price);
        mOriginalPriceTv = findViewById(R.id.tv_original_price);
        mPriceUnitTv = findViewById(R.id.tv_price_unit);
        mPriceRl = findViewById(R.id.rl_price);

        mClRightsScore = findViewById(R.id.cl_rights_score);
        mIvRightsScore = findViewById(R.id.iv_rights_score);
        mTvRightsScore = findViewById(R.id.tv_rights_score);
        mTvPayManage = findViewById(R.id.tv_pay_manage);
        mIvRightsScoreArrow = findViewById(R.id.iv_rights_score_arrow);

        mLlStopCarContainer = findViewById(R.id.ll_stop_car_container);
        mIvStopCarTitle = findViewById(R.id.iv_stop_car_title);
        mTvStopMyCarTitle = findViewById(R.id.tv_stop_my_car_title);
        mTvChangeCar = findViewById(R.id.tv_change_car);
        mRvStopCarNum = findViewById(R.id.rv_stop_car_num);
        mTvChangeCar = findViewById(R.id.tv_change_car);
        mIvCarNumberEdit = findViewById(R.id.iv_car_number_edit);
        mTvStopNotice = findViewById(R.id.tv_stop_notice);

        mLlAgreementContainer = findViewById(R.id.ll_agreement_container);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mAgreementTv = findViewById(R.id.tv_agreement);

        mBtnStartCharge = findViewById(R.id.btn_start);
        mBtnStartCharge.setText("开始充电");

        mViewLock = findViewById(R.id.view_lock);

        mRightsRiskTipsTv = findViewById(R.id.tv_rights_risk_tips);
        mRightsDeficiencyTipsTv = findViewById(R.id.tv_rights_deficiency_tips);
        mAmountTv = findViewById(R.id.tv_amount);

        mBannerLayout = findViewById(R.id.banner_layout);
        mVpBanner = findViewById(R.id.vp_activity_banner);
        mIndicator = findViewById(R.id.banner_indicator);
        mParkingChargeStandard = findViewById(R.id.tv_parking_charge_standard);
        mParkingChargeTips = findViewById(R.id.tv_parking_charge_content);
        mParkingChargeCl = findViewById(R.id.cl_parking_charge);
        // The stored flag is only ever written as true. Unticking the box therefore does not clear
        // it, and the next visit starts ticked again.
        boolean isKnown = SharedPreferenceUtils.getBoolean("key_charge_known_new_v2", false);
        mCbAgreement.setChecked(isKnown);
        mCbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferenceUtils.put("key_charge_known_new_v2", true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set
        // here to a 16dp square. With the default empty bounds, the arrow would be drawn at zero
        // size.
        rightDrawable = getResources().getDrawable(R.drawable.hhny_cm_ic_rights_score_arrow);
        rightDrawable.setBounds(0, 0, DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 16));
        mPriceUnitTv.setCompoundDrawables(null, null, rightDrawable, null);

        // The handler thread must exist before showAgreementPopup posts to mWorkHandler. The
        // placeholder plate grid is built before any confirm data arrives.
        initHandlerThread();
        initCarNumData();
        initListener();

        // Paired with the destroy call on ParkingChargeManager in onDestroy.
        ParkingChargeManager.getInstance().showDialog(this);
    }

    private void setBanner(List<BannerInfoResponse> bannerInfoList) {
        // A null or empty list hides the whole banner area.
        if (bannerInfoList != null && bannerInfoList.size() > 0) {
            mBannerLayout.setVisibility(View.VISIBLE);
            // Keeps up to two pages on each side of the current one attached to the pager.
            mVpBanner.setOffscreenPageLimit(2);
            HomeBannerAdapter adapter = new HomeBannerAdapter(this, bannerInfoList);
            adapter.setMOnItemClickListener((position) -> {
                // Every click on an existing item is tracked. Only items with a jump url open a
                // page: a plain web view, or the login-gated web route when the item needs login.
                BannerInfoResponse item = bannerInfoList.get(position);
                if (item != null) {
                    //点击banner上报
                    TrackerUtils.trackBannerClick(bannerInfoList.get(position).getBannerCode(), "011112");
                }
                if (item != null && !TextUtils.isEmpty(item.getJumpUrl())) {
                    if (!item.isNeedLogin()) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("key_web_url", item.getJumpUrl());
                        intent.putExtra("key_is_need_title", true);
                        startActivity(intent);
                    } else {
                        //需要登录跳转
                        Meepo.build(this, "hh-energy://action/common/webViewAfterLogin")
                                .param("key_web_url", item.getJumpUrl())
                                .param("key_is_need_title", true).navigate();
                    }
                }
            });
            mVpBanner.setAdapter(adapter);

            // The dot indicator, automatic scrolling and the page callback are only set up for
            // more than one banner. A single banner stays still with the indicator hidden.
            if (bannerInfoList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
                RoundPointNavigator roundPointNavigator = new RoundPointNavigator(this);
                roundPointNavigator.setPointCount(bannerInfoList.size());
                roundPointNavigator.setNormalPointColor(Color.parseColor("#73D8D8D8"));
                roundPointNavigator.setSelectedPointColor(Color.parseColor("#D8D8D8"));
                roundPointNavigator.setPointSpacing(DensityUtils.dp2px(this, 4));
                mIndicator.setNavigator(roundPointNavigator);
                mBannerLayout.startBanner(mVpBanner);
                mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        // The page position is reduced modulo the banner count so the indicator
                        // index stays within its points; with three banners, page 7 maps to point
                        // 1.
                        mIndicator.onPageScrolled(position % bannerInfoList.size(), positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        mIndicator.onPageSelected(position % bannerInfoList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                        mIndicator.onPageScrollStateChanged(state);
                    }
                };
                mVpBanner.registerOnPageChangeCallback(mOnPageChangeCallback);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    // 初始化数据
    private void initCarNumData() {
        // Resets the grid to its placeholder state: seven hint characters plus a "+" cell. That
        // makes eight cells, matching the eight grid columns and the eight-character cap in
        // showStopCarView. Every cell's plate character is empty, so the adapter shows the hints.
        carNumList.clear();
        carNumList.add(new StopCarNumBean("", "请"));
        carNumList.add(new StopCarNumBean("", "添"));
        carNumList.add(new StopCarNumBean("", "加"));
        carNumList.add(new StopCarNumBean("", "车"));
        carNumList.add(new StopCarNumBean("", "牌"));
        carNumList.add(new StopCarNumBean("", "号"));
        carNumList.add(new StopCarNumBean("", "码"));
        carNumList.add(new StopCarNumBean("", "+"));
        initStopCarNumAdapter();
    }

    private void initStopCarNumAdapter() {
        // Only the first call builds the layout manager and the adapter. Later calls just notify,
        // because carNumList is the same list object the adapter already holds.
        if (mStopCarNumAdapter == null) {
            //设置在gridLayout下，需要给gridLayout的设置measure
            GridLayoutManager manager = new GridLayoutManager(this, 8);
            manager.setAutoMeasureEnabled(true);
            mRvStopCarNum.setLayoutManager(manager);
            mStopCarNumAdapter = new StopCarNumAdapter(R.layout.hhny_cm_item_stop_car_number, carNumList);
            mRvStopCarNum.setAdapter(mStopCarNumAdapter);

            mStopCarNumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A click on any cell opens the car edit page, not the car list.
                    if (view.getId() == R.id.rl_stop_car_number) {
                        String carId = "";
                        if (!TextUtils.isEmpty(mCurrentId)) {
                            carId = mCurrentId;
                        }
                        webToH5Page(false, carId);
                    }
                }
            });
        } else {
            mStopCarNumAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        // The change-car link starts out visible; showStopCarView hides it whenever the confirm
        // data carries no car info.
        mTvChangeCar.setVisibility(View.VISIBLE);
        mPriceRl.setOnClickListener(this);
        mTvChangeCar.setOnClickListener(this);
        mIvCarNumberEdit.setOnClickListener(this);
        mBtnStartCharge.setOnClickListener(this);
        mClRightsScore.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without pile JSON nothing is shown here. With it, the station name and the placeholder
        // logo and status images are set, and they stay until confirm data replaces them.
        if (mPileInfo != null) {
            mChargePileResponse = JsonUtils.fromJsonString(mPileInfo, ChargePileResponse.class);
            if (mChargePileResponse != null) {
                mTvStationName.setText(mChargePileResponse.getStationName());
                //设置默认图片
                mIvStationLogo.setBackgroundResource(R.drawable.hhny_cm_ic_charge_confirm_logo_empty);
                GlideUtils.setImage(this, R.drawable.hhny_cm_ic_charge_confirm_status_empty,
                        mIvStationStatus, R.drawable.hhny_cm_ic_charge_confirm_status_empty);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Work continues only when ButtonUtils.isFastClick() returns true; otherwise the click is
        // just tracked. Each early return tracks the click itself, because the tracking call at
        // the end is then skipped.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.rl_price) {
            // Opens the price list with the fee periods, together with the isGwddFlag value and
            // its price message from the confirm data.
            Intent intent = new Intent(this, PriceDetailsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_fee_list", (Serializable) mResponse.getElectricFeeList());
            bundle.putBoolean("key_is_gwdd_station", mResponse.isGwddFlag());
            bundle.putString("key_gwdd_station_message", mResponse.getGwddPriceMessage());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_start) {
            // The tracking event is sent whether or not confirm data exists and whether or not the
            // agreement is ticked. Without mResponse it carries only the agreement flag.
            HashMap<String, Object> hashMap = new HashMap<>();
            if (mResponse != null) {
                // Eligibility is rechecked on every start attempt, but only with the agreement
                // ticked. Otherwise a short reminder pops up above the box instead.
                if (mCbAgreement.isChecked()) {
                    getCanCharge(true);
                } else {
                    showAgreementPopup();
                }
                if (!TextUtils.isEmpty(mResponse.getPlateNumber())) {
                    hashMap.put("carNo", mResponse.getPlateNumber());
                }
                if (mResponse.getCarInfoDTO() != null && !TextUtils.isEmpty(mResponse.getCarInfoDTO().getVinCode())) {
                    hashMap.put("carVin", mResponse.getCarInfoDTO().getVinCode());
                }
                hashMap.put("stationId", mResponse.getStationId());
                hashMap.put("stationName", mResponse.getStationName());
            }
            hashMap.put("agreement", mCbAgreement.isChecked());
            Tracker.build("011113")
                    .type("02")
                    .extra(hashMap)
                    .reportNow(true)
                    .track();
        } else if (v.getId() == R.id.iv_car_number_edit) {
            // The pencil icon and the change-car link open different pages: false gives the edit
            // page for the current car, true gives the car list.
            String carId = "";
            if (!TextUtils.isEmpty(mCurrentId)) {
                carId = mCurrentId;
            }
            webToH5Page(false, carId);
        } else if (v.getId() == R.id.tv_change_car) {
            String carId = "";
            if (!TextUtils.isEmpty(mCurrentId)) {
                carId = mCurrentId;
            }
            webToH5Page(true, carId);
        } else if (v.getId() == R.id.cl_rights_score) {
            //我的权益
            if (ChannelUtils.INSTANCE.isRadar()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            PlugPayConfigActivity.show(this, true);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转车牌号
     */
    private void webToH5Page(boolean isChangeCar, String carId) {
        // Both pages report back the same way. A null response is ignored, and an empty value
        // reloads the confirm data and lets it rewrite the plate. Any other value is car JSON,
        // applied locally by updateCarInfo without a new request.
        if (isChangeCar) {
            WebViewActivity.Companion.show(this, UrlUtils.getCarListUrl(carId), new NativeCallbackStack.NativeResultCallback() {
                @Override
                public void onCallback(HashMap<String, Object> response) {
                    if (response != null) {
                        String result = (String) response.get("value");
                        if (TextUtils.isEmpty(result)) {
                            showLoadingDialog();
                            isRefreshLicencePlate = true;
                            getConfirmInfo();
                        } else {
                            updateCarInfo(result);
                        }
                    }
                }
            }, true, "");
        } else {
            WebViewActivity.Companion.show(this, UrlUtils.getEditCarUrl(carId), new NativeCallbackStack.NativeResultCallback() {
                @Override
                public void onCallback(HashMap<String, Object> response) {
                    if (response != null) {
                        String result = (String) response.get("value");
                        if (TextUtils.isEmpty(result)) {
                            showLoadingDialog();
                            isRefreshLicencePlate = true;
                            getConfirmInfo();
                        } else {
                            updateCarInfo(result);
                        }
                    }
                }
            }, true, "");
        }
    }

    private void updateCarInfo(String result) {
        // Does nothing before the first confirm data has arrived. If the JSON does not parse, the
        // plate and car info are cleared so the grid falls back to its hints, while mCurrentId
        // keeps its previous value.
        if (mResponse != null) {
            ChargeConfirmResponse.CarInfoDTO carInfoDTO = JsonUtils.fromJsonString(result, ChargeConfirmResponse.CarInfoDTO.class);
            if (carInfoDTO != null) {
                mResponse.setCarInfoDTO(carInfoDTO);
                mResponse.setPlateNumber(carInfoDTO.getPlateNumber());
                mCurrentId = carInfoDTO.getId();
            } else {
                mResponse.setPlateNumber("");
                mResponse.setCarInfoDTO(null);
            }
            showStopCarView();
            // Keeps the next server refresh from overwriting the car that was just chosen.
            isRefreshLicencePlate = false;
        }
    }

    /**
     * Two callers use this check: onResume passes false to choose a connector, and the start
     * button passes true to start charging. onDone is empty, so each branch hides the loading
     * dialog shown here itself. The single-connector path instead leaves it for the onDone of
     * getConfirmInfo.
     */
    private void getCanCharge(boolean isChargeClick) {
        showLoadingDialog();
        mConfirmModel.requestQueryCanCharge(this, new EnergyCallback<CanChargeResponse>() {
            @Override
            public void onSuccessful(CanChargeResponse response) {
                if (response == null) {
                    hideLoadingDialog();
                    ToastManager.buildManager().showErrorToast("数据获取失败");
                    return;
                }
                if (response.isCanCharge()) {
                    //无拦截
                    if (isChargeClick) {
                        //开始充电点击---后付费只需要调支付，预付费需要弹窗
                        if (mResponse.isPostPayFlag()) {
                            hideLoadingDialog();
                            // The waiting dialog goes up in its connecting state before the
                            // request is sent, and the outcome arrives in onStartCharge.
                            showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECTING, null);
                            presenter.startCharge(getStartChargeRequest());
                        } else {
                            //获取预授权订单信息
                            getPrepaidPre();
                        }
                    } else {
                        //返回此页面时选择充电枪
                        isEnableCharge = true;
                        // A null or empty connector list only shows a toast and leaves the page
                        // without confirm data.
                        if (mChargePileResponse.getConnectorList() != null && mChargePileResponse.getConnectorList().size() > 0) {
                            if (mChargePileResponse.getConnectorList().size() == 1) {
                                //只有1把枪，自动默认选择
                                connectorInfo = mChargePileResponse.getConnectorList().get(0);
                                getConfirmInfo();
                            } else {
                                //大于1把枪
                                hideLoadingDialog();
                                showScanResultDialog(mChargePileResponse.getStationNo(), mChargePileResponse.getConnectorList());
                            }
                        } else {
                            //可充枪数据为0
                            hideLoadingDialog();
                            ToastManager.buildManager().showErrorToast("枪数据为空");
                        }
                    }
                } else {
                    hideLoadingDialog();
                    // A blocked start leads to a dialog whose buttons either open the blocking
                    // order or leave the page.
                    showConfirmTipDialog(response);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                hideLoadingDialog();
                // Error code 400 gets a fixed retry message instead of the server's text.
                if (400 == error.getErrorCode()) {
                    ToastUtils.showLong("token失效，请重试");
                } else {
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Needs both mChargePileResponse and connectorInfo to be set, since both are read without a
     * check. onDone hides the loading dialog after any outcome. A failure keeps the previous
     * mResponse and view, while a success replaces mResponse and redraws everything through
     * updateView.
     */
    private void getConfirmInfo() {
        isGetChargeConfirmInfo = true;
        ChargeConfirmRequest request = new ChargeConfirmRequest(mChargePileResponse.getStationNo(), connectorInfo.getConnectorId());
        mConfirmModel.requestChargeConfirmInfo(this, request, new EnergyCallback<ChargeConfirmResponse>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(ChargeConfirmResponse response) {
                mResponse = response;
                updateView();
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

    private void getPrepaidPre() {
        // Without confirm data nothing is requested. The answer comes back through
        // onPrepaidPreSuccess or onPrepaidPreFail.
        if (mResponse != null) {
            PrepaidPreRequest request = new PrepaidPreRequest(mResponse.getDistrictCode(),
                    mResponse.getConnectorId(), qrCode, mResponse.getStationId(), mResponse.getEquipmentNo(),
                    mResponse.getProviderNo(), mResponse.getPlateNumber(), 2);
            presenter.getPrepaidPreSuccess(request);
        }
    }

    @Override
    public void onStartCharge(StartChargeResponse response, String errorMsg) {
        mStartChargeResponse = response;
        if (response == null) {
            showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, errorMsg);
        } else {
            // 当 SocketIO 已连接的时候，使用SocketIO来判断充电是否成功；否则使用原来的轮訓
            if (!SocketManager.getInstance().connectStatus()) {
                //开始充电后，轮询状态，每5s查询一次
                mTimerStateHttpUtils.queryChargeStateByTime(5 * 1000L, response.getOrderDetailId());
                mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
                    @Override
                    public void onTimerState(ChargeStateResponse stateResponse, String errorMsg) {
                        HHLog.e("***", "onStartCharge-----onTimerState");
                        // A null poll result stops polling and switches the waiting dialog to
                        // failure, showing that poll's message.
                        if (stateResponse == null) {
                            //服务器错误（网络异常）
                            mTimerStateHttpUtils.cancelQuery();
                            showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, errorMsg);
                        } else {
                            // Statuses 2, 50 and 51 stop polling and open the charge page, and
                            // status 11 stops polling and shows the failure state. Any other
                            // status leaves polling running for the next five-second tick.
                            if (stateResponse.getStatus() == 2 || stateResponse.getStatus() == 50 || stateResponse.getStatus() == 51) {
                                //终态-充电中,不能再结束
                                hideWaitEndChargeDialog();
                                //去往充电页面/充电动画,否则一直轮询
                                mTimerStateHttpUtils.cancelQuery();
                                String orderDetailId = response.getOrderDetailId();
                                String orderBaseId = response.getOrderBaseId();
                                String stationName = mResponse.getStationName();
                                String stationId = mResponse.getStationId();
                                String carVin = "";
                                if (mResponse.getCarInfoDTO() != null) {
                                    carVin = mResponse.getCarInfoDTO().getVinCode();
                                }
                                ChargeMapMeepoManager.showChargePage(ChargeConfirmActivity.this, orderDetailId, orderBaseId, stationName, stationId, mResponse.getPlateNumber(), carVin);
                                finish();
                            } else if (stateResponse.getStatus() == 11) {
                                //发送开启/停止命令失败
                                mTimerStateHttpUtils.cancelQuery();
                                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "");
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPrepaidPreSuccess(PrepaidPreResponse response) {
        // The activity stays open behind PrepaidActivity, which receives the order data plus
        // station, plate, vin and timeout details. The timeout falls back to 125 here, whereas
        // updateView uses 130 for mTimeOut.
        Intent intent = new Intent(this, PrepaidActivity.class);
        intent.putExtra("key_prepaid_order_info", response);
        if (mDefaultRights != null) {
            intent.putExtra("key_car_vin_code", mDefaultRights.getVin());
        }
        if (mResponse != null) {
            intent.putExtra("key_station_name", mResponse.getStationName());
            intent.putExtra("key_station_id", mResponse.getStationId());
            intent.putExtra("key_time_out_duration", ParseUtil.parseLong(mResponse.getStartSocketOutTime(), 125L));
            intent.putExtra("key_time_out_txt", mResponse.getStartSocketErrorMessage());
            intent.putExtra("key_car_plate_no", mResponse.getPlateNumber());
        }
        startActivity(intent);
    }

    @Override
    public void onPrepaidPreFail(String errorMsg) {
        showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, errorMsg);
    }

    @Override
    public void onBannerSuccess(List<BannerInfoResponse> bannerInfoList) {
        setBanner(bannerInfoList);
    }

    private void updateView() {
        // A null response leaves the page as it was.
        if (mResponse != null) {
            mTimeOut = ParseUtil.parseLong(mResponse.getStartSocketOutTime(), 130L);
            mIvTitleRight.setVisibility(View.VISIBLE);
            mLlDetailContainer.setVisibility(View.VISIBLE);
            mLlStopCarContainer.setVisibility(View.VISIBLE);
            mLlAgreementContainer.setVisibility(View.VISIBLE);
            mTvStationName.setText(mResponse.getStationName());
            //加载网络图片
            GlideUtils.setCircleImage(this, mResponse.getUrl(),
                    mIvStationLogo, R.drawable.hhny_cm_ic_charge_confirm_logo_empty);
            showConnectorStatus();
            showBottomView();
            // mDefaultRights is read by the later start and prepaid steps, not by the show methods
            // around it.
            mDefaultRights = mResponse.getDefaultRights();
            showPriceView();
            showRightsScore();
            // Skipped after updateCarInfo, so a car chosen on the web page survives the refresh.
            if (isRefreshLicencePlate) {
                if (mResponse.getCarInfoDTO() != null) {
                    mCurrentId = mResponse.getCarInfoDTO().getId();
                }
                showStopCarView();
            }

            // initAgreement returns early for an empty list, so in that case the previous
            // agreement text stays.
            initAgreement(mResponse.getAgreementDTOListV2());

            if (mResponse.isParkingLockFlag()) {
                mViewLock.setVisibility(View.VISIBLE);
                mViewLock.setLockData(getString(R.string.lock_charge), mResponse.getParkingLockInfo());
                mViewLock.setStationData(mResponse.getStationId(), mResponse.getStationLat(),
                        mResponse.getStationLng(), mResponse.getStationType(), 2);
                // Both the dismissal and doNext of the lock view reload the confirm data behind a
                // loading dialog, so the page shows the new data. goOpenLock and onClose do
                // nothing.
                mViewLock.setCallback(new OpenLockSuccessCallback() {
                    @Override
                    public void onDismissNotBottomButton() {
                        //刷新充电状态，不做跳转
                        showLoadingDialog();
                        getConfirmInfo();
                    }

                    @Override
                    public void goOpenLock() {
                        // 不做任何跳转
                    }

                    @Override
                    public void doNext() {
                        //刷新充电状态，不做跳转
                        showLoadingDialog();
                        getConfirmInfo();
                    }

                    @Override
                    public void onClose() {

                    }
                });
            } else {
                mViewLock.setVisibility(View.GONE);
            }
            if (mResponse.getHoldFeeVO() != null) {
                // The hold-fee price is shown as the raw value with a per-minute unit appended.
                mParkingChargeStandard.setText(mResponse.getHoldFeeVO().getHoldFeePrice() + "元/分钟");
                mParkingChargeTips.setText(mResponse.getHoldFeeVO().getHoldRuleDesc());
                mParkingChargeCl.setVisibility(View.VISIBLE);
                // The FAQ click is only wired up when a url exists.
                if (!TextUtils.isEmpty(mResponse.getHoldFeeVO().getQAUrl())) {
                    mParkingChargeCl.setOnClickListener((v) -> {
                        // 常见问题跳转
                        WebViewActivity.Companion.show(ChargeConfirmActivity.this, mResponse.getHoldFeeVO().getQAUrl());

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            } else {
                mParkingChargeCl.setVisibility(View.GONE);
            }
        }
    }

    //权益分
    private void showRightsScore() {
        // With no default pay setting, the whole rights row and the amount are hidden. When the
        // setting is open, some channels hide the manage label and arrow, while the others show
        // the change label with an arrow. When it is closed, the arrow is always hidden, and the
        // open label appears in highlight colour except on one channel.
        if (mResponse.getDefaultPaySetting() != null) {
            mClRightsScore.setVisibility(View.VISIBLE);
            if (mResponse.getDefaultPaySetting().isOpen()) {
                if (ChannelUtils.INSTANCE.isSmart() || ChannelUtils.INSTANCE.isRadar()) {
                    mTvPayManage.setVisibility(View.GONE);
                    mIvRightsScoreArrow.setVisibility(View.GONE);
                } else {
                    mTvPayManage.setVisibility(View.VISIBLE);
                    mTvPayManage.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_main));
                    mTvPayManage.setText(getResources().getString(R.string.hhny_chargemap_label_change_pay));
                    mIvRightsScoreArrow.setVisibility(View.VISIBLE);
                }
            } else {
                if (ChannelUtils.INSTANCE.isRadar()) {
                    mTvPayManage.setVisibility(View.GONE);
                } else {
                    mTvPayManage.setVisibility(View.VISIBLE);
                    mTvPayManage.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_high_light));
                    mTvPayManage.setText(getResources().getString(R.string.hhny_chargemap_label_to_open));
                }
                mIvRightsScoreArrow.setVisibility(View.GONE);
            }
            mTvRightsScore.setText(mResponse.getDefaultPaySetting().getSettingTypeDesc());
            // Setting type 2 shows the rights icon and, when deduct info exists, the remaining
            // amount. Type 3 shows the score icon without an amount. Any other type leaves the
            // icon and amount view as an earlier call set them.
            if (mResponse.getDefaultPaySetting().getSettingType() == 2) {
                //权益
                mIvRightsScore.setBackgroundResource(R.drawable.hhny_cm_ic_rights);
                // 权益剩余金额
                if (mResponse.getRightsDeductInfo() != null) {
                    mAmountTv.setVisibility(View.VISIBLE);
                    mAmountTv.setText(getString(R.string.hhny_cm_residue_rights_amount,
                            mResponse.getRightsDeductInfo().getRemaining()));
                } else {
                    mAmountTv.setVisibility(View.GONE);
                }
            } else if (mResponse.getDefaultPaySetting().getSettingType() == 3) {
                //权益分
                mAmountTv.setVisibility(View.GONE);
                mIvRightsScore.setBackgroundResource(R.drawable.hhny_cm_ic_score);
            }
        } else {
            mAmountTv.setVisibility(View.GONE);
            mClRightsScore.setVisibility(View.GONE);
        }
        // The deficiency tip, prefixed with "*", replaces the risk tip only for a type 2 setting
        // whose deduct info has the low flag set and a non-empty low tip. Every other path hides
        // the deficiency tip and shows the general rights tip when it is non-empty.
        if (mResponse.getDefaultPaySetting() != null && mResponse.getDefaultPaySetting().getSettingType() == 2) {
            //权益风险
            if (mResponse.getRightsDeductInfo() != null) {
                if (mResponse.getRightsDeductInfo().isLowFlag() && !TextUtils.isEmpty(mResponse.getRightsDeductInfo().getLowTips())) {
                    mRightsRiskTipsTv.setVisibility(View.GONE);
                    mRightsDeficiencyTipsTv.setVisibility(View.VISIBLE);
                    mRightsDeficiencyTipsTv.setText("*" + mResponse.getRightsDeductInfo().getLowTips());
                } else {
                    mRightsDeficiencyTipsTv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mResponse.getRightsTips())) {
                        mRightsRiskTipsTv.setText(mResponse.getRightsTips());
                        mRightsRiskTipsTv.setVisibility(View.VISIBLE);
                    } else {
                        mRightsRiskTipsTv.setVisibility(View.GONE);
                    }
                }
            } else {
                mRightsDeficiencyTipsTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mResponse.getRightsTips())) {
                    mRightsRiskTipsTv.setText(mResponse.getRightsTips());
                    mRightsRiskTipsTv.setVisibility(View.VISIBLE);
                } else {
                    mRightsRiskTipsTv.setVisibility(View.GONE);
                }
            }
        } else {
            mRightsDeficiencyTipsTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mResponse.getRightsTips())) {
                mRightsRiskTipsTv.setText(mResponse.getRightsTips());
                mRightsRiskTipsTv.setVisibility(View.VISIBLE);
            } else {
                mRightsRiskTipsTv.setVisibility(View.GONE);
            }
        }
    }

    private void showConnectorStatus() {
        mTvConnectorInfo.setVisibility(View.VISIBLE);
        // The text is set at once and then set again through setAdaptiveText in the next global
        // layout callback. That callback removes itself, so it fires once per call.
        mTvConnectorInfo.setText(getString(R.string.charge_connector_info, mResponse.getConnectorNo(), connectorInfo.getConnectorName()));

        mTvConnectorInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvConnectorInfo.setAdaptiveText(getString(R.string.charge_connector_info, mResponse.getConnectorNo(), connectorInfo.getConnectorName()));
                mTvConnectorInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // For responses with isCaocao set, connector statuses 1, 2 and 20 hide the status image.
        // Every other case loads the status logo url, with the empty placeholder as fallback.
        if (mResponse.isCaocao()) {
            if (mResponse.getConnectorStatus() == 1 ||
                    mResponse.getConnectorStatus() == 2 || mResponse.getConnectorStatus() == 20) {
                //这些状态不显示
                mIvStationStatus.setVisibility(View.GONE);
            } else {
                mIvStationStatus.setVisibility(View.VISIBLE);
                GlideUtils.setImage(this, mResponse.getStatusLogoUrl(), mIvStationStatus, R.drawable.hhny_cm_ic_charge_confirm_status_empty);
            }
        } else {
            mIvStationStatus.setVisibility(View.VISIBLE);
            GlideUtils.setImage(this, mResponse.getStatusLogoUrl(), mIvStationStatus, R.drawable.hhny_cm_ic_charge_confirm_status_empty);
        }
    }

    private void showBottomView() {
        // The start button's enabled state and look follow isEquipmentAuthState on every refresh.
        if (mResponse.isEquipmentAuthState()) {
            //可用
            mBtnStartCharge.setEnabled(true);
            mBtnStartCharge.setTextColor(getResources().getColor(R.color.hhny_cm_color_btn_main));
            mBtnStartCharge.setBackgroundResource(R.drawable.hhny_cm_selector_main_btn);
        } else {
            //不可用
            mBtnStartCharge.setEnabled(false);
            mBtnStartCharge.setBackgroundResource(R.drawable.hhny_cm_bg_charge_confirm_enabled_false);
            mBtnStartCharge.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_confirm_enabled_false));
        }
    }

    private void showPriceView() {
        mTvPriceCurrentTime.setText(mResponse.getTimeFrame());
        mTvPrice.setText(mResponse.getOutFeeElectric());
        // A struck-through original price appears only when the marketing flag is set and a
        // channel price exists; the current price then turns orange.
        if (mResponse.isMarketingPriceFlag() && !TextUtils.isEmpty(mResponse.getChannelTotalPrice())) {
            mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.hhny_cm_color_FF5800));
            // setPaintFlags replaces all paint flags with this value, so anti-aliasing is switched
            // back on straight after.
            mOriginalPriceTv.setPaintFlags(16);
            mOriginalPriceTv.getPaint().setAntiAlias(true);
            mOriginalPriceTv.setText("¥" + mResponse.getChannelTotalPrice());
            mOriginalPriceTv.setVisibility(View.VISIBLE);
        } else {
            mOriginalPriceTv.setVisibility(View.GONE);
            mTvPrice.setTextColor(ContextCompat.getColor(this, R.color.hhny_cm_c_t_main));
        }
    }

    /**
     * Plate characters fill the eight grid cells in order, and anything past eight is cut off.
     * With a shorter plate, the cells past its last character are cleared so they show their "+"
     * hint again. An empty plate resets every cell to its hint.
     */
    private void showStopCarView() {
        mTvStopNotice.setText(mResponse.getParkingFeeInfo());
        //车牌号处理
        String plateNumber = mResponse.getPlateNumber();
        if (TextUtils.isEmpty(plateNumber)) {
            initCarNumData();
        } else {
            int length = 0;
            if (plateNumber.length() >= 8) {
                length = 8;
            } else {
                length = plateNumber.length();
                for (int i = length; i < carNumList.size(); i++) {
                    carNumList.get(i).setCarNum("");
                }
            }
            // With a seven-character plate, cell 7 (the "+" cell) is first cleared back to its
            // hint, then cells 0 to 6 get one character each. A ten-character plate fills all
            // eight cells and drops its last two characters.
            if (carNumList.size() >= length) {
                for (int i = 0; i < length; i++) {
                    carNumList.get(i).setCarNum(HHAnyExtKt.parseString(plateNumber.charAt(i)));
                }
            }
            initStopCarNumAdapter();
        }
        // The change-car link needs car info. The title shows the icon only for car info whose
        // isThird is false, and the text title otherwise, including when there is no car info at
        // all.
        if (mResponse.getCarInfoDTO() == null) {
            mTvChangeCar.setVisibility(View.GONE);
        } else {
            mTvChangeCar.setVisibility(View.VISIBLE);
        }
        if (mResponse.getCarInfoDTO() != null) {
            if (!mResponse.getCarInfoDTO().isThird()) {
                mIvStopCarTitle.setVisibility(View.VISIBLE);
                mTvStopMyCarTitle.setVisibility(View.GONE);
            } else {
                mIvStopCarTitle.setVisibility(View.GONE);
                mTvStopMyCarTitle.setVisibility(View.VISIBLE);
            }
        } else {
            mIvStopCarTitle.setVisibility(View.GONE);
            mTvStopMyCarTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showWaitEndChargeDialog(int state, String errorMsg) {
        // A dialog that is already showing only changes its state, its title and, for the
        // connecting state, its timeout. Otherwise a new dialog replaces the field, and it is
        // shown only if the network-timeout alert has not yet appeared.
        if (mWaitEndChargeDialog != null && mWaitEndChargeDialog.isShowing()) {
            //已显示
            mWaitEndChargeDialog.initDialogState(state);
            mWaitEndChargeDialog.resetTitle(errorMsg);
            if (state == WaitEndChargeDialog.CHARGE_CONNECTING) {
                mWaitEndChargeDialog.setTimeOut(mTimeOut);
            }
        } else {
            mWaitEndChargeDialog = new WaitEndChargeDialog(this, 1);
            mWaitEndChargeDialog.initDialogState(state);
            mWaitEndChargeDialog.resetTitle(errorMsg);
            if (state == WaitEndChargeDialog.CHARGE_CONNECTING) {
                mWaitEndChargeDialog.setTimeOut(mTimeOut);
            }
            if (!isShowNoResponseDialog) {
                mWaitEndChargeDialog.show();
            }
            HHLog.e("ChargeConfirm", "isShowNoResponseDialog---" + isShowNoResponseDialog);
        }
    }

    private void hideWaitEndChargeDialog() {
        // Dismisses, destroys and forgets the dialog. With no dialog it only resets the field, so
        // any path may call it.
        if (mWaitEndChargeDialog != null) {
            if (mWaitEndChargeDialog.isShowing()) {
                mWaitEndChargeDialog.dismiss();
            }
            mWaitEndChargeDialog.destroy();
        }
        mWaitEndChargeDialog = null;
    }

    private void showAgreementPopup() {
        // Dismissing first fires the dismiss listener, which clears any pending timer, so each
        // show starts a fresh countdown of delayTime.
        dismissAgreementPopup();
        // The popup is built once and then reused for every later reminder.
        if (mAgreementPopup == null) {
            mAgreementPopup = EasyPopup.create()
                    .setContentView(this, R.layout.hhny_cm_popupwindow_agreement_notice_bg)
                    .setWidth(DensityUtils.dp2px(this, 140))
                    .setHeight(DensityUtils.dp2px(this, 35))
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }
        mAgreementPopup.showAtAnchorView(mCbAgreement, EasyPopup.ABOVE, EasyPopup.ALIGN_LEFT, -DensityUtils.dp2px(this, 3), 0);
        // The timer runs on the worker looper and hops back to the UI thread, because the popup's
        // window may only be changed there.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAgreementPopup();
                    }
                });
            }
        }, delayTime);
        // Any dismissal, whether by the timer or by a touch outside, clears the worker's queue.
        mAgreementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeHandlerMessage();
            }
        });
    }

    private void dismissAgreementPopup() {
        if (mAgreementPopup != null && mAgreementPopup.isShowing()) {
            mAgreementPopup.dismiss();
        }
    }

    private void showConfirmTipDialog(CanChargeResponse response) {
        // Any earlier tip dialog is dismissed first, so only one is ever open.
        dismissConfirmTipDialog();
        mConfirmTipDialog = new AlertDialog.Builder(this).create();

        int type = response.getType();
        // Remarks and tips are joined with a full-width comma. Type 3 uses only its title and
        // shows neither.
        String tipTxt = response.getRemarks() + "，" + response.getTips();
        mConfirmTipDialog.setNegative("取消");
        // Types other than those handled below get only the cancel label, with no title, content
        // or positive label.
        if (type == 1 || type == 2) {
            //待支付和扫码连接订单
            mConfirmTipDialog.setTitle("未支付订单");
            mConfirmTipDialog.setContent(tipTxt);
            mConfirmTipDialog.setPositive("去支付");
        } else if (type == 3) {
            //已经存在一个充电中的订单
            mConfirmTipDialog.setTitle("您有笔订单正在充电中");
            mConfirmTipDialog.setPositive("去查看");
        } else if (type == 4) {
            //存在一个未结算的订单
            mConfirmTipDialog.setTitle("订单未结算");
            mConfirmTipDialog.setContent(tipTxt);
            mConfirmTipDialog.setPositive("查看订单");
        } else if (type == 8 || type == 9) {
            //存在一个未结算的停车费订单
            mConfirmTipDialog.setTitle("未支付订单");
            mConfirmTipDialog.setContent(tipTxt);
            mConfirmTipDialog.setPositive("去支付");
            mConfirmTipDialog.setNegative("取消");
        }
        // Cancel always leaves the page as well as closing the dialog.
        mConfirmTipDialog.setNegative((v, n) -> {
            mConfirmTipDialog.dismiss();
            finish();
        });
        // The positive button opens the page for the order type and dismisses the dialog, but
        // keeps this page open. Type 3 takes its station details from the tip response and its car
        // details from mResponse when present.
        mConfirmTipDialog.setPositive((v, p) -> {
            if (type == 1) {
                //待支付页
                ChargeMapMeepoManager.showOrderDetailPage(this, response.getOrderDetailId(), response.getOrderBaseId());
            } else if (type == 2 || type == 4) {
                //我的订单页
                Intent intent = new Intent(this, OrderListActivity.class);
                startActivity(intent);
            } else if (type == 3) {
                //充电页或者充电动画页
                String orderDetailId = response.getOrderDetailId();
                String orderBaseId = response.getOrderBaseId();
                String stationName = response.getStationName();
                String stationId = response.getStationId();
                String carNo = "";
                String carVin = "";
                if (mResponse != null) {
                    carNo = mResponse.getPlateNumber();
                    if (mResponse.getCarInfoDTO() != null) {
                        carVin = mResponse.getCarInfoDTO().getVinCode();
                    }
                }
                ChargeMapMeepoManager.showChargePage(this, orderDetailId, orderBaseId, stationName, stationId, carNo, carVin);
            } else if (type == 8) {
                //停车费支付订单详情页
                ChargeMapMeepoManager.showParkingChargeOrderDetailPage(this, response.getOrderNo());
            } else if (type == 9) {
                //未支付订单，切换到待支付页
                Intent intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            mConfirmTipDialog.dismiss();
        });
        mConfirmTipDialog.show();
    }

    private void dismissConfirmTipDialog() {
        if (mConfirmTipDialog != null) {
            mConfirmTipDialog.dismiss();
        }
        mConfirmTipDialog = null;
    }

    private void showScanResultDialog(String stationId, List<ChargePileResponse.ConnectorInfoListBean> list) {
        // Cancel closes the page, since no connector was chosen. Picking one stores it in
        // connectorInfo and loads its confirm data. The stationId parameter receives the pile's
        // station number.
        dismissScanResultDialog();
        mScanChargeResultDialog = new ScanChargeResultDialog(this);
        mScanChargeResultDialog.initScanResult(stationId, list);
        mScanChargeResultDialog.show();
        mScanChargeResultDialog.setConnectCallback(new ScanChargeResultDialog.ConnectCallback() {
            @Override
            public void onCancelClick() {
                mScanChargeResultDialog.dismiss();
                //finish当前页
                finish();
            }

            @Override
            public void onItemClick(String stationNo, ChargePileResponse.ConnectorInfoListBean connectorInfoBean) {
                mScanChargeResultDialog.dismiss();
                connectorInfo = connectorInfoBean;
                showLoadingDialog();
                getConfirmInfo();
            }
        });
    }

    private void dismissScanResultDialog() {
        if (mScanChargeResultDialog != null && mScanChargeResultDialog.isShowing()) {
            mScanChargeResultDialog.dismiss();
        }
    }


    private void destroyZeekrScoreDialog() {
        if (mZeekrScoreDialog != null && mZeekrScoreDialog.isShowing()) {
            mZeekrScoreDialog.dismiss();
            mZeekrScoreDialog = null;
        }
    }

    private void initAgreement(List<ChargeConfirmResponse.AgreementDTOList> agreementList) {
        // A null or empty list leaves the agreement text unchanged.
        if (agreementList == null || agreementList.isEmpty()) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意");
        for (ChargeConfirmResponse.AgreementDTOList agreementDTOList : agreementList) {
            String title = agreementDTOList.getAgreementName();
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            spannableStringBuilder.append(title);
            // Each name gets a clickable span over its own characters. After the seven-character
            // prefix, a four-character name makes the text 11 characters long, so its span covers
            // 7 to 11. Names are joined with no separator, and entries without a name are skipped.
            spannableStringBuilder.setSpan(new HhClickableSpan(ContextCompat.getColor(this, R.color.hhny_cm_c_t_high_light),
                            new HhClickableSpan.OnClickListener() {
                                @Override
                                public void onClick(View widget, HhClickableSpan span) {
                                    if (!TextUtils.isEmpty(agreementDTOList.getAgreementUrl())) {
                                        WebViewActivity.show(ChargeConfirmActivity.this, agreementDTOList.getAgreementUrl(), null, true, "");
                                    } else {
                                        ToastManager.buildManager().showToast("参数异常");
                                    }
                                }
                            }),
                    spannableStringBuilder.toString().length() - title.length(),
                    spannableStringBuilder.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight keeps a
        // tapped span from being tinted.
        mAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementTv.setHighlightColor(Color.TRANSPARENT);
        mAgreementTv.setText(spannableStringBuilder);
    }

    /**
     * Reads mResponse without a check, so it may only run after confirm data has loaded. The vin
     * and account id are added only when default rights exist.
     */
    private StartChargeRequest getStartChargeRequest() {
        StartChargeRequest request = new StartChargeRequest();
        request.setDistrictCode(mResponse.getDistrictCode());
        request.setConnectorId(mResponse.getConnectorId());
        request.setQrCode(qrCode);
        request.setStationId(mResponse.getStationId());
        request.setEquipmentId(mResponse.getEquipmentNo());
        request.setProviderNo(mResponse.getProviderNo());
        if (mDefaultRights != null) {
            request.setVinCode(mDefaultRights.getVin());
            request.setAccountId(mDefaultRights.getAccountId());
        }
        request.setOrderSource("1");
        request.setCarNo(mResponse.getPlateNumber());
        return request;
    }


    /**
     * Renders the eight plate cells, each showing either its character or, when that is empty, its
     * hint.
     */
    public static class StopCarNumAdapter extends BaseQuickAdapter<StopCarNumBean, BaseViewHolder> {

        public StopCarNumAdapter(int layoutResId, List<StopCarNumBean> data) {
            super(layoutResId, data);
            // Registers the cell container for the child-click listener set up in
            // initStopCarNumAdapter.
            addChildClickViewIds(R.id.rl_stop_car_number);
        }

        @Override
        protected void convert(BaseViewHolder helper, StopCarNumBean item) {
            TextView mTvInputCarNum = helper.getView(R.id.tv_input_car_num);
            TextView mTvInputCarNumHint = helper.getView(R.id.tv_input_car_num_hint);
            //动态计算每个item的宽=（屏幕-左右外边距-左右内边距-横向item间距）/横向item个数
            int itemWidth = (PhoneUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 38) -
                    DensityUtils.dp2px(getContext(), 40) - DensityUtils.dp2px(getContext(), 14)) / 8;
            // On a 1080px-wide screen at density 3, the margins and spacing come to 114 + 120 + 42
            // = 276px. That gives (1080 - 276) / 8 = 100 after integer division, so each cell is
            // 100px square.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvInputCarNum.getLayoutParams();
            layoutParams.height = itemWidth;
            layoutParams.width = itemWidth;
            mTvInputCarNum.setLayoutParams(layoutParams);
            // The same params object goes to both text views, so the character and the hint occupy
            // the same square.
            mTvInputCarNumHint.setLayoutParams(layoutParams);

            if (TextUtils.isEmpty(item.getCarNum())) {
                helper.setGone(R.id.tv_input_car_num, true);
                helper.setGone(R.id.tv_input_car_num_hint, false);
            } else {
                helper.setGone(R.id.tv_input_car_num, false);
                helper.setGone(R.id.tv_input_car_num_hint, true);
            }
            helper.setText(R.id.tv_input_car_num, item.getCarNum());
            helper.setText(R.id.tv_input_car_num_hint, item.getCarNumHint());
        }
    }

    //-------------------------------------------------------------------------------------

    //用于延时关闭协议提示弹窗的工作线程
    private void initHandlerThread() {
        // Builds the worker thread and its handler. initView calls this once per activity, and
        // destroyHandlerThread undoes it.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("charge_confirm_thread");
        }
        handlerThread.start();
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    private void removeHandlerMessage() {
        // Removes every pending callback, which for this handler is only the popup timer.
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called from onDestroy. The queue is cleared before the looper quits, which ends the thread,
     * and both fields are then nulled.
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    // -----------------------------------------------SocketIO 相关 Start-----------------------------------------------------------------
    private final SocketCallback mSocketCallback = new SocketCallback() {
        @Override
        public void onSocketConnectSuccess() {
            // After each connection, the business parameters are set and the two start-result
            // events are subscribed.
            SocketManager.getInstance().initBusinessParams("chargeMap", Channel.INSTANCE.current().getChannelId());
            SocketManager.getInstance().registerMessageEvent(this, "chargeOrderStartFail", "chargeOrderStartSuccess");
        }

        // The HTTP polling is cancelled only once a start-fail message, or a success message for
        // the started order, has been parsed.
        @Override
        public void onSocketMsg(String msgType, String msg) {
            HHLog.d("接收到服务端返回的消息，type = " + msgType + ",response = " + msg);
            SocketIOMessageResponseBean socketIOMessageResponseBean = JsonUtils.fromJsonString(msg, SocketIOMessageResponseBean.class);
            // Any message whose envelope, body or typed payload fails to parse switches the
            // waiting dialog to failure with a data error text.
            if (socketIOMessageResponseBean == null) {
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                return;
            }
            String body = JsonUtils.toJsonString(socketIOMessageResponseBean.getBody());
            if (TextUtils.isEmpty(body)) {
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                return;
            }
            if (TextUtils.equals(msgType, "chargeOrderStartFail")) {
                // 开始交易失败不跳转
                SocketChargeFailBean socketChargeFailBean = JsonUtils.fromJsonString(body, SocketChargeFailBean.class);
                if (socketChargeFailBean == null) {
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                    return;
                }
                // 收到消息取消 网络连接超时
                mTimerStateHttpUtils.cancelQuery();
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, socketChargeFailBean.getMsg());
            } else if (TextUtils.equals(msgType, "chargeOrderStartSuccess")
                    || TextUtils.equals(msgType, "chargeOrderSettleStatusChange")
                    || TextUtils.equals(msgType, "chargeOrderChargeInfo")
                    || TextUtils.equals(msgType, "chargeOrderStopStatusChange")) {
                // 开始交易成功 || 交易结算状态 || 交易实时充电信息 || 交易结束状态
                SocketChargeSuccessBean socketChargeSuccessBean = JsonUtils.fromJsonString(body, SocketChargeSuccessBean.class);
                if (socketChargeSuccessBean == null) {
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                    return;
                }
                // 校验订单是否相等
                if (mStartChargeResponse == null || !TextUtils.equals(socketChargeSuccessBean.getOrderDetailId(), mStartChargeResponse.getOrderDetailId())) {
                    // An ignored message leaves the waiting dialog and any polling running. This
                    // also covers a message that arrives before any start response exists.
                    return;
                }
                // 收到消息取消 网络连接超时
                mTimerStateHttpUtils.cancelQuery();
                hideWaitEndChargeDialog();
                //去往充电页面/充电动画
                String orderDetailId = socketChargeSuccessBean.getOrderDetailId();
                String orderBaseId = socketChargeSuccessBean.getOrderBaseId();
                String stationName = mResponse.getStationName();
                String stationId = mResponse.getStationId();
                String carVin = "";
                if (mResponse.getCarInfoDTO() != null) {
                    carVin = mResponse.getCarInfoDTO().getVinCode();
                }
                String carNo = mResponse.getPlateNumber();
                ChargeMapMeepoManager.showChargePage(ChargeConfirmActivity.this, orderDetailId, orderBaseId, stationName, stationId, carNo, carVin);
                finish();
            }

        }
    };
    // -----------------------------------------------SocketIO 相关 End-----------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs again on every resume until one run without a start click reports that
        // charging is allowed, and only when the pile data parsed.
        if (mChargePileResponse != null && !isEnableCharge) {
            getCanCharge(false);
        }

        // 注册Socket回调
        SocketManager.getInstance().registerSocketCallback(mSocketCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 退出页面就清除回调
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops polling and its callback, closes every dialog and popup, ends the worker
        // thread, and drops the socket and EventBus registrations.
        super.onDestroy();
        if (mTimerStateHttpUtils != null) {
            mTimerStateHttpUtils.destroyQuery();
            mTimerStateHttpUtils.clearCallback();
        }
        hideWaitEndChargeDialog();
        dismissAgreementPopup();
        dismissConfirmTipDialog();
        dismissScanResultDialog();
        destroyHandlerThread();
        destroyZeekrScoreDialog();
        if (rightDrawable != null) {
            rightDrawable = null;
        }
        // 注销Socket回调
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
        EventBus.getDefault().unregister(this);
        HHLog.e("充电确认页onDestroy");

        ParkingChargeManager.getInstance().destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        // Event type 28 reloads the confirm data without showing a loading dialog, while type 34
        // shows one first; both keep the current connector.
        if (event.type == 28) {
            getConfirmInfo();
        } else if (event.type == 32) {
            //网络连接超时，查询状态，若能查到则去往充电页面
            if (mStartChargeResponse != null) {
                mTimerStateHttpUtils.queryChargeState(mStartChargeResponse.getOrderDetailId());
                mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
                    @Override
                    public void onTimerState(ChargeStateResponse response, String errorMsg) {
                        HHLog.e("***", "onEventMainThread-----onTimerState");
                        if (response == null) {
                            //服务器错误（网络异常）
                            showNoResponseDialog();
                        } else {
                            if (response.getStatus() == 2 || response.getStatus() == 50 || response.getStatus() == 51) {
                                //终态-充电中,不能再结束
                                hideWaitEndChargeDialog();
                                //去往充电页面/充电动画
                                String orderDetailId = response.getOrderDetailId();
                                String orderBaseId = response.getOrderBaseId();
                                // The station and car fields default to empty strings when no
                                // confirm data exists.
                                String stationName = "";
                                String stationId = "";
                                String carNo = "";
                                String carVin = "";
                                if (mResponse != null) {
                                    stationName = mResponse.getStationName();
                                    stationId = mResponse.getStationId();
                                    carNo = mResponse.getPlateNumber();
                                    if (mResponse.getCarInfoDTO() != null) {
                                        carVin = mResponse.getCarInfoDTO().getVinCode();
                                    }
                                }
                                ChargeMapMeepoManager.showChargePage(ChargeConfirmActivity.this,
                                        orderDetailId, orderBaseId, stationName, stationId, carNo, carVin);
                                finish();
                            } else if (response.getStatus() == 11) {
                                //发送开启/停止命令失败
                                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "");
                            } else {
                                showNoResponseDialog();
                            }
                        }
                    }
                });
            } else {
                showNoResponseDialog();
            }
        } else if (event.type == 34) {
            //刷新确认页信息
            showLoadingDialog();
            getConfirmInfo();
        }
    }

    private void showNoResponseDialog() {
        HHLog.e("ChargeConfirm", "showNoResponseDialog");
        // Polling is stopped and its callback dropped before the waiting dialog closes. The flag
        // set afterwards keeps later waiting dialogs hidden behind this alert.
        if (mTimerStateHttpUtils != null) {
            mTimerStateHttpUtils.destroyQuery();
            mTimerStateHttpUtils.clearCallback();
        }
        hideWaitEndChargeDialog();
        // The alert cannot be dismissed by the back key or by a touch outside it; its only button
        // closes the page.
        new AlertDialog.Builder(this)
                .setTitle("网络连接超时")
                .setNegative(false)
                .setCancelOnTouchOutSideEnable(false)
                .setCancelEnable(false)
                .setPositive("我知道了", (v, p) -> {
                    v.dismiss();
                    finish();
                })
                .setContent("请以车机页面实际充电状态为准：\n" +
                        "1.充电中，您可以等待爱车充满电后自动结束充电或者点击车机的按钮提前结束充电； \n" +
                        "2.未充电，建议您更换其他设备重新扫码启动充电；")
                .create().show();
        isShowNoResponseDialog = true;
    }
}
