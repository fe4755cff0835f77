/*
 * Shows one parking-fee order and lets the user pay it or call support. loadData sends the order
 * number through the presenter, and getOrderDetailSuccess fills the screen and keeps the bean that
 * the click handlers, the popup and onResume read later. The order status picks one of two states:
 * CREATED shows an unpaid screen whose button opens the pay dialog, and FINISHED shows a paid
 * screen whose button dials the service phone. When a pay-status check returns 12, the pay dialog
 * is destroyed and the pay-success screen opens for the same order. After that, each resume
 * reloads the detail; before it, resuming an unpaid order checks pay status after 500 ms.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.ParkingChargeOrderDetailBean;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.chargemap.contract.ParkingChargeOrderDetailContract;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.presenter.ParkingChargeOrderDetailPresenter;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.CommonCombinationView;
import com.evrilin.library.meepo.Meepo;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 停车费订单详情
 */
public class ParkingChargeOrderDetailActivity extends BaseMvpActivity<ParkingChargeOrderDetailPresenter> implements ParkingChargeOrderDetailContract.View, View.OnClickListener {

    /**
     * Order number sent with every detail request and passed on to the success screen; no line in
     * this class assigns it, so it must hold the number before loadData or onResume runs.
     */
    String mOrderId;

    private TextView mOperationTv;
    private CommonCombinationView mTimeView, mPayWayView, mOrderIdView, mTotalAmountView;
    private TextView mDeductionStandardTv, mTvAmount, mTvStatus, mStationName, mTvAmountUnit;
    private ImageView mIvStatus;
    private EasyPopup mDeductionStandardPopup;
    /**
     * Stays null until the first non-null detail arrives, and every handler that reads it returns
     * early while it is null.
     */
    private ParkingChargeOrderDetailBean mParkingChargeOrderDetailBean;
    /**
     * Only these two status strings change the status views; any other status leaves them as the
     * layout set them.
     */
    private final String FINISHED = "FINISHED", CREATED = "CREATED";
    /**
     * Set when a pay status of 12 is seen and never cleared here, so every later resume asks for
     * the detail again.
     */
    private boolean isNeedRefreshOrder = false;

