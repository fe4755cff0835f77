/*
 * Builds the overlay of controls drawn over the home map. It inflates one fixed layout, wires each
 * button to onClick and at once requests banner data. The host pushes state in through public
 * setters: location warnings, order messages, function-center config, plug-pay entrance, distance
 * text and bottom margin. The view turns that state into widgets, and user actions go back out
 * through HomeMapViewListener or straight to activities and web pages. Message state lives in
 * three source lists that updateMessageCenter merges, and menu state lives in
 * mFunctionCenterListResponse, which the lazily built popup reads. onDestroy, also run on detach,
 * closes the popup and filter dialog and unregisters the banner page callback.
 */
package com.evrilin.chargemap.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.activity.OrderListActivity;
import com.evrilin.chargemap.adapter.FunctionalCenterAdapter;
import com.evrilin.chargemap.adapter.HomeBannerAdapter;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.ActivityInfo;
import com.evrilin.chargemap.bean.ScanData;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterResponse;
import com.evrilin.chargemap.bean.response.FunctionConfigResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.chargemap.dialog.ChargeScreenBottomDialog;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.manage.ChargeScreenManager;
import com.evrilin.chargemap.plug_pay.channel.PlugPayConfigActivity;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.ActivityHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页地图导航布局
 */
public class HomeMapNavView extends RelativeLayout implements View.OnClickListener {

    /**
     * Context passed to the constructor; used below for building intents, startActivity calls, the
     * filter dialog, popup inflation and network calls.
     */
    private Context mContext;

    private ImageView mIvNavBack;
    private ImageView mIvNavSearch;
    private ImageView mIvNavRoutePlan;
    private ImageView mIvNavMenu;
    private LinearLayout mLlContainer;
    private TextView mTvNavDistance;
    private ImageView mIvNavScanCode;
    private ImageView mIvNavLocation;
    private TextView mTvNavChargeNearby;
    private ImageView mIvList;
    private ImageView mIvFilter;
    private RelativeLayout mRlMessageCenter;
    private RelativeLayout mRlMessageCenterSingle;
    private ImageView mIvMessageCenterSingle;
    private TextView mTvMessageCenterSingle;
    private ImageView mIvMessageCenterControlSingle;
    /**
     * Rotating view used when two or more messages are pending; the single-message row
     * (mRlMessageCenterSingle) is used when there is exactly one.
     */
    private RelativeSwitcherView mViewMessageCenter;
    private ViewPager2 mVpBanner;
    private BannerConstraintLayout mBannerLayout;
    private MagicIndicator mIndicator;
    private ImageView mFeedbackSystemIv;
    /**
     * Menu popup, created by initFunctionCenter on the first menu tap and reused for every later
     * tap.
     */
    private PopupWindow mPopupWindow;
    /**
     * Adapter of the menu grid. It stays null until the popup is first built, which is why
     * updateFunctionCenter checks it.
     */
    private FunctionalCenterAdapter mFunctionalCenterAdapter;

    /**
     * Last plug-pay entrance state pushed by the host. It is read only once, when the popup is
     * first built, to choose the menu background.
     */
    private CheckPlugPayEntranceResponse mPlugPayEntranceResponse;

    /**
     * Three message sources are kept apart so each can be replaced or cleared alone.
     * updateMessageCenter concatenates them in this order: no location permission (type 5),
     * location service off (type 6), then order messages.
     */
    private List<MessageCenterResponse> mNoLocationMessageList = new ArrayList<>();
    private List<MessageCenterResponse> mNoLocationServiceMessageList = new ArrayList<>();
    private List<MessageCenterResponse> mOrderMessageList = new ArrayList<>();
    /**
     * Merged list that drives the display; the single-row click handlers act on its first element.
     */
    private List<MessageCenterResponse> mAllMessageList = new ArrayList<>();
    /**
     * Function-center config. Its setting list feeds the menu grid and is also indexed by click
     * position in the grid's item handler.
     */
    private FunctionCenterListResponse mFunctionCenterListResponse;
    private ChargeScreenBottomDialog mChargeScreenDialog;
    /**
     * Kept so onDestroy can unregister it from the banner pager.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    private HomeMapViewListener mHomeMapViewListener;

    /**
     * Field initializers run after the RelativeLayout super constructor, so getContext() is
     * already set here. The current margin starts equal to the minimum.
     */
    private int currentMarginHeight = DensityUtils.dp2px(getContext(), 40f);
    private final int minMarginHeight = DensityUtils.dp2px(getContext(), 40f);
    /**
     * The bottom margin of the message container is clamped between 40 dp and 175 dp, converted to
     * pixels for the device density.
     */
    private final int maxMarginHeight = DensityUtils.dp2px(getContext(), 175f);

