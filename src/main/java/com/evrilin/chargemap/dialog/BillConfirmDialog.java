/*
 * Bottom-anchored confirmation dialog that shows invoice details before an invoice is issued and
 * reports the confirm tap to a listener. The constructor inflates the layout, anchors the window
 * to the bottom with a slide animation and finds every row, so initBillInfo can be called any time
 * after construction. initBillInfo fills the header, email and optional rows from a
 * BillInfoResponse and hides rows whose text is empty. onClick dismisses the dialog on either
 * button, calling the listener first for confirm, and show() stretches the window to full width
 * each time it appears.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.common.utils.ButtonUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 开票确定页
 */
public class BillConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Optional; a confirm tap with no listener set just dismisses.
     */
    private OnBillConfirmClickListener mOnBillConfirmClickListener;
    private LinearLayout mLlCompanyTaxNumber;
    private LinearLayout mLlMoreInfo;
    private LinearLayout mLlAddress;
    private LinearLayout mLlPhone;
    private LinearLayout mLlBank;
    private LinearLayout mLlBankCardNumber;
    private LinearLayout mLlNotice;
    private TextView mTvHeadType;
    private TextView mTvHeadTitle;
    private TextView mTvCompanyTaxNumber;
    private TextView mTvEmail;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private TextView mTvBank;
    private TextView mTvBankCardNumber;
    private TextView mTvNotice;
    private TextView mTvConfirm;
    private TextView mTvCancel;

    public void setOnBillConfirmClickListener(OnBillConfirmClickListener onBillConfirmClickListener) {
        mOnBillConfirmClickListener = onBillConfirmClickListener;
    }

    public BillConfirmDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        this.mContext = context;
        // Inflated with a null parent, so the window attributes applied in show() decide the final
        // width.
        View v = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_dialog_bill_confirm, null);
        setContentView(v);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.bottom_anim_style);
        // Cancelable, so back or an outside tap also closes the dialog without calling the
        // listener.
        setCancelable(true);
        this.initView(v);
    }

    private void initView(View contentView) {
        mTvHeadType = contentView.findViewById(R.id.tv_head_type);
        mTvHeadTitle = contentView.findViewById(R.id.tv_head_title);
        mLlCompanyTaxNumber = contentView.findViewById(R.id.ll_company_tax_number);
        mTvCompanyTaxNumber = contentView.findViewById(R.id.tv_company_tax_number);
        mTvEmail = contentView.findViewById(R.id.tv_email);
        mLlMoreInfo = contentView.findViewById(R.id.ll_more_info);
        mLlAddress = contentView.findViewById(R.id.ll_address);
        mTvAddress = contentView.findViewById(R.id.tv_address);
        mLlPhone = contentView.findViewById(R.id.ll_phone);
        mTvPhone = contentView.findViewById(R.id.tv_phone);
        mLlBank = contentView.findViewById(R.id.ll_bank);
        mTvBank = contentView.findViewById(R.id.tv_bank);
        mLlBankCardNumber = contentView.findViewById(R.id.ll_bank_card_number);
        mTvBankCardNumber = contentView.findViewById(R.id.tv_bank_card_number);
        mLlNotice = contentView.findViewById(R.id.ll_notice);
        mTvNotice = contentView.findViewById(R.id.tv_notice);
        mTvCancel = contentView.findViewById(R.id.tv_cancel);
        mTvConfirm = contentView.findViewById(R.id.tv_confirm);

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    /**
     * 初始化 发票信息
     */
    public void initBillInfo(BillInfoResponse billInfoResponse){
        // Title type 0 shows the enterprise header and the tax-number row; any other value is
        // treated as personal and hides that row. The response must be non-null.
        if (billInfoResponse.getInvoiceTitleType() == 0) {
            mTvHeadType.setText("企业单位");
            mTvCompanyTaxNumber.setText(billInfoResponse.getTaxNumber());
            mLlCompanyTaxNumber.setVisibility(View.VISIBLE);
        } else {
            mTvHeadType.setText("个人");
            mLlCompanyTaxNumber.setVisibility(View.GONE);
        }
        // Title and email are set unconditionally, even when empty, unlike the optional rows
        // below.
        mTvHeadTitle.setText(billInfoResponse.getInvoiceTitle());
        mTvEmail.setText(billInfoResponse.getEmailAddress());
        // Becomes true if any of the five optional rows has text; it controls the surrounding
        // more-info block.
        boolean hasMoreInfo = false;
        if (!TextUtils.isEmpty(billInfoResponse.getAddress())) {
            mTvAddress.setText(billInfoResponse.getAddress());
            mLlAddress.setVisibility(View.VISIBLE);
            hasMoreInfo = true;
        } else {
            mLlAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(billInfoResponse.getContact())) {
            mTvPhone.setText(billInfoResponse.getContact());
            mLlPhone.setVisibility(View.VISIBLE);
            hasMoreInfo = true;
        } else {
            mLlPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(billInfoResponse.getDepositBank())) {
            mTvBank.setText(billInfoResponse.getDepositBank());
            mLlBank.setVisibility(View.VISIBLE);
            hasMoreInfo = true;
        } else {
            mLlBank.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(billInfoResponse.getBankCard())) {
            mTvBankCardNumber.setText(billInfoResponse.getBankCard());
            mLlBankCardNumber.setVisibility(View.VISIBLE);
            hasMoreInfo = true;
        } else {
            mLlBankCardNumber.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(billInfoResponse.getInvoiceRemarks())) {
            mTvNotice.setText(billInfoResponse.getInvoiceRemarks());
            mLlNotice.setVisibility(View.VISIBLE);
            hasMoreInfo = true;
        } else {
            mLlNotice.setVisibility(View.GONE);
        }
        // Example: only the address is non-empty, so the address row shows, the other four are
        // gone and the more-info block stays visible; with all five empty the whole block is
        // hidden.
        if (hasMoreInfo) {
            mLlMoreInfo.setVisibility(View.VISIBLE);
        } else {
            mLlMoreInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when isFastClick returns true; otherwise the click is only tracked.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // The listener runs before dismiss, so it still sees the dialog as showing.
            if (mOnBillConfirmClickListener != null) {
                mOnBillConfirmClickListener.onBillConfirm();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() on every show: full width, content height, bottom gravity and
        // no decor padding so the sheet spans edge to edge.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    /**
     * 发票开具点击
     */
    public interface OnBillConfirmClickListener {
        void onBillConfirm();
    }
}