    public ParkingChargeOrderDetailActivity() {
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_parking_charge_order_detail;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleText("订单详情");
        getTitleBar().setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void initView() {
        mIvStatus = findViewById(R.id.iv_pay_status);
        mTvAmountUnit = findViewById(R.id.tv_prepaid_unit);
        mTvStatus = findViewById(R.id.tv_pay_status);
        mTotalAmountView = findViewById(R.id.view_total_amount);
        mTimeView = findViewById(R.id.view_time);
        mPayWayView = findViewById(R.id.view_pay_way);
        mDeductionStandardTv = findViewById(R.id.tv_deduction_standard);
        mOrderIdView = findViewById(R.id.view_order_id);
        mTvAmount = findViewById(R.id.tv_prepaid_money);
        mOperationTv = findViewById(R.id.tv_operation);
        mStationName = findViewById(R.id.tv_station_name);
        ((ImageView) findViewById(R.id.iv_standard_explain)).setOnClickListener(this);
        mOperationTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Meepo.inject(this) is the only call in this class that receives the activity before
        // mOrderId is read.
        Meepo.inject(this);
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", mOrderId);
        presenter.getOrderDetail(params);
    }

    @Override
    public void getOrderDetailSuccess(ParkingChargeOrderDetailBean bean) {
        // A null result changes nothing, so the screen keeps whatever an earlier load showed.
        if (bean == null) {
            return;
        }
        this.mParkingChargeOrderDetailBean = bean;
        mTotalAmountView.setRightText(getString(R.string.hhny_cm_order_money, bean.getHoldFee()));
        // The format string takes the time spent and the free duration, in that order.
        mTimeView.setRightText(getString(R.string.hhny_cm_parking_charge_explain, bean.getHoldCostTime(), bean.getHoldRuleFreeDuration()));
        mOrderIdView.setRightText(bean.getOrderNo());
        mDeductionStandardTv.setText(bean.getHoldPrice() + bean.getHoldPriceUnit());
        mStationName.setText(bean.getStationName());
        if (CREATED.equals(bean.getOrderStatus())) {
            mIvStatus.setBackgroundResource(R.drawable.hhny_cm_ic_order_detail_unpaid);
            mTvAmountUnit.setVisibility(View.VISIBLE);
            mPayWayView.setRightText("--");
            mTvStatus.setText("待支付");
            mTvStatus.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_rights));
            mOperationTv.setBackground(ContextCompat.getDrawable(this, R.drawable.hhny_cm_selector_main_btn));
            mOperationTv.setText(getString(R.string.order_detail_pay, bean.getHoldFee()));
            mOperationTv.setTextColor(getResources().getColor(R.color.hhny_cm_color_btn_main));
        } else if (FINISHED.equals(bean.getOrderStatus())) {
            mIvStatus.setBackgroundResource(R.drawable.hhny_cm_ic_order_detail_pay);
            mTvAmountUnit.setVisibility(View.VISIBLE);
            mTvStatus.setText("已支付");
            mTvStatus.setTextColor(getResources().getColor(R.color.hhny_cm_color_search_cancel));
            mOperationTv.setBackground(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_bg_btn_second));
            mOperationTv.setText("联系客服");
            mOperationTv.setTextColor(getResources().getColor(R.color.common_text_color_33));
            // Any channel other than "WECHAT", including null, is shown as Alipay.
            mPayWayView.setRightText("WECHAT".equals(bean.getPayChannel()) ? "微信支付" : "支付宝支付");
        }
        // The amount is set for every status, including statuses other than the two above.
        mTvAmount.setText(bean.getHoldFee());

    }

    @Override
    public void getPayStatusSuccess(PayResultResponse response) {
        if (response == null) {
            return;
        }
        // Only status value 12 leads on; any other value leaves the page unchanged, and onResume
        // checks again on the next resume.
        if (response.getPayStatus() == 12) {
            isNeedRefreshOrder = true;
            // The pay dialog is closed before the success screen starts, and the flag set just
            // above makes returning here reload the order.
            destroyPayDialog();
            Intent intent = new Intent(this, ParkingChargeOrderPaySuccessActivity.class);
            intent.putExtra("orderId", mOrderId);
            startActivity(intent);

        }
    }

    /**
     * Shows the deduction-rule popup below the tapped view. The popup is built once and reused, so
     * its text comes from the bean held when it was first created.
     */
    private void show(View view) {

        if (mParkingChargeOrderDetailBean == null) {
            return;
        }
        // Dismissing first means a second tap shows the popup again at the anchor instead of
        // stacking another one.
        if (mDeductionStandardPopup != null && mDeductionStandardPopup.isShowing()) {
            mDeductionStandardPopup.dismiss();
        }
        if (mDeductionStandardPopup == null) {
            mDeductionStandardPopup = EasyPopup.create()
                    .setContentView(this, R.layout.hhny_cm_popupwindow_deductions_standard_view)
                    .setWidth(DensityUtils.getScreenWH(this)[0])
                    .setFocusAndOutsideEnable(true)
                    .apply();
            TextView tv_content = mDeductionStandardPopup.findViewById(R.id.tv_content);
            DrawableUtils drawableUtils = new DrawableUtils(this);

            tv_content.setBackground(drawableUtils.setCornerRadii(4).setBackgroundColor(R.color.hhny_cm_color_9A000000).build());
            tv_content.setText(mParkingChargeOrderDetailBean.getHoldTimeDesc());
        }
        // The popup takes the full screen width, and tapping outside it closes it.
        mDeductionStandardPopup.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_standard_explain) {
            show(v);
        } else if (viewId == R.id.tv_operation) {
            // Before any detail has loaded, the button only records the click.
            if (mParkingChargeOrderDetailBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Any status other than FINISHED, including CREATED or an unknown one, opens the pay
            // dialog.
            if (FINISHED.equals(mParkingChargeOrderDetailBean.getOrderStatus())) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL fills in the number in the dialer without placing the call.
                intent.setData(Uri.parse("tel:" + EvriLinApi.buildSdk().getServicePhone()));
                startActivity(intent);
            } else {
                showPayDialog();
            }
        }
        // Each path through onClick records the click exactly once: the early return above records
        // it too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPayDialog() {
        // Any open pay dialog is destroyed first, so at most one is shown at a time.
        destroyPayDialog();
        if (mParkingChargeOrderDetailBean == null) {
            return;
        }
        String money = mParkingChargeOrderDetailBean.getHoldFee();
        // An empty fee or the placeholder string shows a toast instead of a dialog, so no payment
        // is started without an amount.
        if (TextUtils.isEmpty(money) || TextUtils.equals(money, getString(R.string.hhny_cm_no_value))) {
            ToastManager.buildManager().showToast("暂无金额");
            return;
        }

        // The dialog takes the order number, the fee text and an empty string as its last
        // argument.
        ChargeMapMeepoManager.showPayDialog(this, this.mParkingChargeOrderDetailBean.getOrderNo(), money, "");
    }

    private void destroyPayDialog() {
        ChargeMapMeepoManager.destroyPayDialog(this);
    }

    @Override
    protected void onResume() {
        HHLog.e("hwj", "onResume");
        super.onResume();
        // A payment seen earlier takes priority: the detail is refetched rather than the pay
        // status.
        if (isNeedRefreshOrder) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", mOrderId);
            presenter.getOrderDetail(params);
        } else if (mParkingChargeOrderDetailBean != null && CREATED.equals(mParkingChargeOrderDetailBean.getOrderStatus())) {
            // For an unpaid order, the pay status is asked for 500 ms later, posted on the status
            // icon view; a status of 12 then leads to the success screen.
            mIvStatus.postDelayed(() -> presenter.getPayStatus(mOrderId), 500);
        }

    }


}
