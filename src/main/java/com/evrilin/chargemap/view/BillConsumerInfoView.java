/*
 * Collects the invoice header details (company or personal title, tax number, email) for bills
 * that were already chosen, and submits them. setData stores the totals and order ids, shows the
 * price summary, and then loads the stored invoice info through BillHttpUtils. The load callback
 * merges the totals into mBillInfo and fills the form. The confirm button checks the form and
 * copies the input back into mBillInfo. It then shows a BillConfirmDialog, and only that dialog's
 * confirm starts saveBillInfoHttp. The host supplies the loading and result hooks through
 * BillConsumerInfoClickListener.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.chargemap.dialog.BillConfirmDialog;
import com.evrilin.chargemap.http.BillHttpUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.RegularUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BillConsumerInfoView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RadioGroup mRgBillHead;
    private RadioButton mRbCompany;
    private RadioButton mRbPerson;
    private EditText mEtCompanyName;
    private LinearLayout mLlCompanyTaxNumber;
    private EditText mEtCompanyTaxNumber;
    private TextView mTvMoreInfo;
    private TextView mTvTotalPrice;
    private EditText mEtEmail;
    private TextView mTvConfirm;

    /**
     * These are default amounts until setData supplies real ones. They are written into mBillInfo
     * both when the info loads and again when the user confirms.
     */
    private String mTotalPrice = "0.00";
    private String mTotalElectricFee = "0.00";
    private String mTotalServiceFee = "0.00";
    /**
     * Ids of the selected bills as passed to setData. They are written into mBillInfo only in the
     * load callback; goConfirm does not rewrite them.
     */
    private String mOrderIds;

    /**
     * This stays null until the getBillInfo callback runs or setBillInfo is called. goConfirm
     * writes into it, so confirming expects one of those to have happened first.
     */
    private BillInfoResponse mBillInfo;
    /**
     * Created lazily and reused for both the load request and the save request. onDestroy
     * interrupts it.
     */
    private BillHttpUtils mBillHttpUtils;
    private BillConsumerInfoClickListener mBillConsumerInfoClickListener;
    private BillConfirmDialog mBillConfirmDialog;

    public BillConsumerInfoView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BillConsumerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setBillConsumerInfoClickListener(BillConsumerInfoClickListener billConsumerInfoClickListener) {
        this.mBillConsumerInfoClickListener = billConsumerInfoClickListener;
    }

    private void initView() {

        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout. The lookups below therefore search this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_consumer_info, this);

        mRgBillHead = view.findViewById(R.id.rg_bill_head);
        mRbCompany = view.findViewById(R.id.rb_bill_head_company);
        mRbPerson = view.findViewById(R.id.rb_bill_head_person);
        mEtCompanyName = view.findViewById(R.id.et_bill_info_company_name);
        mLlCompanyTaxNumber = view.findViewById(R.id.ll_bill_company_tex_number);
        mEtCompanyTaxNumber = view.findViewById(R.id.et_bill_company_tex_number);
        mTvMoreInfo = view.findViewById(R.id.tv_bill_more_info);
        mTvTotalPrice = view.findViewById(R.id.tv_bill_total_price);
        mEtEmail = view.findViewById(R.id.et_bill_info_email);
        mTvConfirm = view.findViewById(R.id.tv_bill_confirm);

        // Listeners are attached only after every lookup above, so none of the fields they use is
        // null when they fire.
        setListener();
    }

    /**
     * @param totalPrice 总金额
     * @param totalElectricFee 总电费
     * @param totalServiceFee 总服务费
     * @param orderIds 已选账单id
     */
    public void setData(String totalPrice, String totalElectricFee, String totalServiceFee, String orderIds) {
        this.mTotalPrice = totalPrice;
        this.mTotalElectricFee = totalElectricFee;
        this.mTotalServiceFee = totalServiceFee;
        this.mOrderIds = orderIds;

        String totalTex = getResources().getString(
                R.string.hhny_cm_str_bill_total_price,
                mTotalPrice, mTotalElectricFee, mTotalServiceFee);
        // Html.fromHtml ignores plain newlines, so the line breaks in the formatted string are
        // turned into <br/> tags to keep the three amounts on separate lines.
        String htmlTotalTex = totalTex.replace("\n", "<br/>");
        mTvTotalPrice.setText(Html.fromHtml(htmlTotalTex));
        // Every call to setData starts a fresh info request with the new totals.
        getBillInfo();
    }

    /**
     * 获取发票信息
     */
    private void getBillInfo() {
        if (mBillConsumerInfoClickListener != null) {
            mBillConsumerInfoClickListener.showLoadDialog();
        }
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        mBillHttpUtils.getBillInfo();
        mBillHttpUtils.setBIllInfoImpl(new BillHttpUtils.BillInfoImpl() {
            @Override
            public void onBillInfoSuccess(BillInfoResponse bean) {
                if (mBillConsumerInfoClickListener != null) {
                    mBillConsumerInfoClickListener.hideLoadDialog();
                }
//有历史发票数据，直接取出；没有则新建，再填入金额和账单信息
                if (bean == null) {
                    mBillInfo = new BillInfoResponse();
                } else {
                    mBillInfo = bean;
                }
                // The amounts from setData overwrite whatever the server returned for these
                // fields, so the dialog and the save request show the current selection.
                mBillInfo.setTotalPrice(mTotalPrice);
                mBillInfo.setTotalElectricPrice(mTotalElectricFee);
                mBillInfo.setTotalServicePrice(mTotalServiceFee);
                mBillInfo.setOrderIds(mOrderIds);

                showBillInfo();
            }
        });
    }

    /**
     * 显示发票信息
     */
    private void showBillInfo() {
        // Title type 0 means a company header and any other value means personal; goConfirm
        // produces the same encoding. For example, type 1 checks the person button and leaves the
        // tax field as it was.
        int titleType = mBillInfo.getInvoiceTitleType();
        String companyName = "";
        // Null or empty values from the server become "", so setText never receives null.
        if (!TextUtils.isEmpty(mBillInfo.getInvoiceTitle())) {
            companyName = mBillInfo.getInvoiceTitle();
        }
        String taxNumber = "";
        if (!TextUtils.isEmpty(mBillInfo.getTaxNumber())) {
            taxNumber = mBillInfo.getTaxNumber();
        }
        String email = "";
        if (!TextUtils.isEmpty(mBillInfo.getEmailAddress())) {
            email = mBillInfo.getEmailAddress();
        }

        if (titleType == 0) {
            // Changing the checked button fires the listener from setListener, which shows or
            // hides the tax-number row to match.
            mRgBillHead.check(R.id.rb_bill_head_company);
            mEtCompanyTaxNumber.setText(taxNumber);
        } else {
            mRgBillHead.check(R.id.rb_bill_head_person);
        }
        mEtCompanyName.setText(companyName);
        mEtEmail.setText(email);

        updateBillMoreInfo();
    }

    /**
     * 更新发票更多信息内容
     */
    private void updateBillMoreInfo() {
        //统计已填写的选填字段数量（地址、联络人、开户行、账户、备注），共5项
        int ext = 0;
        if (mBillInfo != null) {
            if (!TextUtils.isEmpty(mBillInfo.getAddress())) {
                ext++;
            }
            if (!TextUtils.isEmpty(mBillInfo.getContact())) {
                ext++;
            }
            if (!TextUtils.isEmpty(mBillInfo.getDepositBank())) {
                ext++;
            }
            if (!TextUtils.isEmpty(mBillInfo.getBankCard())) {
                ext++;
            }
            if (!TextUtils.isEmpty(mBillInfo.getInvoiceRemarks())) {
                ext++;
            }
        }

        // For example, if only the address and contact are filled, ext is 2 and the hint is
        // formatted with 5 and 2. If none are filled, the empty-state text is shown instead.
        if (ext == 0) {
            mTvMoreInfo.setText(mContext.getString(R.string.bill_more_info_empty));
        } else {
            // The 5 matches the five optional fields counted above.
            mTvMoreInfo.setText(mContext.getString(R.string.bill_more_info_hint, 5, ext));
        }
    }

    private void setListener() {
        mRgBillHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the row's visibility changes. A typed tax number stays in the EditText, and
                // goConfirm ignores it when the title is personal.
                if (i == R.id.rb_bill_head_company) {//公司
                    mLlCompanyTaxNumber.setVisibility(VISIBLE);
                } else {//个人
                    mLlCompanyTaxNumber.setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });

        mTvMoreInfo.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Replaces mBillInfo and refreshes only the optional-field count. The title, name and email
     * inputs are not reloaded from the new object.
     */
    public void setBillInfo(BillInfoResponse billInfo) {
        this.mBillInfo = billInfo;
        updateBillMoreInfo();
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns false, the click is only recorded for analytics and is not
        // handled.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_bill_more_info) {
            if (mBillConsumerInfoClickListener != null) {
                mBillConsumerInfoClickListener.onShowMoreInfo(mBillInfo);
            }
        } else if (i == R.id.tv_bill_confirm) {
            goConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认提交开票
     */
    private void goConfirm() {
        int titleType;
        // The company button maps to 0. Any other state, including no selection, maps to 1
        // (personal).
        if (mRgBillHead.getCheckedRadioButtonId() == R.id.rb_bill_head_company) {
            titleType = 0;
        } else {
            titleType = 1;
        }
        // Inputs are trimmed, so input made only of spaces counts as empty.
        String billHeadName = mEtCompanyName.getText().toString().trim();
        String taxpayerNumber = mEtCompanyTaxNumber.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();

        // The checks run in order: name, tax number (company only), email present, email format.
        // The first failure shows a toast and returns. For example, a company title with an empty
        // tax number and a bad email shows only the tax-number toast.
        if (TextUtils.isEmpty(billHeadName)) {
            ToastManager.buildManager().showToast(mContext.getString(R.string.bill_company_name_hint));
            return;
        }
        if (titleType == 0) {
            if (TextUtils.isEmpty(taxpayerNumber)) {
                ToastManager.buildManager().showToast(mContext.getString(R.string.bill_company_text_number_hint));
                return;
            }
        }
        if (TextUtils.isEmpty(email)) {
            ToastManager.buildManager().showToast(mContext.getString(R.string.email_hint));
            return;
        }
        // A malformed email shows the same hint as an empty one.
        if (!RegularUtils.isEmail(email)) {
            ToastManager.buildManager().showToast(mContext.getString(R.string.email_hint));
            return;
        }

        mBillInfo.setInvoiceTitleType(titleType);
        mBillInfo.setInvoiceTitle(billHeadName);
        if (titleType == 0) {//公司
            mBillInfo.setTaxNumber(taxpayerNumber);
        } else {
            // For a personal title the tax number is blanked, so a company number loaded earlier
            // is not submitted.
            mBillInfo.setTaxNumber("");
        }
        mBillInfo.setEmailAddress(email);
        mBillInfo.setTotalPrice(mTotalPrice);
        mBillInfo.setTotalElectricPrice(mTotalElectricFee);
        mBillInfo.setTotalServicePrice(mTotalServiceFee);

        showInfoConfirmDialog();
    }

    /**
     * 展示账单信息确认弹窗
     */
    private void showInfoConfirmDialog() {
        // A dialog that is still showing is dismissed before a new one is built, so repeated
        // confirms don't stack dialogs.
        destroyDialog();
        mBillConfirmDialog = new BillConfirmDialog(mContext);
        mBillConfirmDialog.initBillInfo(mBillInfo);
        mBillConfirmDialog.show();
        mBillConfirmDialog.setOnBillConfirmClickListener(new BillConfirmDialog.OnBillConfirmClickListener() {
            @Override
            public void onBillConfirm() {
                // The dialog is closed before the save request starts.
                destroyDialog();
                saveBillInfoHttp();
            }
        });
    }

    private void destroyDialog() {
        // Only dismisses the dialog; the reference is kept until the next showInfoConfirmDialog
        // replaces it.
        if (mBillConfirmDialog != null && mBillConfirmDialog.isShowing()) {
            mBillConfirmDialog.dismiss();
        }
    }

    /**
     * 保存发票信息
     */
    public void saveBillInfoHttp() {
        // This method is public and sends whatever mBillInfo holds at the time of the call.
        if (mBillConsumerInfoClickListener != null) {
            mBillConsumerInfoClickListener.showLoadDialog();
        }
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        mBillHttpUtils.billSave(mBillInfo);
        mBillHttpUtils.setBillSaveImpl(new BillHttpUtils.BillSaveImpl() {
            @Override
            public void onBillSaveSuccess(String data) {
                // All result handling sits inside the listener check, so with no listener set,
                // neither toast appears.
                if (mBillConsumerInfoClickListener != null) {
                    mBillConsumerInfoClickListener.hideLoadDialog();
                    // Only the exact string key_http_result_error counts as failure. Any other
                    // data, including null or empty, is treated as success and reported to the
                    // host.
                    if (!TextUtils.isEmpty(data) && TextUtils.equals(data, "key_http_result_error")) {
                        ToastManager.buildManager().showErrorToast("开票申请提交失败");
                    } else {
                        ToastManager.buildManager().showSuccessToast("开票申请已提交，请耐心等待");
                        mBillConsumerInfoClickListener.onBillConfirm();
                    }
                }
            }
        });
    }

    /**
     * Interrupts any pending request and drops the callbacks registered on the shared
     * BillHttpUtils.
     */
    public void onDestroy() {
        if (mBillHttpUtils != null) {
            mBillHttpUtils.interrupt();
            mBillHttpUtils.clearCallback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDestroy runs before the superclass detach. An exception from either is caught and
        // printed, so detaching does not throw.
        try {
            this.onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host shows and hides a loading dialog around both requests, receives the current
     * mBillInfo when the more-info label is tapped, and is told when a save succeeds.
     */
    public interface BillConsumerInfoClickListener {
        void showLoadDialog();

        void hideLoadDialog();

        void onShowMoreInfo(BillInfoResponse billInfo);

        void onBillConfirm();
    }
}
