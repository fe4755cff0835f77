/*
 * Shows two entries: one for applying for an invoice on consumption and one for invoice history.
 * The history entry notifies the host straight away. The consumption entry first asks the server
 * whether invoicing is allowed. It notifies the host only when the answer is yes, and otherwise
 * shows a dialog saying invoicing is unavailable. Detaching the view stops the request and
 * dismisses the dialog.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.http.BillHttpUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BillTypeView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Holds the most recent eligibility dialog so it can be dismissed before a new one is shown or
     * when the view is torn down.
     */
    private AlertDialog mChargeConfirmTipDialog;
    private BillHttpUtils mBillHttpUtils;
    private BillTypeClickListener mBillTypeClickListener;

    public void setBillTypeClickListener(BillTypeClickListener billTypeClickListener) {
        mBillTypeClickListener = billTypeClickListener;
    }

    public BillTypeView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BillTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView () {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_type, this);
        LinearLayout llMyBill = (LinearLayout) view.findViewById(R.id.ll_bill_consumer);
        LinearLayout llBillHistory = (LinearLayout) view.findViewById(R.id.ll_bill_history);
        llMyBill.setOnClickListener(this);
        llBillHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are handled only when ButtonUtils.isFastClick() returns true; every tap is reported
        // to tracking either way.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_bill_consumer) {
            // The consumption entry does not notify the host directly; it goes through the
            // eligibility check first.
            getCanBillResult();
        } else if (id == R.id.ll_bill_history) {
            if (mBillTypeClickListener != null) {
                mBillTypeClickListener.onBillHistoryClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface BillTypeClickListener {
        void onBillConsumerClick();
        void onBillHistoryClick();
    }

    /**
     * 是否可开票
     */
    public void getCanBillResult() {
        // Creates BillHttpUtils once, requests eligibility, and registers a callback that routes
        // to the host or to the dialog.
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        mBillHttpUtils.getCanBillResult();
        mBillHttpUtils.setBillCanImpl(new BillHttpUtils.BillCanImpl() {
            @Override
            public void onBillCanSuccess(CanChargeResponse canChargeResponse) {
                // A null response is treated the same as not allowed, so the user sees the dialog
                // rather than nothing.
                if (canChargeResponse != null && canChargeResponse.isCanCharge()) {
                    if (mBillTypeClickListener != null) {
                        mBillTypeClickListener.onBillConsumerClick();
                    }
                } else {
                    showCanBillDialog();
                }
            }
        });
    }

    /**
     * 不可开票提示弹窗
     */
    private void showCanBillDialog() {
        // A dialog that is still showing is dismissed first, so repeated taps leave at most one on
        // screen.
        if (mChargeConfirmTipDialog != null && mChargeConfirmTipDialog.isShowing()) {
            mChargeConfirmTipDialog.dismiss();
        }

        // The positive button only dismisses the dialog; it calls no other method.
        mChargeConfirmTipDialog = new AlertDialog.Builder(mContext)
                .setTitle(getContext().getString(R.string.bill_can_not_title))
                .setContent(getContext().getString(R.string.bill_can_not_content))
                .setNegative(false)
                .setPositive(mContext.getString(R.string.hhny_cm_confirm), (dialog, which) -> mChargeConfirmTipDialog.dismiss())
                .create();

        mChargeConfirmTipDialog.show();
    }

    /**
     * 中断请求、取消请求回调
     */
    public void onDestroy () {
        // Also dismisses a dialog that is still showing, so it does not outlive the view's window.
        if (mBillHttpUtils != null) {
            mBillHttpUtils.interrupt();
            mBillHttpUtils.clearCallback();
        }
        if (mChargeConfirmTipDialog != null && mChargeConfirmTipDialog.isShowing()) {
            mChargeConfirmTipDialog.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
