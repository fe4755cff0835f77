/*
 * Shows one charging order's detail screen and lets the user settle it. A fetch through
 * OrderDetailModel fills mOrderDetailResponse, and updateView turns its status code (20, 50 or 51)
 * into the headline, buttons, deduction rows and detail rows. Deductions form a chain: a
 * successful fetch either fixes the rights channel or asks the presenter for the rights list, and
 * a type-27 PostTypeEvent carrying an OrderDeductionBean picks a channel and starts a trial
 * calculation. The pay button then chooses between direct payment, the pay dialog and a coupon
 * reminder, based on mPayRights, mCouponId, mRightsAccountId and mTryCalculateBean. The flag
 * isNeedRefreshOrder decides in onResume whether to refetch the whole order or only poll the pay
 * status on a worker HandlerThread. Socket, EventBus and activity-result callbacks trigger
 * refetches when the order changes.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.HomeBannerAdapter;
import com.evrilin.chargemap.adapter.PayRightsAdapter;
import com.evrilin.chargemap.bean.OrderDeductionBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.TryCalculateBean;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.request.OrderDetailRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.chargemap.bean.socket.SocketStopChargeResult;
import com.evrilin.chargemap.contract.OrderDetailContract;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.model.OrderDetailModel;
import com.evrilin.chargemap.presenter.OrderDetailPresenter;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.ActivityView;
import com.evrilin.chargemap.view.StopDiscountView;
import com.evrilin.common.config.Channel;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.CommonCombinationView;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator;
import com.evrilin.common.view.refresh.MyRefreshLottieHeader;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.evrilin.socketio.bean.response.SocketIOMessageResponseBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.ParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电订单详情页
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailContract.View, View.OnClickListener {

    /**
     * Built in the constructor and used only by getOrderDetail to load the order; every other
     * request goes through the presenter.
     */
    private OrderDetailModel mOrderDetailModel;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvAmountUnit;
    private TextView mTvAmount;
    private TextView mTvStationName;
    private CommonCombinationView mViewTotalAmount;
    private CommonCombinationView mViewElectricityAmount;
    private CommonCombinationView mViewServiceAmount;
    private CommonCombinationView mViewPayWay;
    private CommonCombinationView mViewDiscountsType;
    private CommonCombinationView mViewChargingPower;
    private CommonCombinationView mViewChargeTime;
    private CommonCombinationView mViewStartTime;
    private CommonCombinationView mViewEndTime;
    private CommonCombinationView mViewStartWay;
    private CommonCombinationView mViewPrePayHasDeduction;
    private CommonCombinationView mViewPrePayNoDeduction;
    private CommonCombinationView mPrePayTotalAmount;
    private CommonCombinationView mViewEndWay;
    private CommonCombinationView mViewOrderId;
    private StopDiscountView mViewStopDiscount;
    private TextView mTvShowDetail;
    private TextView mBtnPhone;
    private TextView mBtnOrderDetailPay;
    private TextView mBtnAddComment;
    private TextView mBtnShowComment;
    private LinearLayout mDiscountsTypeLl;
    private LinearLayout mPrePayNoDeductionLl;
    private LinearLayout mLlDetail;
    private LinearLayout mOrderAmountLl;
    private View mViewLine;
    private ImageView mFinishIv;
    private RecyclerView mRightsRv;
    private LinearLayout mContainerLl;
    private EmptyResultView mEmptyView;
    private SmartRefreshLayout mRefreshView;
    private ActivityView mActivityView;
    private PayRightsAdapter mPayRightsAdapter;
    /**
     * Whether the extra detail rows in mLlDetail are expanded; onClick flips it when the
     * show-detail link is tapped.
     */
    private boolean isShowDetail = false;
    /**
     * Latest order returned by getOrderDetail; it stays null until the first successful fetch,
     * which is why most click handlers check it before use.
     */
    private OrderDetailResponse mOrderDetailResponse;
    /**
     * Worker thread and its handler, created in initData and torn down in onDestroy; only
     * getPayStatus posts work to them.
     */
    private HandlerThread handlerThread;
    private Handler mWorkHandler;
    /**
     * Starts true so that the first onResume performs the full fetch. getOrderDetail clears it,
     * and a paid status in onPayStatusResult or an OK result for request 1003 sets it again.
     */
    private boolean isNeedRefreshOrder = true;
    /**
     * The detail id is sent with the detail, rights, trial, pay and comment requests, keys the
     * one-time comment prompt, and filters socket messages; the base id goes only into the detail
     * request and the success page.
     */
    String mOrderDetailId;
    String mOrderBaseId;
    private BannerConstraintLayout mBannerLayout;
    private ViewPager2 mVpBanner;
    private MagicIndicator mIndicator;
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    /**
     * Pay channel currently chosen for deduction, or null when none is chosen; it is set by
     * requestTryCalculateData or by a fetch with frozen rights, and cleared by cancelRightsReset.
     */
    private String mPayRights;
    private AlertDialog mCouponDialog;
    /**
     * Coupon and rights-account ids taken from the last deduction event; directPay sends the
     * coupon id only for the COUPON channel and the account id only for the RIGHTS channel.
     */
    private String mCouponId;
    private String mRightsAccountId;
    /**
     * Result of the last successful trial calculation; while it is null, the pay dialog and
     * goToPay fall back to the order's own payAmount.
     */
    private TryCalculateBean mTryCalculateBean;
    private AlertDialog mToBePaidDialog;
    private final String PAY_CHANNEL_ZEEKER = "ZEEKER";
    /**
     * Channel names placed in payChannelList and compared against mPayRights and the adapter
     * items.
     */
    private final String PAY_CHANNEL_RIGHTS = "RIGHTS";
    private final String PAY_CHANNEL_COUPON = "COUPON";

    public OrderDetailActivity() {
        mOrderDetailModel = new OrderDetailModel();
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_order_detail;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy; it is what lets
        // onEventMainThread receive PostTypeEvent posts.
        EventBus.getDefault().register(this);
        mIvStatus = findViewById(R.id.iv_pay_status);
        mTvStatus = findViewById(R.id.tv_pay_status);
        mTvAmountUnit = findViewById(R.id.tv_prepaid_unit);
        mTvAmount = findViewById(R.id.tv_prepaid_money);
        mRefreshView = findViewById(R.id.refresh_view);
        mTvStationName = findViewById(R.id.tv_station_name);
        mViewTotalAmount = findViewById(R.id.view_total_amount);
        mViewElectricityAmount = findViewById(R.id.view_electricity_amount);
        mOrderAmountLl = findViewById(R.id.ll_order_amount_container);
        // Gives the amount block a 4-radius rounded background; the deduction info block below
        // gets the same drawable.
        mOrderAmountLl.setBackground(new DrawableUtils(this).setCornerRadii(4).setBackgroundColor(R.color.common_bg_color_f9).build());
        mViewServiceAmount = findViewById(R.id.view_service_amount);
        mViewPayWay = findViewById(R.id.view_pay_way);
        mViewDiscountsType = findViewById(R.id.view_discounts_type);
        mDiscountsTypeLl = findViewById(R.id.ll_discounts_type);
        mViewPrePayHasDeduction = findViewById(R.id.view_pre_pay_has_deduction);
        mViewPrePayNoDeduction = findViewById(R.id.view_pre_pay_no_deduction);
        mPrePayNoDeductionLl = findViewById(R.id.ll_pre_pay_no_deduction);
        mPrePayTotalAmount = findViewById(R.id.view_pre_pay_no_deduction_total_amount);
        LinearLayout deductionInfoLl = findViewById(R.id.ll_deduction_info);
        deductionInfoLl.setBackground(new DrawableUtils(this).setCornerRadii(4).setBackgroundColor(R.color.common_bg_color_f9).build());
        mViewStopDiscount = findViewById(R.id.view_stop_discount);
        mLlDetail = findViewById(R.id.ll_detail);
        mViewChargingPower = findViewById(R.id.view_charging_power);
        mViewChargeTime = findViewById(R.id.view_charge_time);
        mViewOrderId = findViewById(R.id.view_order_detail_id);
        mViewStartTime = findViewById(R.id.view_start_time);
        mViewEndTime = findViewById(R.id.view_end_time);
        mViewStartWay = findViewById(R.id.view_start_charge_way);
        mViewEndWay = findViewById(R.id.view_stop_charge_way);
        mTvShowDetail = findViewById(R.id.tv_show_detail);
        mViewLine = findViewById(R.id.view_line);
        mFinishIv = findViewById(R.id.iv_finish);

        mBtnPhone = findViewById(R.id.btn_phone);
        mBtnOrderDetailPay = findViewById(R.id.btn_order_detail_pay);
        mBtnAddComment = findViewById(R.id.btn_add_comment);
        mBtnShowComment = findViewById(R.id.btn_show_comment);
        mRightsRv = findViewById(R.id.rv_rights);
        //将焦点移到顶部
        mRightsRv.setFocusable(false);
        mRightsRv.setFocusableInTouchMode(false);
        mBtnOrderDetailPay.setFocusable(false);
        mBtnOrderDetailPay.setFocusableInTouchMode(false);

        mTvShowDetail.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);
        mBtnOrderDetailPay.setOnClickListener(this);
        mBtnAddComment.setOnClickListener(this);
        mBtnShowComment.setOnClickListener(this);
        mFinishIv.setOnClickListener(this);

        mBannerLayout = findViewById(R.id.banner_layout);
        mVpBanner = findViewById(R.id.vp_activity_banner);
        mIndicator = findViewById(R.id.banner_indicator);

        mPayRightsAdapter = new PayRightsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRightsRv.setLayoutManager(manager);
        mRightsRv.setAdapter(mPayRightsAdapter);

        mActivityView = findViewById(R.id.activity_view);

        mContainerLl = findViewById(R.id.ll_container);
        mEmptyView = findViewById(R.id.view_no_net);
        // Half the screen height is converted to dp and reduced by 150 to place the empty view.
        // For example, a 1920 px screen at density 3 gives 960 px, which is 320 dp, so the margin
        // is 170.
        float screenHeight = DensityUtils.px2dp(this, (float) DensityUtils.getScreenWH(this)[1] / 2);
        mEmptyView.setMarginTop((int) screenHeight - 150);
        mEmptyView.setOnClickListener(this);

        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(false);
        MyRefreshLottieHeader myRefreshLottieHeader = new MyRefreshLottieHeader(this);
        // Only the common channel swaps in its own Lottie JSON; other channels keep the header's
        // default animation.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            myRefreshLottieHeader.setAnimationViewJson("hhny_cm_loading.json");
        }
        mRefreshView.setRefreshHeader(myRefreshLottieHeader);
        // Pull-to-refresh calls getOrderDetail(true), which skips the loading dialog and ends the
        // refresh in onDone; load-more is disabled, so onLoadMore stays empty.
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderDetail(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void initData() {
        Meepo.inject(this);
        // Must run before any getPayStatus call, because that method posts to mWorkHandler.
        initHandlerThread();
    }

    @Override
    public void loadData() {
        // Only banners load here; the order itself is fetched by onResume, since
        // isNeedRefreshOrder starts out true.
        presenter.requestBanner(this);
    }

    @Override
    public void onClick(View view) {
        // When ButtonUtils.isFastClick() returns false, the click is dropped after only being
        // reported to the Sensors tracker.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_show_detail) {
            TrackerUtils.normalClick("010301");
            // Expanding hides the link itself, so the collapse branch only runs if the link
            // becomes visible again.
            if (isShowDetail) {
                isShowDetail = false;
                mTvShowDetail.setText("查看详情");
                mLlDetail.setVisibility(View.GONE);
            } else {
                isShowDetail = true;
                mTvShowDetail.setVisibility(View.GONE);
                mLlDetail.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.btn_phone) {
            if (mOrderDetailResponse != null) {
                TrackerUtils.normalClick("010304");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mOrderDetailResponse.getCustomerTelephone());
                intent.setData(data);
                startActivity(intent);
            }
        } else if (viewId == R.id.btn_order_detail_pay) {
            if (mOrderDetailResponse != null) {
                // Pay status 14 opens the to-be-paid dialog, with the channel order chosen by
                // whether the order's channel is ALIPAY. Otherwise a coupon reminder may come
                // first, and only then goToPay.
                if (mOrderDetailResponse.getPayStatus() == 14) {
                    showToBePaidDialog(TextUtils.equals("ALIPAY", mOrderDetailResponse.getPayChannel()));
                } else {
                    if (isNeedShowCouponDialog()) {
                        showCouponDialog();
                    } else {
                        goToPay();
                    }
                }
            }
            //订单详情页_去支付按钮
            Tracker.click("010307");
        } else if (viewId == R.id.btn_add_comment) {
            if (mOrderDetailResponse != null) {
                TrackerUtils.normalClick("010302");
                String stationName = mOrderDetailResponse.getStationName();
                String stationId = mOrderDetailResponse.getStationId();
                // Request code 1003 and a false flag mark a manual open; onCanCommentSuccess uses
                // the same code with true for its one-time automatic prompt.
                ChargeMapMeepoManager.showAddCommentPage(this, mOrderDetailId, stationName, stationId, 1003, false);
            }
        } else if (viewId == R.id.btn_show_comment) {
            if (mOrderDetailResponse != null) {
                TrackerUtils.normalClick("010303");
                goCommentList();
            }
        } else if (viewId == R.id.view_no_net) {
            // autoRefresh fires the listener's onRefresh, so retrying from the empty view goes
            // through getOrderDetail(true).
            mRefreshView.autoRefresh();
        } else if (viewId == R.id.iv_finish) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pays without the payment dialog. The map always holds orderDetailId and payType APP; when a
     * channel is chosen it adds a one-element payChannelList plus the matching id. For example,
     * COUPON with coupon id c1 gives {orderDetailId, payType=APP, payChannelList=[COUPON],
     * couponId=c1}. Success is reported to getAfterPaySignSuccess.
     */
    private void directPay() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderDetailId", mOrderDetailId);
        param.put("payType", "APP");
        if (!TextUtils.isEmpty(mPayRights)) {
            List<String> payRightsList = new ArrayList<>();
            payRightsList.add(mPayRights);
            param.put("payChannelList", payRightsList);
            if (PAY_CHANNEL_COUPON.equals(mPayRights)) {
                param.put("couponId", mCouponId);
            }
            if (PAY_CHANNEL_RIGHTS.equals(mPayRights)) {
                param.put("rightsAccountId", mRightsAccountId);
            }
        }
        showLoadingDialog();
        presenter.getAfterPaySign(this, param);
    }

    /**
     * 进入评论列表页
     */
    private void goCommentList() {
        Intent intent = new Intent(this, MyCommentActivity.class);
        // Takes the id from the response, not from mOrderDetailId; the callers guarantee that the
        // response is non-null.
        intent.putExtra("orderDetailId", mOrderDetailResponse.getOrderDetailId());
        intent.putExtra("stationName", mOrderDetailResponse.getStationName());
        this.startActivity(intent);
    }

    /**
     * Requires mOrderDetailResponse to be set, and is called only from the fetch success path
     * right after assigning it.
     */
    private void updateView() {
        //订单状态（20：待结算；50：待支付；51：已支付）
        if (mOrderDetailResponse.getStatus() == 50) {
            mIvStatus.setBackgroundResource(R.drawable.hhny_cm_ic_order_detail_unpaid);
            mTvStatus.setText("待支付");
            mTvStatus.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_rights));
            mTvAmountUnit.setVisibility(View.VISIBLE);
            mTvAmount.setText(mOrderDetailResponse.getPayAmount());
            mBtnPhone.setVisibility(View.GONE);
            mBtnOrderDetailPay.setVisibility(View.VISIBLE);
            mBtnAddComment.setVisibility(View.GONE);
            mBtnShowComment.setVisibility(View.GONE);
            // An empty or non-positive payAmount gives the plain go-to-pay label; otherwise the
            // label embeds the amount, for example "12.50".
            if (TextUtils.isEmpty(mOrderDetailResponse.getPayAmount()) || ParseUtil.parseDouble(mOrderDetailResponse.getPayAmount()) <= 0) {
                mBtnOrderDetailPay.setText(R.string.hhny_chargemap_go_to_pay);
            } else {
                mBtnOrderDetailPay.setText(getString(R.string.order_detail_pay, mOrderDetailResponse.getPayAmount()));
            }
        } else if (mOrderDetailResponse.getStatus() == 51) {
            //定制化 弹窗
            presenter.requestActivityInfo(this);
            mIvStatus.setBackgroundResource(R.drawable.hhny_cm_ic_order_detail_pay);
            mTvStatus.setText("已支付");
            mTvStatus.setTextColor(getResources().getColor(R.color.hhny_cm_color_search_cancel));
            mTvAmountUnit.setVisibility(View.VISIBLE);
            mTvAmount.setText(mOrderDetailResponse.getAlreadyPayAmount());
            mBtnOrderDetailPay.setVisibility(View.GONE);
            // For paid and pending-settlement orders, the comment buttons and (through
            // onCanCommentSuccess) the phone button are settled by the can-comment result; status
            // 50 hides both comment buttons directly.
            getCanComment();
        } else if (mOrderDetailResponse.getStatus() == 20) {
            mIvStatus.setBackgroundResource(R.drawable.hhny_cm_ic_order_detail_unpaid);
            mTvStatus.setText("待结算");
            mTvStatus.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_rights));
            mTvAmountUnit.setVisibility(View.GONE);
            mTvAmount.setText(getString(R.string.hhny_cm_no_value));
            if (TextUtils.isEmpty(mOrderDetailResponse.getCustomerTelephone()))
                mBtnPhone.setVisibility(View.GONE);
            else {
                mBtnPhone.setVisibility(View.VISIBLE);
            }
            mBtnOrderDetailPay.setVisibility(View.GONE);
            mBtnAddComment.setVisibility(View.VISIBLE);
            mBtnShowComment.setVisibility(View.GONE);
            getCanComment();
        }

        // The discount container is hidden only when there are no rights, no points and no coupon,
        // the prepaid used amount is empty or not positive, and the refund is not positive. For
        // example, all three flags false, preAlreadyUseAmount "0" and refund "0.00" hide it.
        if (!mOrderDetailResponse.isHasRights() && !mOrderDetailResponse.isHasIntegral() && !mOrderDetailResponse.isHasCoupon()
                && (TextUtils.isEmpty(mOrderDetailResponse.getPreAlreadyUseAmount()) || !(ParseUtil.parseDouble(mOrderDetailResponse.getPreAlreadyUseAmount()) > 0))
                && !(ParseUtil.parseDouble(mOrderDetailResponse.getRefundAmount()) > 0)) {
            mDiscountsTypeLl.setVisibility(View.GONE);
        } else {
            mDiscountsTypeLl.setVisibility(View.VISIBLE);
        }

        // The prepaid row appears when either the used prepaid amount or the refund is positive;
        // its right text is set even while the row is hidden.
        if ((!TextUtils.isEmpty(mOrderDetailResponse.getPreAlreadyUseAmount()) && ParseUtil.parseDouble(mOrderDetailResponse.getPreAlreadyUseAmount()) > 0)
                || (!TextUtils.isEmpty(mOrderDetailResponse.getRefundAmount()) && HHAnyExtKt.parseDouble(mOrderDetailResponse.getRefundAmount()) > 0)) {
            mViewPrePayHasDeduction.setVisibility(View.VISIBLE);
        } else {
            mViewPrePayHasDeduction.setVisibility(View.GONE);
        }
        mViewPrePayHasDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, getValue(mOrderDetailResponse.getPreAlreadyUseAmount())));

        // Builds the refund note in full-width brackets. For example, refund "5.00" with an empty
        // status description gives "（¥5.00）"; a description is appended right after the amount.
        if (!TextUtils.isEmpty(mOrderDetailResponse.getRefundAmount()) && !(HHAnyExtKt.parseDouble(mOrderDetailResponse.getRefundAmount()) <= 0)) {
            StringBuilder contentText = new StringBuilder("（");
            if (!TextUtils.isEmpty(mOrderDetailResponse.getRefundAmount())) {
                contentText.append("¥");
                contentText.append(getValue(mOrderDetailResponse.getRefundAmount()));
            }
            if (!TextUtils.isEmpty(mOrderDetailResponse.getRefundStatusDescUpgrade())) {
                contentText.append(mOrderDetailResponse.getRefundStatusDescUpgrade());
            }
            contentText.append("）");
            mViewPrePayHasDeduction.setContentText(contentText.toString());
            mViewPrePayHasDeduction.setContentTextColor(getResources().getColor(R.color.hhny_cm_color_order_detail_station));
        } else {
            mViewPrePayHasDeduction.setContentText("");
        }
        // A positive expected prepaid amount shows the not-yet-deducted block with that amount,
        // and with the frozen total when freezeAmount is non-empty.
        if (!TextUtils.isEmpty(mOrderDetailResponse.getPreExpectUseAmount()) && ParseUtil.parseDouble(mOrderDetailResponse.getPreExpectUseAmount()) > 0) {
            mPrePayNoDeductionLl.setVisibility(View.VISIBLE);
            mViewPrePayNoDeduction.setBackground(new DrawableUtils(this).setCornerRadii(4).setBackgroundColor(R.color.common_bg_color_f9).build());
            mViewPrePayNoDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, getValue(mOrderDetailResponse.getPreExpectUseAmount())));
            if (!TextUtils.isEmpty(mOrderDetailResponse.getFreezeAmount())) {
                mPrePayTotalAmount.setRightText("¥" + getValue(mOrderDetailResponse.getFreezeAmount()));
            }
        } else {
            mPrePayNoDeductionLl.setVisibility(View.GONE);
        }

        // Only one discount line is shown, with rights first, then points, then coupon; the right
        // text is filled only when both of its values are present.
        if (mOrderDetailResponse.isHasRights()) {
            mViewDiscountsType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOrderDetailResponse.getRightsName())) {
                mViewDiscountsType.setTitleText(mOrderDetailResponse.getRightsName());
            } else {
                mViewDiscountsType.setTitleText("权益");
            }
            if (!TextUtils.isEmpty(mOrderDetailResponse.getRightsAmount()) && !TextUtils.isEmpty(mOrderDetailResponse.getRightsCharging())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_right_deduction2, mOrderDetailResponse.getRightsAmount(), mOrderDetailResponse.getRightsCharging()));
            }
        } else if (mOrderDetailResponse.isHasIntegral()) {
            mViewDiscountsType.setVisibility(View.VISIBLE);
            mViewDiscountsType.setTitleText("极分");
            if (!TextUtils.isEmpty(mOrderDetailResponse.getIntegralAmount()) && !TextUtils.isEmpty(mOrderDetailResponse.getUseIntegral())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_zeekr_point_deduction, mOrderDetailResponse.getIntegralAmount(), mOrderDetailResponse.getUseIntegral()));
            }
        } else if (mOrderDetailResponse.isHasCoupon()) {
            mViewDiscountsType.setVisibility(View.VISIBLE);
            mViewDiscountsType.setTitleText("优惠券");
            if (!TextUtils.isEmpty(mOrderDetailResponse.getCouponAmount())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_right_deduction, mOrderDetailResponse.getCouponAmount()));
            }
        } else {
            mViewDiscountsType.setVisibility(View.GONE);
        }

        mTvStationName.setText(mOrderDetailResponse.getStationName());
        // Every money row passes through getValue, so zero or empty fees on a pending-settlement
        // order show the no-value placeholder.
        mViewTotalAmount.setRightText(getString(R.string.hhny_cm_order_money, getValue(mOrderDetailResponse.getUserTotalPrice())));
        mViewElectricityAmount.setRightText(getString(R.string.hhny_cm_order_money, getValue(mOrderDetailResponse.getUserTotalElectricFee())));
        mViewServiceAmount.setRightText(getString(R.string.hhny_cm_order_money, getValue(mOrderDetailResponse.getUserTotalServiceFee())));
        mViewPayWay.setRightText(mOrderDetailResponse.getPayMethod());

        // Empty or zero energy shows the placeholder instead of a formatted "0" reading.
        if (TextUtils.isEmpty(mOrderDetailResponse.getTotalCharging()) || Double.parseDouble(mOrderDetailResponse.getTotalCharging()) == 0) {
            mViewChargingPower.setRightText(getString(R.string.hhny_cm_no_value));
        } else {
            mViewChargingPower.setRightText(getString(R.string.hhny_cm_order_charge_power, mOrderDetailResponse.getTotalCharging()));
        }
        mViewChargeTime.setRightText(mOrderDetailResponse.getTotalTimesForm());
        mViewOrderId.setRightText(mOrderDetailResponse.getOrderId());
        mViewStartTime.setRightText(mOrderDetailResponse.getBeginTime());
        mViewEndTime.setRightText(mOrderDetailResponse.getEndTime());
        mViewStartWay.setRightText(mOrderDetailResponse.getChargingModeStr());
        mViewEndWay.setRightText(mOrderDetailResponse.getEndChargingReason());
        updateStopDiscount();
    }

    /**
     * For any status other than 20, the value is returned unchanged, even when empty. For status
     * 20, an empty or numerically zero value becomes the hhny_cm_no_value string. For example,
     * "0.00" gives the placeholder, while "3.2" stays "3.2".
     */
    private String getValue(String value) {
        if (mOrderDetailResponse.getStatus() != 20) {
            return value;
        }
        if (TextUtils.isEmpty(value) || Double.parseDouble(value) == 0) {
            return getString(R.string.hhny_cm_no_value);
        } else {
            return value;
        }
    }

    private void updateStopDiscount() {
        // The stop-discount view gets the order id and free status and renders its own result.
        mViewStopDiscount.showStopDiscountResultInfo(mOrderDetailId, mOrderDetailResponse.getFreeStatus());
    }

    /**
     * Clearing the flag first stops an onResume during the request from starting a second full
     * fetch, and cancelRightsReset drops any chosen deduction so each load starts with none. With
     * isRefresh true, no loading dialog is shown and onDone ends the pull-to-refresh.
     */
    private void getOrderDetail(boolean isRefresh) {
        isNeedRefreshOrder = false;
        cancelRightsReset();
        if (!isRefresh) {
            showLoadingDialog();
        }
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(mOrderDetailId, mOrderBaseId);
        mOrderDetailModel.getOrderDetailData(this, orderDetailRequest, new EnergyCallback<OrderDetailResponse>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
                if (isRefresh) {
                    mRefreshView.finishRefresh();
                }
            }

            @Override
            public void onSuccessful(OrderDetailResponse bean) {
                if (bean == null) {
                    ToastManager.buildManager().showErrorToast("订单详情数据获取错误");
                    return;
                }
                mContainerLl.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mOrderDetailResponse = bean;

                // An order with an already frozen rights amount has its channel fixed: the rights
                // list is hidden, any trial is dropped, and mPayRights becomes RIGHTS, so the
                // coupon reminder is skipped and directPay sends that channel.
                if (bean.isHasFreezeRightAmount()) {
                    mTryCalculateBean = null;
                    mRightsRv.setVisibility(View.GONE);
                    mPayRights = PAY_CHANNEL_RIGHTS;
                } else {
                    // Builds and attaches a presenter if none exists yet, so the rights request
                    // always has one.
                    if (presenter == null) {
                        presenter = getPresenter();
                    }
                    presenter.getRightsList(OrderDetailActivity.this, mOrderDetailId);
                }

                // Runs right away; the rights list arrives later in getRightsListSuccess and the
                // trial result in tryCalculateSuccess.
                updateView();
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            // An error swaps the content for the empty view, whose click retries; a failure only
            // shows a toast and keeps any earlier content.
            @Override
            public void onError(EnergyError error) {
                ToastManager.buildManager().showErrorToast(error.getMessage());
                mEmptyView.setVisibility(View.VISIBLE);
                mContainerLl.setVisibility(View.GONE);
            }
        });
    }

    private void getPayStatus() {
        // The presenter call runs on the worker HandlerThread instead of the main thread; its
        // result comes back through onPayStatusResult.
        mWorkHandler.post(() -> presenter.getPayStatus(mOrderDetailResponse.getOrderDetailId()));
    }

    private void getCanComment() {
        CanCommentRequest request = new CanCommentRequest();
        request.setOrderDetailId(mOrderDetailId);
        if (mOrderDetailResponse != null) {
            // The station id is added only once an order has loaded; the order id is always sent.
            request.setStationId(mOrderDetailResponse.getStationId());
        }
        presenter.getCanCommentResult(request);
    }

    @Override
    public void onPayStatusResult(PayResultResponse response) {
        // Pay status 12 closes both dialogs, marks the order for refetch and opens the success
        // page with request 1003. A frozen amount triggers an immediate refetch instead; any other
        // answer only clears the refresh flag.
        if (response.getPayStatus() == 12) {
            dismissCouponDialog();
            destroyPayDialog();
            isNeedRefreshOrder = true;
            intentToSuccess();
        } else if (response.isHasFreezeAmount()) {
            getOrderDetail(false);
        } else {
            isNeedRefreshOrder = false;
        }
    }

    @Override
    public void onCollectionPayOrder(boolean isPaySuccess) {
        // Refetches whether or not the collection payment succeeded, so the screen shows the
        // server's state.
        getOrderDetail(false);
    }

    @Override
    public void onCanCommentSuccess(boolean canComment) {
        if (canComment) {
            mBtnAddComment.setVisibility(View.VISIBLE);
            mBtnShowComment.setVisibility(View.GONE);
            // 仅提示过以后就不再提示
            if (!SharedPreferenceUtils.getBoolean("comment" + mOrderDetailId, false)) {
                String stationName = mOrderDetailResponse.getStationName();
                String stationId = mOrderDetailResponse.getStationId();
                ChargeMapMeepoManager.showAddCommentPage(this, mOrderDetailId, stationName, stationId, 1003, true);
                SharedPreferenceUtils.put("comment" + mOrderDetailId, true);
            }
        } else {
            mBtnAddComment.setVisibility(View.GONE);
            mBtnShowComment.setVisibility(View.VISIBLE);
        }
        // The phone button is shown only when the loaded order has a customer telephone; with no
        // order it stays hidden.
        if (mOrderDetailResponse != null) {
            if (TextUtils.isEmpty(mOrderDetailResponse.getCustomerTelephone())) {
                mBtnPhone.setVisibility(View.GONE);
            } else {
                mBtnPhone.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRightsListSuccess(List<PayRightsListBean.PayRightsListItem> items) {
        // Besides the items, the adapter receives the order id and the risk tag and warning from
        // the current response, which must already be loaded. The divider and the one-time hint
        // dialog are used only when the list is non-empty.
        mPayRightsAdapter.setList(items);
        mPayRightsAdapter.mOrderId = mOrderDetailId;
        mPayRightsAdapter.rightsRiskTag = mOrderDetailResponse.isRightsRiskTag();
        mPayRightsAdapter.rightsRiskWarn = mOrderDetailResponse.getRightsRiskWarn();
        mRightsRv.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items != null && !items.isEmpty()) {
            showDeductionDialog();
        }
    }

    @Override
    public void tryCalculateSuccess(TryCalculateBean tryCalculateBean) {
        if (tryCalculateBean == null) {
            return;
        }
        mTryCalculateBean = tryCalculateBean;
        if (ParseUtil.parseDouble(tryCalculateBean.getLeftCashAmount()) > 0) {
            mBtnOrderDetailPay.setText(getString(R.string.order_detail_pay, tryCalculateBean.getLeftCashAmount()));
        } else {
            mBtnOrderDetailPay.setText(R.string.hhny_chargemap_go_to_pay);
        }
        mTvAmount.setText(tryCalculateBean.getLeftCashAmount());
        List<TryCalculateBean.PayChannelCalculateVoList> payChannelCalculateVoList = tryCalculateBean.getPayChannelCalculateVoList();
        if (payChannelCalculateVoList != null && !payChannelCalculateVoList.isEmpty() && mPayRightsAdapter != null) {
            List<PayRightsListBean.PayRightsListItem> itemData = mPayRightsAdapter.getData();

            for (TryCalculateBean.PayChannelCalculateVoList calculateVoList : payChannelCalculateVoList) {
                for (PayRightsListBean.PayRightsListItem listItem : itemData) {
                    if (!TextUtils.isEmpty(listItem.getPayChannel()) && listItem.getPayChannel().equals(calculateVoList.getPayChannel())) {
                        listItem.setDeductionAmount(calculateVoList.getDeductionAmount());
                        if (!TextUtils.isEmpty(calculateVoList.getUseQuantity())) {
                            if (listItem.getPayChannel().equals("ZEEKER")) {
                                // 去掉数量末尾多余的0
                                try {
                                    // For example, "120.00" becomes "120" (stripTrailingZeros
                                    // gives 1.2E+2, and toPlainString expands it back) and "1.50"
                                    // becomes "1.5"; text that is not a number is kept as sent,
                                    // through the catch.
                                    BigDecimal bigDecimal = new BigDecimal(calculateVoList.getUseQuantity());
                                    String toPlainString = bigDecimal.stripTrailingZeros().toPlainString();
                                    listItem.setUseQuantity(toPlainString);
                                } catch (Exception e) {
                                    listItem.setUseQuantity(calculateVoList.getUseQuantity());
                                }
                            } else {
                                listItem.setUseQuantity(calculateVoList.getUseQuantity());
                            }
                        }
                    }
                }
            }
            mPayRightsAdapter.notifyDataSetChanged();
        }
        // Replaces the expected prepaid amount with the trial's figure only when the order itself
        // has a positive expected amount.
        if (mOrderDetailResponse != null && !TextUtils.isEmpty(mOrderDetailResponse.getPreExpectUseAmount()) && ParseUtil.parseDouble(mOrderDetailResponse.getPreExpectUseAmount()) > 0) {
            mViewPrePayNoDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, tryCalculateBean.getPreExpectUseAmount()));
        }
    }

    @Override
    public void tryCalculateFail() {
        // 试算失败时重置抵扣，重新获取订单详情和权益列表
        cancelRightsReset();
        getOrderDetail(false);
        presenter.getRightsList(this, mOrderDetailId);
    }

    @Override
    public void getAfterPaySignSuccess() {
        // Waits 500 ms on the looper of the calling thread before refetching and showing the
        // success toast.
        new Handler().postDelayed(() -> {
            getOrderDetail(true);
            ToastManager.buildManager().showToast("支付成功");
        }, 500);
    }

    @Override
    public void onBannerSuccess(List<BannerInfoResponse> bannerInfoList) {
        setBanner(bannerInfoList);
    }

    @Override
    public void onActivityInfoSuccess(ActivityDialogInfoResponse response) {
        HHLog.e("dev_tag", "onActivityInfoSuccess");
        // The popup view is revealed only for a non-empty popup list; a null response leaves it
        // hidden.
        if (response != null && !response.getPopuplist().isEmpty()) {
            HHLog.e("dev_tag", "弹窗");
            mActivityView.setVisibility(View.VISIBLE);
            mActivityView.setData(response.getPopuplist());
        }
    }

    private void intentToSuccess() {
        Intent intent = new Intent(this, OrderPaySuccessActivity.class);
        intent.putExtra("key_order_detail_id", mOrderDetailId);
        intent.putExtra("key_order_base_id", mOrderBaseId);
        // Request code 1003 makes onActivityResult set isNeedRefreshOrder when this page returns
        // RESULT_OK, so the next onResume refetches.
        this.startActivityForResult(intent, 1003);
    }

    /**
     * The amount shown is the trial's leftCashAmount when present, otherwise the order's
     * payAmount. An empty amount or the no-value placeholder gives a toast instead of the dialog;
     * otherwise the chosen channel and its ids are passed along.
     */
    private void showPayDialog() {
        destroyPayDialog();
        String payAmount = mOrderDetailResponse.getPayAmount();
        String payAmountToShow = mTryCalculateBean != null && !TextUtils.isEmpty(mTryCalculateBean.getLeftCashAmount()) ? mTryCalculateBean.getLeftCashAmount() : payAmount;
        if (TextUtils.isEmpty(payAmountToShow) || TextUtils.equals(payAmountToShow, getString(R.string.hhny_cm_no_value))) {
            ToastManager.buildManager().showToast("暂无金额");
        } else {
            ChargeMapMeepoManager.showPayDialog(this, mOrderDetailResponse.getOrderDetailId(), payAmountToShow, mOrderDetailResponse.getDefaultPayChannel(), false, mPayRights, mCouponId, mRightsAccountId);
        }
    }

    private void destroyPayDialog() {
        ChargeMapMeepoManager.destroyPayDialog(this);
    }

    private void showToBePaidDialog(boolean isAliPay) {
        destroyToBePaidDialog();
        // The order's own channel is named first and the other second. For example, ALIPAY puts
        // "支付宝" first and "微信" second.
        String channel1 = isAliPay ? "支付宝" : "微信";
        String channel2 = isAliPay ? "微信" : "支付宝";
        String title = getString(R.string.hhny_cm_order_to_be_paid, channel1, channel2);
        mToBePaidDialog = new AlertDialog.Builder(this).setTitle(title).setNegative(false).setPositive("我知道了", (dialog, which) -> {
            mToBePaidDialog.dismiss();
            // Confirming asks for the collection payment result, which ends in
            // onCollectionPayOrder and a refetch.
            presenter.getCollectionPayResult(mOrderDetailId);
        }).create();
        mToBePaidDialog.show();
    }

    private void destroyToBePaidDialog() {
        // Dismisses and forgets the dialog only while it is showing; a dialog that is not showing
        // keeps its reference.
        if (mToBePaidDialog != null && mToBePaidDialog.isShowing()) {
            mToBePaidDialog.dismiss();
            mToBePaidDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The socket callback is registered on every resume and removed in onPause, so settlement
        // messages are handled only while this page is in front.
        SocketManager.getInstance().registerSocketCallback(mSocketCallback);
        if (isNeedRefreshOrder) {
            getOrderDetail(false);
        } else if (mOrderDetailResponse != null && (mOrderDetailResponse.getStatus() == 50 || mOrderDetailResponse.getStatus() == 20)) {
            getPayStatus();
        }
    }

    /**
     * 创建工作线程
     */
    private void initHandlerThread() {
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // comes before the handler is built.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("order_detail_thread");
        }
        handlerThread.start();

        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * 销毁工作线程
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            // Pending posts are removed before the thread quits, and both fields are nulled.
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HHLog.d("onActivityResult:requestCode=" + requestCode + ",resultCode=" + resultCode);
        // The add-comment page and the success page share request 1003, so an OK from either
        // forces a refetch; Android calls onActivityResult before onResume, where the flag is
        // read.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            isNeedRefreshOrder = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView; the socket callback is also removed here in
        // case onPause did not run it.
        EventBus.getDefault().unregister(this);
        destroyPayDialog();
        ChargeMapMeepoManager.destroyPayDialog(this);
        destroyToBePaidDialog();
        destroyHandlerThread();
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        // Type 27 carries a deduction choice and is ignored while the rights list is empty or the
        // data is null. A non-null payChannel stores the ids and starts a trial; a null one clears
        // the choice and restores the order's own amounts.
        if (event.type == 27) {
            if (mPayRightsAdapter == null || mPayRightsAdapter.getData().isEmpty() || event.data == null) {
                return;
            }
            OrderDeductionBean orderDeductionBean = (OrderDeductionBean) event.data;
            if (orderDeductionBean.payChannel != null) {
                String payChannel = orderDeductionBean.payChannel;
                String couponId = orderDeductionBean.couponId;
                String rightsAccountId = orderDeductionBean.rightsAccountId;
                mRightsAccountId = rightsAccountId;
                mCouponId = couponId;
                requestTryCalculateData(payChannel, couponId, rightsAccountId);
            } else {
                cancelRightsReset();
                if (mOrderDetailResponse != null) {
                    mTvAmount.setText(mOrderDetailResponse.getPayAmount());
                    if (TextUtils.isEmpty(mOrderDetailResponse.getPayAmount()) || ParseUtil.parseDouble(mOrderDetailResponse.getPayAmount()) <= 0) {
                        mBtnOrderDetailPay.setText(R.string.hhny_chargemap_go_to_pay);
                    } else {
                        mBtnOrderDetailPay.setText(getString(R.string.order_detail_pay, mOrderDetailResponse.getPayAmount()));
                    }
                    if (mOrderDetailResponse != null) {
                        // The used prepaid amount wins over the expected one; only one of the two
                        // rows is reset.
                        if (!TextUtils.isEmpty(mOrderDetailResponse.getPreAlreadyUseAmount()) && ParseUtil.parseDouble(mOrderDetailResponse.getPreAlreadyUseAmount()) > 0) {
                            mViewPrePayHasDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, mOrderDetailResponse.getPreAlreadyUseAmount()));
                        } else if (!TextUtils.isEmpty(mOrderDetailResponse.getPreExpectUseAmount()) && ParseUtil.parseDouble(mOrderDetailResponse.getPreExpectUseAmount()) > 0) {
                            mViewPrePayNoDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, mOrderDetailResponse.getPreExpectUseAmount()));
                        }
                    }
                }
            }
        } else if (event.type == 10001) {
            // Type 10001 closes the pay dialog, shows the success toast and refetches; type 35
            // only rechecks whether a comment can be added.
            destroyPayDialog();
            ToastManager.buildManager().showToast("支付成功");
            getOrderDetail(false);
        } else if (event.type == 35) {
            getCanComment();
        }
    }

    /**
     * Clears all four selection fields together. Afterwards directPay sends no channel, the pay
     * dialog uses the order's payAmount, and the coupon reminder can appear again.
     */
    private void cancelRightsReset() {
        mPayRights = null;
        mTryCalculateBean = null;
        mCouponId = null;
        mRightsAccountId = null;
    }

    /**
     * Records the channel in mPayRights before the request, so a later pay uses it;
     * tryCalculateFail clears it again. For example, RIGHTS with account r9 and no coupon sends
     * {orderDetailId, payChannelList=[RIGHTS], rightsAccountId=r9}.
     */
    private void requestTryCalculateData(String payChannel, String couponId, String rightsAccountId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderDetailId", mOrderDetailId);
        List<String> payChannelList = new ArrayList<>();
        payChannelList.add(payChannel);
        mPayRights = payChannel;
        param.put("payChannelList", payChannelList);
        if (!TextUtils.isEmpty(couponId)) {
            param.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(rightsAccountId)) {
            param.put("rightsAccountId", rightsAccountId);
        }
        showLoadingDialog();
        presenter.tryCalculate(this, param);
    }

    private void showDeductionDialog() {
        // The flag is not keyed by order, so the hint appears once across all orders on the
        // device.
        if (SharedPreferenceUtils.getBoolean("order_deduction_dialog_has_show")) {
            return;
        }
        SharedPreferenceUtils.put("order_deduction_dialog_has_show",true);
        new AlertDialog.Builder(this).setTitle("可在底部选择更多抵扣方式").setNegative(false).setPositive("我知道了", (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    private void showCouponDialog() {
        // The dialog is built once and reused, with texts and listeners reset before each show.
        // The negative button gives up the discount and continues to goToPay; the positive button
        // only closes, so a deduction can be picked.
        if (mCouponDialog == null) {
            mCouponDialog = new AlertDialog.Builder(this).create();
        }
        mCouponDialog.setTitle("未选择可用抵扣");
        mCouponDialog.setContent("您当前未选中任何抵扣方式，\n确认放弃使用抵扣并支付么？");
        mCouponDialog.setNegative("放弃优惠并支付");
        mCouponDialog.setPositive("去选择抵扣");
        mCouponDialog.setNegative((dialog, which) -> {
            mCouponDialog.dismiss();
            goToPay();
        });
        mCouponDialog.setPositive((dialog, which) -> {
            mCouponDialog.dismiss();
        });
        mCouponDialog.show();
    }

    private void goToPay() {
        // Direct payment runs when a trial exists and its leftCashAmount is at most 0, or when the
        // order's payAmount is at most 0 (&& binds before ||). For example, a trial left of "0"
        // with payAmount "10" pays directly, while no trial with payAmount "10" opens the pay
        // dialog.
        if (mTryCalculateBean != null && ParseUtil.parseFloat(mTryCalculateBean.getLeftCashAmount()) <= 0 || ParseUtil.parseFloat(mOrderDetailResponse.getPayAmount()) <= 0) {
            // 调用直接支付接口
            directPay();
        } else {
            showPayDialog();
        }
    }

    private void dismissCouponDialog() {
        if (mCouponDialog != null && mCouponDialog.isShowing()) {
            mCouponDialog.dismiss();
        }
    }

    private boolean isNeedShowCouponDialog() {
        // Returns true only when some item is the COUPON channel with a positive coupon count and
        // no channel has been chosen yet.
        if (mPayRightsAdapter == null || mPayRightsAdapter.getData().isEmpty()) {
            return false;
        }
        List<PayRightsListBean.PayRightsListItem> itemData = mPayRightsAdapter.getData();
        for (PayRightsListBean.PayRightsListItem listItem : itemData) {
            if (PAY_CHANNEL_COUPON.equals(listItem.getPayChannel())
                    && listItem.getCouponCount() > 0
                    && TextUtils.isEmpty(mPayRights)) {
                return true;
            }
        }
        return false;
    }

    private OrderDetailPresenter getPresenter() {
        // Creates and attaches a presenter for use when the inherited field is still null.
        presenter = initPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * 设置轮播图数据
     */
    private void setBanner(List<BannerInfoResponse> bannerInfoList) {
        // A null or empty list hides the whole banner block; the indicator and auto-scroll are set
        // up only for more than one banner.
        if (bannerInfoList == null || bannerInfoList.size() <= 0) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            mVpBanner.setOffscreenPageLimit(2);
            HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(this, bannerInfoList);
            homeBannerAdapter.setMOnItemClickListener(position -> {
                // The click is tracked for any non-null banner; a missing jump URL stops there,
                // and banners needing login go through the Meepo route instead of opening
                // WebViewActivity directly.
                BannerInfoResponse bannerBean = bannerInfoList.get(position);
                if (bannerBean != null) {
                    TrackerUtils.trackBannerClick(bannerInfoList.get(position).getBannerCode(), "010305");
                }
                if (bannerBean == null || TextUtils.isEmpty(bannerBean.getJumpUrl())) {
                    return;
                }
                if (!bannerBean.isNeedLogin()) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("key_web_url", bannerBean.getJumpUrl());
                    intent.putExtra("key_is_need_title", true);
                    startActivity(intent);
                } else {
                    Meepo.build(this, "hh-energy://action/common/webViewAfterLogin").param("key_web_url", bannerBean.getJumpUrl()).param("key_is_need_title", true).navigate();
                }
            });
            mVpBanner.setAdapter(homeBannerAdapter);

            if (bannerInfoList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
                RoundPointNavigator navigator = new RoundPointNavigator(this);
                navigator.setPointCount(bannerInfoList.size());
                navigator.setNormalPointColor(Color.parseColor("#73D8D8D8"));
                navigator.setSelectedPointColor(Color.parseColor("#D8D8D8"));
                navigator.setPointSpacing(DensityUtils.dp2px(this, 4));
                mIndicator.setNavigator(navigator);
                mBannerLayout.startBanner(mVpBanner);
                mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        // The position is taken modulo the list size to map any pager position
                        // onto a dot. For example, with 5 banners, position 7 selects dot 2.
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
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super and records the back-button click afterwards.
        finish();
        //订单详情页_返回按钮
        Tracker.click("010308");
    }

    /**
     * On connect, it sets the business parameters and subscribes to chargeOrderSettleStatusChange.
     * Each message is parsed, its body is re-serialized and read as SocketStopChargeResult, and
     * the order is refetched only when the message's order id matches this page's. Null parses or
     * empty bodies are dropped.
     */
    private final SocketCallback mSocketCallback = new SocketCallback() {
        @Override
        public void onSocketConnectSuccess() {
            SocketManager.getInstance().initBusinessParams("chargeMap", Channel.INSTANCE.current().getChannelId());
            SocketManager.getInstance().registerMessageEvent(this, "chargeOrderSettleStatusChange");
        }

        @Override
        public void onSocketMsg(String type, String response) {
            HHLog.d("接收到服务端返回的消息，type = " + type + ",response = " + response);
            SocketIOMessageResponseBean socketIOMessageResponseBean = JsonUtils.fromJsonString(response, SocketIOMessageResponseBean.class);
            if (socketIOMessageResponseBean == null) {
                return;
            }
            String bodyString = JsonUtils.toJsonString(socketIOMessageResponseBean.getBody());
            if (TextUtils.isEmpty(bodyString)) {
                return;
            }
            if (TextUtils.equals(type, "chargeOrderSettleStatusChange")) {
                SocketStopChargeResult socketStopChargeResult = JsonUtils.fromJsonString(bodyString, SocketStopChargeResult.class);
                if (socketStopChargeResult != null && TextUtils.equals(socketStopChargeResult.getOrderDetailId(), mOrderDetailId)) {
                    getOrderDetail(false);
                }
            }
        }
    };
}