    public HomeMapNavView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HomeMapNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }


    /**
     * Inflates with this view as parent, so the layout's widgets become children of this
     * RelativeLayout; each findViewById below depends on those ids existing in that layout.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_map_nav, this);
        mIvNavBack = view.findViewById(R.id.iv_map_nav_back);
        mIvNavSearch = view.findViewById(R.id.iv_map_nav_search);
        mIvNavRoutePlan = view.findViewById(R.id.iv_map_nav_route_plan);
        mIvNavMenu = view.findViewById(R.id.iv_map_nav_menu);
        mLlContainer = view.findViewById(R.id.ll_container);
        mTvNavDistance = view.findViewById(R.id.tv_map_nav_distance);
        mRlMessageCenter = view.findViewById(R.id.rl_message_center);
        mRlMessageCenterSingle = view.findViewById(R.id.rl_switch);
        mIvMessageCenterSingle = view.findViewById(R.id.iv_message_center);
        mTvMessageCenterSingle = view.findViewById(R.id.tv_message_center);
        mIvMessageCenterControlSingle = view.findViewById(R.id.iv_message_center_control);
        mViewMessageCenter = view.findViewById(R.id.message_center_info_view);
        mIvNavScanCode = view.findViewById(R.id.iv_map_nav_scancode);
        mIvNavLocation = view.findViewById(R.id.iv_map_nav_location);
        mTvNavChargeNearby = view.findViewById(R.id.tv_map_nav_charge_nearby);
        mIvList = view.findViewById(R.id.iv_map_nav_list);
        mIvFilter = view.findViewById(R.id.iv_map_nav_filter);
        mBannerLayout = view.findViewById(R.id.banner_layout);
        mVpBanner = view.findViewById(R.id.vp_activity_banner);
        mIndicator = view.findViewById(R.id.banner_indicator);
        mFeedbackSystemIv = view.findViewById(R.id.iv_feedback);
        // The scan button starts hidden for the smart channel; setFunctionCenterData may later
        // change its visibility from server config.
        if (ChannelUtils.INSTANCE.isSmart()) {
            mIvNavScanCode.setVisibility(View.GONE);
        } else {
            mIvNavScanCode.setVisibility(View.VISIBLE);
        }
        // getBannerInfo sends the banner request on every construction, and its result is applied
        // by setBanner.
        setListener();
        getBannerInfo();
    }

    /**
     * Most clickable widgets route to onClick, which tells them apart by view id; the switcher
     * view reports taps through its own callback instead.
     */
    private void setListener() {
        mIvNavBack.setOnClickListener(this);
        mIvNavSearch.setOnClickListener(this);
        mIvNavRoutePlan.setOnClickListener(this);
        mIvNavMenu.setOnClickListener(this);
        mRlMessageCenterSingle.setOnClickListener(this);
        mIvMessageCenterControlSingle.setOnClickListener(this);
        mIvNavScanCode.setOnClickListener(this);
        mIvNavLocation.setOnClickListener(this);
        mTvNavChargeNearby.setOnClickListener(this);
        mIvList.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
        mViewMessageCenter.setOnMyClickListener(new RelativeSwitcherView.OnMyClickListener() {
            @Override
            public void clickWhich(MessageCenterResponse bean) {
                // A tap on the message body always navigates.
                messageCenterClick(bean, true);
            }

            @Override
            public void clickControl(MessageCenterResponse bean) {
                // A tap on the control button can close a location message instead of navigating;
                // see messageCenterClick.
                messageCenterClick(bean, false);
                TrackerUtils.normalClick("010133");
            }
        });
        mFeedbackSystemIv.setOnClickListener(this);
    }

    /**
     * 控制消息中心布局上下移动
     *
     * @param bottomDis 距离底部的距离
     */
    public void showMessageCenterViewMargin(int bottomDis) {
        // The early return compares the raw value before clamping. At density 3 the limits are 120
        // and 525 px, so with current at 525 a request for 600 is not equal, is clamped to 525 and
        // re-applies the same margin.
        if (bottomDis == currentMarginHeight) {
            return;
        }
        // Clamp into [min, max]. At density 3 that range is 120 to 525 px, so 50 becomes 120 and
        // 600 becomes 525.
        if (bottomDis <= minMarginHeight) {
            bottomDis = minMarginHeight;
        }
        if (bottomDis >= maxMarginHeight) {
            bottomDis = maxMarginHeight;
        }
        // The cast relies on mLlContainer being a direct child of a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLlContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomDis);
        mLlContainer.setLayoutParams(layoutParams);
        // Stores the clamped value so a repeat call with that exact value returns early.
        currentMarginHeight = bottomDis;
    }

    /**
     * 设置距离文案，为空时隐藏
     */
    public void setMapDistance(String mapDistance) {
        // Guarded because the host may call this at any time; an empty or null string hides the
        // label instead of showing blank text.
        if (mTvNavDistance != null) {
            if (TextUtils.isEmpty(mapDistance)) {
                mTvNavDistance.setVisibility(View.GONE);
            } else {
                mTvNavDistance.setVisibility(View.VISIBLE);
                mTvNavDistance.setText(mapDistance);
            }
        }
    }

    /**
     * 添加无定位权限消息提醒
     *
     * @param isNoLocation 是否添加无定位权限的消息提醒
     */
    public void addNoLocationMessage(boolean isNoLocation) {
        // Cleared first so repeated calls never stack duplicate reminders; this list holds at most
        // one item.
        mNoLocationMessageList.clear();
        if (isNoLocation) {
            MessageCenterResponse center = new MessageCenterResponse();
            center.setType(5);//没有定位权限
            mNoLocationMessageList.add(center);
        }
        // Every source change re-merges all three lists and re-picks the display mode.
        updateMessageCenter();
    }

    /**
     * 添加定位未开启设置消息提醒
     *
     * @param isNoSettingLocation 定位服务是否未开启
     */
    public void addNoLocationServiceMessage(boolean isNoSettingLocation) {
        HHLog.e("HomeMapNavView", "定位服务------" + isNoSettingLocation);
        // Same pattern as the permission reminder: clear, optionally add one type-6 item, then
        // re-merge.
        mNoLocationServiceMessageList.clear();
        if (isNoSettingLocation) {
            MessageCenterResponse center = new MessageCenterResponse();
            center.setType(6);//定位未开启
            mNoLocationServiceMessageList.add(center);
        }
        updateMessageCenter();
    }

    /**
     * 获取消息中心信息
     */
    public void getMessageCenterInfo(List<MessageCenterResponse> list) {
        // Replaces the order messages rather than appending; null or empty input just clears them,
        // which can hide the whole message area.
        mOrderMessageList.clear();
        if (list != null && list.size() > 0) {
            mOrderMessageList.addAll(list);
        }
        updateMessageCenter();
    }

    /**
     * 插电支付入口信息
     */
    public void checkPlugPayEntrance(CheckPlugPayEntranceResponse response) {
        // Only stored; no widget is refreshed here. The popup reads it when it is first built.
        mPlugPayEntranceResponse = response;
    }

    /**
     * 功能中心配置项
     */
    public void setFunctionCenterData(FunctionCenterListResponse response) {
        // A null response is replaced by an empty object so the default menu below can be filled
        // into it.
        this.mFunctionCenterListResponse = response;
        if (response == null) {
            mFunctionCenterListResponse = new FunctionCenterListResponse();
        } else if (response != null && response.getWidgetSettingVOList() != null && !mFunctionCenterListResponse.getWidgetSettingVOList().isEmpty()) {
            for (FunctionConfigResponse function : mFunctionCenterListResponse.getWidgetSettingVOList()) {
                if (function != null && function.isShowFlag()) {
                    mIvNavScanCode.setVisibility(VISIBLE);
                } else {
                    mIvNavScanCode.setVisibility(GONE);
                }
            }
        }
        // Without server settings a local default menu is built. Non-smart channels get the order
        // and car entries, plus payment settings unless the channel is radar, and every channel
        // gets the contact entry. For example, a non-smart, non-radar channel gets 4 items and a
        // smart channel gets only contact.
        if (mFunctionCenterListResponse.getSettingVOList() == null || mFunctionCenterListResponse.getSettingVOList().isEmpty()) {
            List<FunctionCenterResponse> list = new ArrayList<>();
            if (!ChannelUtils.INSTANCE.isSmart()) {
                FunctionCenterResponse orderResponse = new FunctionCenterResponse();
                // setDefault and setDefaultIcon mark the entry as local and give it a bundled
                // selector as its icon.
                orderResponse.setDefault(true);
                orderResponse.setDefaultIcon(R.drawable.hhny_cm_selector_map_menu_my_order);
                orderResponse.setConfigName("FUNCTION_ORDER");
                orderResponse.setDisplayName("我的订单");
                list.add(orderResponse);
                FunctionCenterResponse carResponse = new FunctionCenterResponse();
                carResponse.setDefault(true);
                carResponse.setDefaultIcon(R.drawable.hhny_cm_selector_map_menu_my_car);
                carResponse.setConfigName("FUNCTION_CAR");
                carResponse.setDisplayName("我的爱车");
                list.add(carResponse);
                if (!ChannelUtils.INSTANCE.isRadar()) {
                    FunctionCenterResponse payResponse = new FunctionCenterResponse();
                    payResponse.setDefault(true);
                    payResponse.setDefaultIcon(R.drawable.hhny_cm_pay_setting_sel);
                    payResponse.setConfigName("FUNCTION_PAY");
                    payResponse.setDisplayName("支付配置");
                    list.add(payResponse);
                }
            }
            FunctionCenterResponse serviceResponse = new FunctionCenterResponse();
            serviceResponse.setDefault(true);
            serviceResponse.setDefaultIcon(R.drawable.hhny_cm_selector_map_menu_tel);
            serviceResponse.setConfigName("FUNCTION_CONTACT");
            serviceResponse.setDisplayName("联系客服");
            list.add(serviceResponse);
            mFunctionCenterListResponse.setSettingVOList(list);
        }
        // Every entry, from the server or the defaults, gets a fallback normal/pressed icon pair
        // chosen by config name. Names not listed, such as FUNCTION_HELP_CENTER, get the generic
        // pair.
        for (FunctionCenterResponse functionCenterResponse : mFunctionCenterListResponse.getSettingVOList()) {
            switch (functionCenterResponse.getConfigName()) {
                case "FUNCTION_RIGHT":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_rights_normal);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_rights_press);
                    break;
                //插电支付
                case "FUNCTION_PLUG":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_plug_pay_normal);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_plug_pay_press);
                    break;
                case "FUNCTION_STATION":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_common_station);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_common_station_press);
                    break;
                //我的优惠券
                case "FUNCTION_COUPON":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_coupon);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_coupon_press);
                    break;
                //我的订单
                case "FUNCTION_ORDER":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_order);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_order_press);
                    break;
                //我的爱车
                case "FUNCTION_CAR":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_my_car);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_my_car_press);
                    break;
                //支付设置
                case "FUNCTION_PAY":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_pay_setting);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_pay_setting_press);
                    break;
                //联系客服
                case "FUNCTION_CONTACT":
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_service);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_service_press);
                    break;
                //未知功能
                default:
                    functionCenterResponse.setErrorIcon(R.drawable.hhny_cm_ic_fc_default);
                    functionCenterResponse.setErrorPressIcon(R.drawable.hhny_cm_ic_fc_default_press);
                    break;
            }
        }
        // Pushes the list into the menu grid if the popup already exists; otherwise the list waits
        // until showMenuNavPopup.
        updateFunctionCenter();
    }

    private void updateFunctionCenter() {
        // Both checks are needed: the adapter is null before the popup is built, and the config is
        // null before any data arrives.
        if (mFunctionalCenterAdapter != null && mFunctionCenterListResponse != null) {
            mFunctionalCenterAdapter.replaceData(mFunctionCenterListResponse.getSettingVOList());
        }
    }

    private void updateMessageCenter() {
        // Rebuilt from scratch, so clearing one source removes its items without touching the
        // others.
        mAllMessageList.clear();
        mAllMessageList.addAll(mNoLocationMessageList);
        mAllMessageList.addAll(mNoLocationServiceMessageList);
        mAllMessageList.addAll(mOrderMessageList);
        HHLog.d("消息中心显示数据：" + mAllMessageList.size());
        // 0 messages hide the whole area, 1 message uses the single row, and 2 or more use the
        // rotating switcher view.
        if (mAllMessageList.size() == 0) {
            mRlMessageCenter.setVisibility(GONE);
            // The empty list is still passed so the switcher drops any items it showed before.
            mViewMessageCenter.setArticleList(mAllMessageList);
        } else if (mAllMessageList.size() == 1) {
            mRlMessageCenter.setVisibility(VISIBLE);
            mViewMessageCenter.setVisibility(View.GONE);
            mRlMessageCenterSingle.setVisibility(View.VISIBLE);
            MessageCenterResponse response = mAllMessageList.get(0);
            // Formats remarks and tips into an HTML string resource. Only the order and charge
            // types render it; the location types use fixed notice text.
            String singleMessageHtml = getResources().getString(R.string.hhny_cm_str_message_center, response.getRemarks(),
                    response.getTips());
            //5:没有定位权限;6:定位服务未开启
            if (1 == response.getType() || 2 == response.getType() || 4 == response.getType()) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                mTvMessageCenterSingle.setText(Html.fromHtml(singleMessageHtml));
            } else if (3 == response.getType()) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_charge);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                mTvMessageCenterSingle.setText(Html.fromHtml(singleMessageHtml));
            } else if (5 == response.getType()) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_location);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_message_close);
                mTvMessageCenterSingle.setText(getResources().getString(R.string.hhny_cm_no_location_notice));
            } else if (6 == response.getType()) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_location);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_message_close);
                mTvMessageCenterSingle.setText(getResources().getString(R.string.hhny_cm_no_location_service_notice));
            } else if (response.getType() == 8) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                mTvMessageCenterSingle.setText(Html.fromHtml(singleMessageHtml));
            } else if (response.getType() == 9) {
                mIvMessageCenterSingle.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                mIvMessageCenterControlSingle.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                mTvMessageCenterSingle.setText(Html.fromHtml(singleMessageHtml));
            }
        } else {
            // With two or more messages the single row is hidden and the switcher gets the whole
            // merged list.
            mRlMessageCenter.setVisibility(VISIBLE);
            mRlMessageCenterSingle.setVisibility(View.GONE);
            mViewMessageCenter.setVisibility(View.VISIBLE);
            mViewMessageCenter.setArticleList(mAllMessageList);
        }
    }

    @Override
    public void onClick(View view) {
        // When ButtonUtils.isFastClick() returns false the tap is dropped, but it is still
        // reported to the tracking helper.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_map_nav_back) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onBack();
            }
        } else if (id == R.id.iv_map_nav_search) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onSearchSkip();
            }
            TrackerUtils.normalClick("010132");
        } else if (id == R.id.iv_map_nav_route_plan) {
            TrackerUtils.normalClick("010130");
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onRoutePlanSkip();
            }
        } else if (id == R.id.iv_map_nav_menu) {
            // The menu needs a login. Without one, the SDK login flow starts and no popup appears.
            if (UserManager.getInstance().isLogin()) {
                showMenuNavPopup();
                TrackerUtils.normalClick("010131");
            } else {
                EvriLinApi.buildSdk().onLogin();
            }
        } else if (id == R.id.rl_switch) {//整条跳转
            // The single row always stands for the first merged message; the size check keeps
            // get(0) from failing if the list has been emptied.
            if (mAllMessageList.size() > 0) {
                messageCenterClick(mAllMessageList.get(0), true);
                TrackerUtils.normalClick("010133");
            }
        } else if (id == R.id.iv_message_center_control) {//右侧按钮单独处理
            // The control button passes false, so location messages are closed rather than opened.
            if (mAllMessageList.size() > 0) {
                messageCenterClick(mAllMessageList.get(0), false);
            }
        } else if (id == R.id.iv_map_nav_scancode) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onScanSkip(new ScanData(1, ""));
            }
        } else if (id == R.id.iv_map_nav_location) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onResetLocation();
            }
        } else if (id == R.id.tv_map_nav_charge_nearby || id == R.id.iv_map_nav_list) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onShowRecommendStationList();
            }
        } else if (id == R.id.iv_map_nav_filter) {
            // The filter dialog is created and handled here, not by the listener.
            showChargeScreenDialog();
        } else if (id == R.id.iv_feedback) {
            if (mHomeMapViewListener != null) {
                mHomeMapViewListener.onFeedBackSkip();
            }
        }
        // Tracking runs after the action for every accepted tap, including ids that no branch
        // matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Syncs the filter icon with ChargeScreenManager's filter flag: one drawable when filter data
     * is set, the empty-state drawable otherwise. It runs after each filter selection and can also
     * be called by the host.
     */
    public void showChargeScreen() {
        boolean isFilterData = ChargeScreenManager.build().getIsFilterData();
        if (isFilterData) {
            mIvFilter.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_filter);
        } else {
            mIvFilter.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_filter_empty);
        }
    }

    /**
     * 消息中心
     */
    private void messageCenterClick(MessageCenterResponse message, boolean isRightArrow) {
        // isRightArrow is true for taps on the message body and false for taps on the control
        // button. Body taps always navigate; control taps close location messages (types 5 and 6)
        // by clearing their source list, and navigate for every other type.
        if (isRightArrow) {//都跳转
            onMessageCenterClick(message);
        } else {//定位类消息关闭，不跳转
            if (5 == message.getType()) {//无定位权限
                // Only this source is cleared. With both location messages and one order message
                // shown, closing type 5 leaves 2 items, so the switcher stays; closing type 6 next
                // leaves 1, so the single row returns.
                mNoLocationMessageList.clear();
                updateMessageCenter();
            } else if (6 == message.getType()) {//定位服务未开启
                mNoLocationServiceMessageList.clear();
                updateMessageCenter();
            } else {//常见跳转
                onMessageCenterClick(message);
            }
        }
    }

    /**
     * Dispatches on message type: 1 opens order detail, 2 and 4 open the order list, 3 opens the
     * charging page, and 5 and 6 go to the host listener for permission or service settings. Type
     * 8 opens the parking fee order detail and 9 opens the order list with an extra. A null
     * message or any other type does nothing.
     */
    private void onMessageCenterClick(MessageCenterResponse message) {
        if (message != null) {
            if (message.getType() == 1) {
                String orderNo = message.getOrderDetailId();
                String orderId = message.getOrderBaseId();
                ChargeMapMeepoManager.showOrderDetailPage(mContext, orderNo, orderId);
            } else if (message.getType() == 2) {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                mContext.startActivity(intent);
            } else if (message.getType() == 4) {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                mContext.startActivity(intent);
            } else if (message.getType() == 3) {
                String outtradeNo = message.getOrderDetailId();
                String orderId = message.getOrderBaseId();
                String name = message.getStationName();
                String outletId = message.getStationId();
                ChargeMapMeepoManager.showChargePage(mContext, outtradeNo, orderId, name, outletId);
            } else if (message.getType() == 5) {
                if (mHomeMapViewListener != null) {
                    mHomeMapViewListener.onPermissionSkip();
                }
            } else if (message.getType() == 6) {
                if (mHomeMapViewListener != null) {
                    mHomeMapViewListener.onLocationServicePermissionSkip();
                }
            } else if (message.getType() == 8) {
                //订单临停费
                String outtradeNo = message.getOrderNo();
                ChargeMapMeepoManager.showParkingChargeOrderDetailPage(mContext, outtradeNo);
            } else if (message.getType() == 9) {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                // This differs from types 2 and 4 only by this extra.
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 显示筛选弹框
     */
    private void showChargeScreenDialog() {
        // A new dialog is created on each tap; mChargeScreenDialog keeps only the latest so
        // dismissChargeScreenDialog can close it.
        mChargeScreenDialog = new ChargeScreenBottomDialog(mContext);
        mChargeScreenDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Data loading starts once the dialog is on screen.
                mChargeScreenDialog.getChargeScreenData();
            }
        });
        mChargeScreenDialog.setSelectListener(new ChargeScreenBottomDialog.ScreenSelectListener() {
            @Override
            public void onScreenSelect() {
                // The filter icon is refreshed before the host is told to reload with the new
                // filter.
                showChargeScreen();
                if (mHomeMapViewListener != null) {
                    mHomeMapViewListener.onFilterFinish();
                }
            }
        });
        mChargeScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mChargeScreenDialog.show();
    }

    private void dismissChargeScreenDialog() {
        if (mChargeScreenDialog != null && mChargeScreenDialog.isShowing()) {
            mChargeScreenDialog.dismiss();
        }
    }

    /**
     * 初始化菜单中心
     */
    private void initFunctionCenter() {
        // Builds and shows the menu popup in one step; showMenuNavPopup calls it only while
        // mPopupWindow is null.
        int animationStyleId = R.style.top_anim_style;
        // The popup anchors on the decor view of ActivityHelper's current activity, not on this
        // view's window, and that activity's window is the one dimmed.
        Activity activity = ActivityHelper.getInstance().getCurrentActivity();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_popup_map_menu_nav, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvFunction = view.findViewById(R.id.rv_function);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // Five columns, so the four-item default menu fits on one row.
        rvFunction.setLayoutManager(new GridLayoutManager(mContext, 5));
        mFunctionalCenterAdapter = new FunctionalCenterAdapter();
        rvFunction.setAdapter(mFunctionalCenterAdapter);
        mFunctionalCenterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same fast-click gate as onClick, but here a dropped tap is not tracked.
                if (!ButtonUtils.isFastClick()) {
                    return;
                }
                // The popup closes before any navigation starts.
                dismissMenuPopup();
                PostTypeEvent event = new PostTypeEvent();
                String id = "";
                // The position indexes both mFunctionCenterListResponse's setting list (for the
                // name) and the adapter data (for the link). Both line up because
                // updateFunctionCenter and showMenuNavPopup fill the adapter from that same list.
                switch (mFunctionCenterListResponse.getSettingVOList().get(position).getConfigName()) {
                    case "FUNCTION_RIGHT":
                        id = "010134";
                        WebViewActivity.Companion.show(mContext, mFunctionalCenterAdapter.getData().get(position).getLinkUrl());
                        break;
                    //插电支付
                    case "FUNCTION_PLUG":
                        id = "010136";
                        // Only a HomeMapActivity host can open the plug page; in any other context
                        // the tap just closes the menu.
                        if (getContext() instanceof HomeMapActivity) {
                            ((HomeMapActivity) getContext()).showPlugPage();
                        }
                        break;
                    case "FUNCTION_STATION":
                        id = "010140";
                        // The station page URL has to be fetched first; see goToStation.
                        goToStation();
                        break;
                    //我的订单
                    case "FUNCTION_ORDER":
                        id = "010135";
                        // Login is checked again here even though opening the menu already
                        // required it.
                        if (UserManager.getInstance().isLogin()) {
                            intentToOrderListActivity();
                        } else {
                            EvriLinApi.buildSdk().onLogin();
                        }
                        break;
                    //我的爱车
                    case "FUNCTION_CAR":
                        id = "010137";
                        WebViewActivity.Companion.show(mContext, UrlUtils.getCarListUrl(),
                                new NativeCallbackStack.NativeResultCallback() {
                                    @Override
                                    public void onCallback(HashMap<String, Object> response) {

                                    }
                                }, true, "");
                        break;
                    //支付设置
                    case "FUNCTION_PAY":
                        id = "010138";
                        PlugPayConfigActivity.show(getContext());
                        break;
                    //联系客服
                    case "FUNCTION_CONTACT":
                        id = "010139";
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in and needs no call
                        // permission; the user still places the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + EvriLinApi.buildSdk().getServicePhone());
                        intent.setData(data);
                        mContext.startActivity(intent);
                        break;
                    //帮助中心
                    case "FUNCTION_HELP_CENTER":
                        id = "010159";
                        // Help center opens only when a link is configured; with an empty link the
                        // tap only closes the menu.
                        if (!TextUtils.isEmpty(mFunctionalCenterAdapter.getData().get(position).getLinkUrl())) {
                            WebViewActivity.Companion.show(mContext, mFunctionalCenterAdapter.getData().get(position).getLinkUrl());
                        }
                        break;
                    //未知功能
                    default:
                        // Unknown features open their configured link through the login-gated web
                        // route, with a title bar.
                        if (!TextUtils.isEmpty(mFunctionalCenterAdapter.getData().get(position).getLinkUrl())) {
                            Meepo.build(mContext, "hh-energy://action/common/webViewAfterLogin")
                                    .param("key_web_url", mFunctionalCenterAdapter.getData().get(position).getLinkUrl())
                                    .param("key_is_need_title", true).navigate();
                        }
                        break;
                }
                // One tracking call per accepted tap; the default branch keeps the initial id.
                TrackerUtils.normalClick(id);
            }
        });
        LinearLayout llFunctionContainer = (LinearLayout) view.findViewById(R.id.ll_function_container);
        // The alternate background is used only when the entrance response both shows its button
        // and has a bound VIN. It is read once, because later shows reuse this popup.
        if (mPlugPayEntranceResponse != null && mPlugPayEntranceResponse.isShowButton() && mPlugPayEntranceResponse.isBindVinCode()) {
            llFunctionContainer.setBackgroundResource(R.drawable.hhny_cm_ic_menu_bg_zeekr);
        } else {
            llFunctionContainer.setBackgroundResource(R.drawable.hhny_cm_ic_menu_bg);
        }
        // Outside-touchable plus focusable, with a non-null background, lets taps outside the
        // popup dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clipping is off so the popup window may extend past the screen edges when placed at the
        // top.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setAnimationStyle(animationStyleId);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Dims the window to half while the popup is open. The dismiss listener restores full
        // opacity however the popup closes, and it stays attached for later shows.
        backgroundAlpha(activity, 0.5f);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(activity, 1.0f));
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dismissMenuPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示菜单中心
     */
    private void showMenuNavPopup() {
        // Dismissing first keeps showAtLocation from being called on a popup that is already
        // showing.
        dismissMenuPopup();
        if (mPopupWindow == null) {
            initFunctionCenter();
        } else {
            Activity activity = ActivityHelper.getInstance().getCurrentActivity();
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            backgroundAlpha(activity, 0.5f);
        }
        // The adapter exists by now, so the fallback runs when no config has arrived yet:
        // setFunctionCenterData(null) builds the default menu and pushes it to the grid.
        if (mFunctionalCenterAdapter != null && mFunctionCenterListResponse != null) {
            mFunctionalCenterAdapter.replaceData(mFunctionCenterListResponse.getSettingVOList());
        } else {
            setFunctionCenterData(null);
            updateFunctionCenter();
        }
    }

    /**
     * 获取活动地址并打开活动页
     */
    private void goToStation() {
        // Fetches the activity address with a fixed code. Success opens the returned address in a
        // web view, failure shows the failure message as a toast, and null results are ignored.
        EnergyHttp.provide(ChargeMapApi.class).getActivityAddress("10000000111")
                .call(mContext, new Callback<ActivityInfo, IFailure>() {
                    @Override
                    public void onSuccess(SuccessResult<ActivityInfo> result) {
                        if (result != null && result.getData() != null) {
                            WebViewActivity.Companion.show(mContext, result.getData().activityAddress);
                        }
                    }

                    @Override
                    public void onFailure(FailureResult<IFailure> result) {
                        if (result != null && result.getFailure() != null) {
                            ToastManager.buildManager().showToast(result.getFailure().getMessage());
                        }
                    }
                });
    }

    private void dismissMenuPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just this view; callers restore it with
     * 1.0f.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置banner
     */
    private void setBanner(List<BannerInfoResponse> bannerInfoList) {
        // Null or empty input hides the banner area entirely.
        if (bannerInfoList != null && bannerInfoList.size() > 0) {
            mBannerLayout.setVisibility(View.VISIBLE);
            // Keeps two pages on each side of the current one alive in the pager.
            mVpBanner.setOffscreenPageLimit(2);
            //设置banner
            HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(mContext, bannerInfoList);
            // On click the banner code is tracked, then the jump URL opens directly, or through
            // the login-gated route when the banner needs login. Banners without a jump URL are
            // only tracked.
            homeBannerAdapter.setMOnItemClickListener(position -> {
                BannerInfoResponse bannerInfo = bannerInfoList.get(position);
                if (bannerInfo != null) {
                    TrackerUtils.trackBannerClick(bannerInfoList.get(position).getBannerCode(), "010141");
                }
                if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getJumpUrl())) {
                    if (!bannerInfo.isNeedLogin()) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("key_web_url", bannerInfo.getJumpUrl());
                        intent.putExtra("key_is_need_title", true);
                        mContext.startActivity(intent);
                    } else {
                        Meepo.build(mContext, "hh-energy://action/common/webViewAfterLogin")
                                .param("key_web_url", bannerInfo.getJumpUrl())
                                .param("key_is_need_title", true).navigate();
                    }
                }
            });
            mVpBanner.setAdapter(homeBannerAdapter);
            // Indicator dots, auto-scroll and the page callback exist only when there is more than
            // one banner.
            if (bannerInfoList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
                RoundPointNavigator roundPointNavigator = new RoundPointNavigator(mContext);
                roundPointNavigator.setPointCount(bannerInfoList.size());
                roundPointNavigator.setNormalPointColor(Color.parseColor("#73D8D8D8"));
                roundPointNavigator.setSelectedPointColor(Color.parseColor("#D8D8D8"));
                roundPointNavigator.setPointSpacing(DensityUtils.dp2px(mContext, 4f));
                mIndicator.setNavigator(roundPointNavigator);
                mBannerLayout.startBanner(mVpBanner);
                mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        // Pager positions are reduced modulo the banner count so the dot index
                        // stays in range; position 7 with 3 banners selects dot 1.
                        mIndicator.onPageScrolled(position % bannerInfoList.size(), positionOffset,
                                positionOffsetPixels);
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
                // Stored in mOnPageChangeCallback so onDestroy can unregister it.
                mVpBanner.registerOnPageChangeCallback(mOnPageChangeCallback);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取首页Banner信息
     */
    private void getBannerInfo() {
        // Requested once per construction with a fixed code. Success hands the list to setBanner,
        // while failure and error only log, leaving the banner area as the layout defines it.
        EnergyHttp.provide(ChargeMapApi.class).getBannerInfo("01010141")
                .call(mContext, new EnergyCallback<List<BannerInfoResponse>>() {
                    @Override
                    public void onSuccessful(List<BannerInfoResponse> response) {
                        setBanner(response);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        HHLog.e(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        HHLog.e(error.getMessage());
                    }
                });
    }

    /**
     * 生命周期重置
     */
    public void onDestroy() {
        // Closes the popup and the filter dialog only if they are showing, then unregisters the
        // banner callback if one was registered.
        dismissMenuPopup();
        dismissChargeScreenDialog();

        if (mOnPageChangeCallback != null) {
            mVpBanner.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDestroy runs before the superclass detach; any exception from either step is printed
        // and not rethrown.
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示或隐藏反馈按钮
     */
    public void setFeedbackBtnVisible(boolean isVisible) {
        // Visibility is set directly with no null check, because initView always assigns this
        // field.
        mFeedbackSystemIv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Host callbacks for actions this view does not handle itself. Each call site checks for a
     * null listener, so events are dropped until setHomeMapViewListener is called.
     */
    public interface HomeMapViewListener {
        //点击导航栏返回按钮回调
        void onBack();

        //点击搜索按钮回调
        void onSearchSkip();

        //点击路线规划回调
        void onRoutePlanSkip();

        //点击扫码回调
        void onScanSkip(ScanData response);

        //重新定位
        void onResetLocation();

        //显示充电桩列表信息
        void onShowRecommendStationList();

        //无定位权限
        void onPermissionSkip();

        //定位服务未开启
        void onLocationServicePermissionSkip();

        //筛选充电桩完成后的回调
        void onFilterFinish();

        //反馈系统
        void onFeedBackSkip();
    }

    public void setHomeMapViewListener(HomeMapViewListener mHomeMapViewListener) {
        this.mHomeMapViewListener = mHomeMapViewListener;
    }

    private void intentToOrderListActivity() {
        // getContext() returns the same context passed to the constructor, so this matches the
        // mContext-based launches elsewhere.
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        getContext().startActivity(intent);
    }
}
