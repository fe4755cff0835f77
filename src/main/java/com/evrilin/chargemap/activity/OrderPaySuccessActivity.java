/*
 * Shows the result of a paid charging order. initData reads the order detail and base IDs from the
 * intent. loadData sends them to the model for the payment summary and also asks the presenter for
 * activity popup data. A successful summary may first trigger a one-time auto-debit tip, then
 * fills the amount, discount and refund rows and asks whether the order can be commented. The
 * comment page opens automatically only when commenting is allowed, the auto-debit tip has been
 * settled, and this order has not been prompted before; onResume covers the case where the user
 * left for the auto-debit page.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.request.OrderDetailRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.OrderPaySuccessResponse;
import com.evrilin.chargemap.contract.PaySuccessContract;
import com.evrilin.chargemap.dialog.OpenAutoDebitTipDialog;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.model.PaySuccessModel;
import com.evrilin.chargemap.presenter.OrderPaySuccessPresenter;
import com.evrilin.chargemap.view.ActivityView;
import com.evrilin.chargemap.view.StopDiscountView;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.CommonCombinationView;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ParseUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 「支付成功」页面
 */
public class OrderPaySuccessActivity extends BaseMvpActivity<OrderPaySuccessPresenter>
        implements PaySuccessContract.View, View.OnClickListener {

    // 预付费后支付金额，提取特殊处理
    private TextView mTvPrepaidUnit;
    /**
     * Shows the paid amount, or the no-value placeholder when the response has none.
     */
    private TextView mTvPrepaidMoney;
    // 优惠类型的父容器View，如果需要显示，则显示出来
    private LinearLayout mDiscountsTypeLl;
    // 站点名称TextView
    private TextView mTvStationName;
    /**
     * One row shared by three discount kinds; updateView fills it for the first that applies, in
     * the order rights, integral, coupon.
     */
    private CommonCombinationView mViewDiscountsType;
    // 抵扣信息
    private LinearLayout mDeductionInfoLl;
    // 订单金额
    private LinearLayout mOrderAmountLl;
    // 订单总金额
    private CommonCombinationView mViewTotalAmount;
    // 电量费用
    private CommonCombinationView mViewElectricityAmount;
    // 服务费
    private CommonCombinationView mViewServiceAmount;
    // 支付方式
    private CommonCombinationView mViewPayWay;
    // 停售免费/优惠模块
    private StopDiscountView mViewStopDiscount;

    //权益提示
    private CommonCombinationView mViewPrePayHasDeduction;
    // 活动
    private ActivityView mActivityView;
    // 联系商家TextView
    private TextView mBtnPhone;
    // 添加评论TextView
    private TextView mBtnAddComment;
    // 查看评论TextView
    private TextView mBtnShowComment;
    // 返回ImageView
    private ImageView mIvFinish;

    // 从上个页面获取到的订单详情ID
    private String mOrderDetailId;
    /**
     * Sent together with the detail ID in the order detail request.
     */
    private String mOrderBaseId;
    // 支付成功数据
    private OrderPaySuccessResponse mOrderPaySuccessResponse;
    // Model
    private PaySuccessModel mPaySuccessModel = new PaySuccessModel();
    // 是否显示评论Dialog的标志，当前添加时不能评论，显示查看评论，如果可评论，则弹框评论。
    private boolean mIsCanShowCommentDialog;
    // 新增进入自动划转预留页的标志,如果进入了自划转页面，则在onResume中处理立即评论的逻辑
    private boolean mShowCommentOnResume;
    // 是否已提示开通自动划转的标志，如果还未提示开通自划转，则无论如何不显示评论Dialog
    private boolean mHasShowAutoDebitDialog;

    /**
     * Kept so it can be dismissed before a replacement is shown and when the activity is
     * destroyed.
     */
    private OpenAutoDebitTipDialog mOpenAutoDebitTipDialog;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_pay_success;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        mTvPrepaidUnit = findViewById(R.id.tv_prepaid_unit);
        mTvPrepaidMoney = findViewById(R.id.tv_prepaid_money);
        mTvStationName = findViewById(R.id.tv_station_name);
        mViewTotalAmount = findViewById(R.id.view_total_amount);
        mViewElectricityAmount = findViewById(R.id.view_electricity_amount);
        mViewServiceAmount = findViewById(R.id.view_service_amount);
        mViewPayWay = findViewById(R.id.view_pay_way);
        mViewStopDiscount = findViewById(R.id.view_stop_discount);
        mViewDiscountsType = findViewById(R.id.view_discounts_type);
        mViewPrePayHasDeduction = findViewById(R.id.view_pre_pay_has_deduction);
        mDiscountsTypeLl = findViewById(R.id.ll_discounts_type);
        mDeductionInfoLl = findViewById(R.id.ll_deduction_info);
        // Both info blocks get the same 4-corner-radius background, built in code rather than from
        // the layout.
        mDeductionInfoLl.setBackground(new DrawableUtils(this).setCornerRadii(4f).setBackgroundColor(R.color.common_bg_color_f9).build());
        mOrderAmountLl = findViewById(R.id.ll_order_amount_container);
        mOrderAmountLl.setBackground(new DrawableUtils(this).setCornerRadii(4f).setBackgroundColor(R.color.common_bg_color_f9).build());
        mActivityView = findViewById(R.id.activity_view);
        mBtnPhone = findViewById(R.id.btn_phone);
        mBtnAddComment = findViewById(R.id.btn_add_comment);
        mBtnShowComment = findViewById(R.id.btn_show_comment);
        mIvFinish = findViewById(R.id.iv_finish);

        mBtnPhone.setOnClickListener(this);
        mBtnAddComment.setOnClickListener(this);
        mBtnShowComment.setOnClickListener(this);
        mIvFinish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both may be null if the extras are absent; they go into the requests unchanged.
        mOrderDetailId = getIntent().getStringExtra("key_order_detail_id");
        mOrderBaseId = getIntent().getStringExtra("key_order_base_id");
    }

    @Override
    public void loadData() {
        // The dialog is hidden again in the callback's onDone; the activity-info request below is
        // not tied to it.
        showLoadingDialog();
        // 订单详情
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(mOrderDetailId, mOrderBaseId);
        mPaySuccessModel.getOrderPaySuccess(this, orderDetailRequest, new EnergyCallback<OrderPaySuccessResponse>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(OrderPaySuccessResponse response) {
                if (response == null) {
                    ToastManager.buildManager().showErrorToast("支付成功数据获取错误");
                } else {
                    // The tip is only for a car owner without auto-debit, and at most once across
                    // all orders, since the preference is set right after it is shown. In every
                    // other case mHasShowAutoDebitDialog becomes true at once, so the comment
                    // prompt is not blocked.
                    if(response.isCarOwner() && !response.isOpenAutoDebit()) {
                        boolean isShownAutoDebit = SharedPreferenceUtils.getBoolean("key_open_auto_debit_tip", false);
                        if(isShownAutoDebit) {
                            mHasShowAutoDebitDialog = true;
                        } else {
                            // mHasShowAutoDebitDialog stays false until this dialog is dismissed,
                            // so a can-comment answer arriving meanwhile cannot open the comment
                            // page yet.
                            showOpenAutoDebitTipDialog();
                            SharedPreferenceUtils.put("key_open_auto_debit_tip", true);
                        }
                    } else {
                        mHasShowAutoDebitDialog = true;
                    }
                    // updateView must run before getCanComment, because onCanCommentSuccess and
                    // showCommentDialog read mOrderPaySuccessResponse, which updateView sets.
                    updateView(response);
                    getCanComment();
                }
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

        // 活动
        presenter.requestActivityInfo(this);


    }

    @Override
    public void onClick(View v) {
        // Each action button does nothing until the summary has loaded. The phone, add-comment and
        // show-comment actions also close this page after starting the next one.
        if (v.getId() == R.id.btn_phone) {
            // 联系商家
            if (null != mOrderPaySuccessResponse) {
                Intent intent = new Intent();
                // 系统默认的action，用来打开默认的电话界面
                intent.setAction(Intent.ACTION_DIAL);
                // 需要拨打的号码
                intent.setData(Uri.parse("tel:" + mOrderPaySuccessResponse.getCustomerTelephone()));
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.btn_add_comment) {
            // 添加评论
            if (null != mOrderPaySuccessResponse) {
                String stationName = mOrderPaySuccessResponse.getStationName();
                String stationId = mOrderPaySuccessResponse.getStationId();
                // The manual path passes false as the last argument; the automatic prompt in
                // showCommentDialog passes true.
                ChargeMapMeepoManager.showAddCommentPage(this, mOrderDetailId, stationName, stationId, REQUEST_ADD_COMMENT, false);
                finish();
            }
        } else if (v.getId() == R.id.btn_show_comment) {
            // 查看评论
            if (null != mOrderPaySuccessResponse) {
                goCommentList();
                finish();
            }
        } else if (v.getId() == R.id.iv_finish) {
            // 退出支付成功页面
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 拉取是否可以评论信息
     */
    private void getCanComment() {
        // The presenter reports the answer back through onCanCommentSuccess.
        CanCommentRequest canCommentRequest = new CanCommentRequest();
        canCommentRequest.setOrderDetailId(mOrderDetailId);
        presenter.getCanCommentResult(canCommentRequest);
    }

    /**
     * 去评论列表
     */
    private void goCommentList() {
        Intent intent = new Intent(OrderPaySuccessActivity.this, MyCommentActivity.class);
        // The IDs come from the response here, not from the intent extras read in initData.
        intent.putExtra("orderDetailId", mOrderPaySuccessResponse.getOrderDetailId());
        intent.putExtra("stationName", mOrderPaySuccessResponse.getStationName());
        startActivity(intent);
    }

    @Override
    public void onCanCommentSuccess(boolean isCanComment) {
        // Allowing a comment swaps the show button for the add button and tries the automatic
        // prompt; showCommentDialog still checks its other two conditions.
        if (isCanComment) {
            //可以添加评论
            mBtnAddComment.setVisibility(View.VISIBLE);
            mBtnShowComment.setVisibility(View.GONE);
            mIsCanShowCommentDialog = true;
            showCommentDialog();
        } else {
            //可以查看评论
            mBtnAddComment.setVisibility(View.GONE);
            mBtnShowComment.setVisibility(View.VISIBLE);
        }
        // Phone visibility is recomputed the same way as in updateView; the number must be
        // non-empty.
        if (TextUtils.isEmpty(mOrderPaySuccessResponse.getCustomerTelephone())) {
            mBtnPhone.setVisibility(View.GONE);
        } else {
            mBtnPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityInfSuccess(ActivityDialogInfoResponse response) {
        // The activity view is shown only for a non-null response with a non-empty popup list;
        // otherwise it keeps its layout visibility.
        if (response != null && !response.getPopuplist().isEmpty()) {
            HHLog.e("kzt", "弹窗");
            mActivityView.setVisibility(View.VISIBLE);
            mActivityView.setData(response.getPopuplist());
        }
    }

    /**
     * One request code serves both comment-page launches, so onActivityResult can recognise the
     * return from either.
     */
    private static final int REQUEST_ADD_COMMENT = 1003;

    private void updateView(OrderPaySuccessResponse orderPaySuccessResponse) {
        // Stored first because the click handlers, onCanCommentSuccess and showCommentDialog all
        // read this field.
        mOrderPaySuccessResponse = orderPaySuccessResponse;
        // 设置实付金额
        if (TextUtils.isEmpty(orderPaySuccessResponse.getAfterPayAmount())) {
            // An empty amount hides the currency unit as well, so the placeholder does not show a
            // unit.
            mTvPrepaidUnit.setVisibility(View.GONE);
            mTvPrepaidMoney.setText(getString(R.string.hhny_cm_no_value));
        } else {
            mTvPrepaidUnit.setVisibility(View.VISIBLE);
            mTvPrepaidMoney.setText(orderPaySuccessResponse.getAfterPayAmount());
        }
        // 优惠类型
        if (!mOrderPaySuccessResponse.isHasRights() && !mOrderPaySuccessResponse.isHasIntegral() &&
                !mOrderPaySuccessResponse.isHasCoupon() && !mOrderPaySuccessResponse.isPreAlreadyUseFlag()
                && !(ParseUtil.parseDouble(mOrderPaySuccessResponse.getRefundAmount()) > 0)) {
            // The container is hidden only when rights, integral, coupon and the prepaid-use flag
            // are all false and the refund parses to no more than 0. For example, refund "0.00"
            // with all flags false hides it, while refund "5" shows it.
            mDiscountsTypeLl.setVisibility(View.GONE);
        } else {
            mDiscountsTypeLl.setVisibility(View.VISIBLE);
        }
        // 权益优先于积分，积分优先于优惠券
        if (mOrderPaySuccessResponse.isHasRights()) {
            // 权益
            mViewDiscountsType.setTitleText("权益");
            // Only the first true flag fills the row. Its right text is set only when the amount
            // strings are non-empty; otherwise it keeps whatever text it already had.
            mViewDiscountsType.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getRightsAmount()) &&
                    !TextUtils.isEmpty(mOrderPaySuccessResponse.getRightsCharging())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_right_deduction2,
                        mOrderPaySuccessResponse.getRightsAmount(),
                        mOrderPaySuccessResponse.getRightsCharging()));
            }
        } else if (mOrderPaySuccessResponse.isHasIntegral()) {
            // 积分
            mViewDiscountsType.setTitleText("极分");
            mViewDiscountsType.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getIntegralAmount()) &&
                    !TextUtils.isEmpty(mOrderPaySuccessResponse.getUseIntegral())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_zeekr_point_deduction,
                        mOrderPaySuccessResponse.getIntegralAmount(),
                        mOrderPaySuccessResponse.getUseIntegral()));
            }
        } else if (mOrderPaySuccessResponse.isHasCoupon()) {
            // 优惠券
            mViewDiscountsType.setTitleText("优惠券");
            mViewDiscountsType.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getCouponAmount())) {
                mViewDiscountsType.setRightText(getString(R.string.hhny_chargemap_right_deduction,
                        mOrderPaySuccessResponse.getCouponAmount()));
            }
        }

        // 已使用的预付金额或退款金额大于0时显示
        if (!TextUtils.isEmpty(mOrderPaySuccessResponse.getPreAlreadyUseAmount()) && ParseUtil.parseDouble(mOrderPaySuccessResponse.getPreAlreadyUseAmount())>0||
            !TextUtils.isEmpty(mOrderPaySuccessResponse.getRefundAmount()) && HHAnyExtKt.parseDouble(mOrderPaySuccessResponse.getRefundAmount())>0) {
            // Visible when the prepaid used amount or the refund parses above 0. For example,
            // prepaid "0" and refund "3.5" gives visible.
            mViewPrePayHasDeduction.setVisibility(View.VISIBLE);
        } else {
            mViewPrePayHasDeduction.setVisibility(View.GONE);
        }

        // The deduction text is set whether or not the row is visible, using the prepaid used
        // amount.
        mViewPrePayHasDeduction.setRightText(getString(R.string.hhny_chargemap_right_deduction, mOrderPaySuccessResponse.getPreAlreadyUseAmount()));

        // 判断有没有退款
        if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getRefundAmount()) && !(HHAnyExtKt.parseDouble(mOrderPaySuccessResponse.getRefundAmount()) <= 0)) {
            // With a positive refund, the content reads the amount after a yuan sign, followed by
            // the refund status description if there is one, all inside full-width parentheses.
            // For example, refund "3.5" with no description gives "（¥3.5）".
            mViewPrePayHasDeduction.setVisibility(View.VISIBLE);
            StringBuilder info = new StringBuilder();
            info.append("（");
            if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getRefundAmount())) {
                info.append("\u00a5").append(mOrderPaySuccessResponse.getRefundAmount());
            }
            if(!TextUtils.isEmpty(mOrderPaySuccessResponse.getRefundStatusDescUpgrade())) {
                info.append(mOrderPaySuccessResponse.getRefundStatusDescUpgrade());
            }
            info.append("）");
            mViewPrePayHasDeduction.setContentText(info.toString());
            mViewPrePayHasDeduction.setContentTextColor(getResources().getColor(R.color.common_text_color_59));
        } else {
            // Clearing it stops earlier refund text from remaining when no positive refund is
            // present.
            mViewPrePayHasDeduction.setContentText("");
        }

        mTvStationName.setText(mOrderPaySuccessResponse.getStationName());
        mViewTotalAmount.setRightText(getString(R.string.hhny_cm_order_money, mOrderPaySuccessResponse.getUserTotalPrice()));
        mViewElectricityAmount.setRightText(getString(R.string.hhny_cm_order_money, mOrderPaySuccessResponse.getUserTotalElectricFee()));
        mViewServiceAmount.setRightText(getString(R.string.hhny_cm_order_money, mOrderPaySuccessResponse.getUserTotalServiceFee()));
        mViewPayWay.setRightText(mOrderPaySuccessResponse.getPayMethod());
        updateStopDiscount(mOrderPaySuccessResponse);
        if (TextUtils.isEmpty(mOrderPaySuccessResponse.getCustomerTelephone())) {
            mBtnPhone.setVisibility(View.GONE);
        } else {
            mBtnPhone.setVisibility(View.VISIBLE);
        }
        // The add button shows by default until onCanCommentSuccess chooses between add and show.
        mBtnAddComment.setVisibility(View.VISIBLE);
    }

    /**
     * 停售免费/优惠信息
     */
    private void updateStopDiscount(OrderPaySuccessResponse orderPaySuccessResponse) {
        // The stop-discount view is driven only by the order detail ID and the response's free
        // status.
        mViewStopDiscount.showStopDiscountResultInfo(mOrderDetailId, orderPaySuccessResponse.getFreeStatus());
    }

    private void showOpenAutoDebitTipDialog() {
        // Dismisses any tip that is still showing, so no more than one is on screen.
        destroyOpenAutoDebitTipDialog();
        mOpenAutoDebitTipDialog = new OpenAutoDebitTipDialog(this, new OpenAutoDebitTipDialog.AutoDebitTipDismissListener() {
            @Override
            public void onDismiss(boolean autoDebit) {
                mHasShowAutoDebitDialog = true;
                // The blocking flag is lifted on any dismissal. Only when the user did not go to
                // the auto-debit page is the prompt tried right away; otherwise onResume tries it
                // later.
                mShowCommentOnResume = autoDebit;
                if(!autoDebit) {
                    // 未去开通自划转页面,则判断是否弹评论,否则onResume中处理立即评论的逻辑
                    showCommentDialog();
                }
            }
        });
        mOpenAutoDebitTipDialog.show();
    }

    private void destroyOpenAutoDebitTipDialog() {
        if(mOpenAutoDebitTipDialog != null && mOpenAutoDebitTipDialog.isShowing()) {
            mOpenAutoDebitTipDialog.dismiss();
            mOpenAutoDebitTipDialog = null;
        }
    }

    /**
     * 显示评论Dialog
     */
    private void showCommentDialog() {
        // All three conditions are required. The preference key is "comment" followed by the
        // detail ID, so for order "A1" the key is "commentA1", and each order is prompted at most
        // once, even across launches.
        if (mIsCanShowCommentDialog && mHasShowAutoDebitDialog && !SharedPreferenceUtils
                .getBoolean("comment" + mOrderDetailId, false)) {
            String stationName = mOrderPaySuccessResponse.getStationName();
            String stationId = mOrderPaySuccessResponse.getStationId();
            ChargeMapMeepoManager.showAddCommentPage(this, mOrderDetailId, stationName, stationId, REQUEST_ADD_COMMENT, true);
            // The order is marked as prompted right after the comment page is launched, whatever
            // the user does there.
            SharedPreferenceUtils.put("comment" + mOrderDetailId, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HHLog.d("onActivityResult:requestCode=" + requestCode + ",resultCode=" + resultCode);
        // After a successful comment, the can-comment answer is requested again so the buttons can
        // switch to show-comment.
        if(requestCode == REQUEST_ADD_COMMENT && resultCode == RESULT_OK) {
            getCanComment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after one attempt, so later resumes do not open the comment page
        // again.
        if(mShowCommentOnResume) {
            showCommentDialog();
            mShowCommentOnResume = false;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a tip dialog that is still showing so it goes with the activity.
        destroyOpenAutoDebitTipDialog();
    }


}
