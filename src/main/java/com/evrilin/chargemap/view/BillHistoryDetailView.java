/*
 * Shows the details of one invoice request and lets the user cancel it or go on to apply again.
 * getHistoryDetail fetches the record by id through a lazily created BillHttpUtils. Its callback
 * hands the response to updateView, which stores it and picks the icon, the reason row, the button
 * label and the title rows from its status and title type. A tap on the button either asks the
 * host to open the bill list or calls cancelBill. A successful cancel sets status 3 on the stored
 * response and renders it again. The host listener supplies the loading dialog and navigation, and
 * detaching from the window stops the requests.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillHistoryDetailResponse;
import com.evrilin.chargemap.http.BillHttpUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BillHistoryDetailView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mLlRefuseReason;
    private TextView mTvRefuseReason;
    private TextView mTvHeadType;
    private TextView mTvCompanyName;
    private LinearLayout mLlCompanyTaxNumber;
    private TextView mTvCompanyTaxNumber;
    private TextView mTvTotalPrice;
    private ImageView mIvBillInvoiced;
    private TextView mTvEmail;
    private TextView mTvBillConfirm;
    private BillHttpUtils mBillHttpUtils;
    /**
     * Last rendered detail, written only by updateView and read by onClick and cancelBill, so both
     * of those need a detail to have loaded first.
     */
    private BillHistoryDetailResponse mBillHistoryDetailResponse;
    /**
     * Host callbacks for the loading dialog and navigation; every use is null-checked, so without
     * a listener the view still works but shows no dialog and cannot navigate.
     */
    private BillHistoryDetailClickListener mBillHistoryDetailClickListener;

    public void setBillHistoryDetailClickListener(BillHistoryDetailClickListener billHistoryDetailClickListener) {
        mBillHistoryDetailClickListener = billHistoryDetailClickListener;
    }

    public BillHistoryDetailView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BillHistoryDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find them inside this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_history_detail, this);
        mLlRefuseReason = view.findViewById(R.id.ll_refuse_reason);
        mTvRefuseReason = view.findViewById(R.id.tv_refuse_reason);
        mTvHeadType = view.findViewById(R.id.tv_head_type);
        mTvCompanyName = view.findViewById(R.id.tv_company_name);
        mLlCompanyTaxNumber = view.findViewById(R.id.ll_bill_company_tax_number);
        mTvCompanyTaxNumber = view.findViewById(R.id.tv_company_tax_number);
        mTvTotalPrice = view.findViewById(R.id.tv_bill_total_price);
        mIvBillInvoiced = view.findViewById(R.id.iv_bill_invoiced);
        mTvEmail = view.findViewById(R.id.tv_email);
        mTvBillConfirm = view.findViewById(R.id.tv_bill_confirm);
    }

    public interface BillHistoryDetailClickListener {
        void showLoadDialog();
        void hideLoadDialog();
        void goBillList();
    }

    /**
     * Shows the host's loading dialog, creates BillHttpUtils once and reuses it, then requests the
     * detail for id; the registered callback hides the dialog and either renders the response or
     * toasts an error when it is null.
     */
    public void getHistoryDetail(int id) {
        if (mBillHistoryDetailClickListener != null) {
            mBillHistoryDetailClickListener.showLoadDialog();
        }
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        mBillHttpUtils.getBillHistoryDetail(id);
        mBillHttpUtils.setBillHistoryDetailImpl(new BillHttpUtils.BillHistoryDetailImpl() {
            @Override
            public void onBillHistoryDetailSuccess(BillHistoryDetailResponse billHistoryDetailResponse) {
                if (mBillHistoryDetailClickListener != null) {
                    mBillHistoryDetailClickListener.hideLoadDialog();
                }
                if (billHistoryDetailResponse != null) {
                    updateView(billHistoryDetailResponse);
                } else {
                    ToastManager.buildManager().showToast("数据获取错误");
                }
            }
        });
    }

    /**
     * Renders the response and keeps it for later clicks; it can run more than once on the same
     * view, as cancelBill re-renders after a successful cancel.
     */
    private void updateView(BillHistoryDetailResponse billHistoryDetailResponse) {
        mBillHistoryDetailResponse = billHistoryDetailResponse;
        //status 0：待开票   1：开票成功 2：开票失败 3:取消开票
        int status = mBillHistoryDetailResponse.getStatus();
        // Restored first because status 0 hides the image, and a later render with another status
        // must show it again.
        mIvBillInvoiced.setVisibility(VISIBLE);
        if (1 == status) {
            mTvBillConfirm.setVisibility(GONE);
            mIvBillInvoiced.setBackgroundResource(R.drawable.hhny_cm_ic_bill_invoiced_success_bg);
            mLlRefuseReason.setVisibility(GONE);
        } else if (2 == status) {
            mTvBillConfirm.setVisibility(VISIBLE);
            mIvBillInvoiced.setBackgroundResource(R.drawable.hhny_cm_ic_bill_invoiced_refuse_bg);
            mLlRefuseReason.setVisibility(VISIBLE);
            // The refusal text is built from the bill_refuse format string with the server's
            // remarks as its argument.
            mTvRefuseReason.setText(getResources().getString(R.string.bill_refuse, mBillHistoryDetailResponse.getRemarks()));
            mTvBillConfirm.setText("去开票");
        } else if (0 == status) {
            mTvBillConfirm.setVisibility(VISIBLE);
            mIvBillInvoiced.setVisibility(GONE);
            mLlRefuseReason.setVisibility(GONE);
            mTvBillConfirm.setText("取消");
        } else {
            mTvBillConfirm.setVisibility(VISIBLE);
            mIvBillInvoiced.setBackgroundResource(R.drawable.hhny_cm_ic_bill_invoiced_cancel_bg);
            mLlRefuseReason.setVisibility(GONE);
            mTvBillConfirm.setText("去开票");
        }
        // Title type 0 is shown as a company, with its tax number row; any other value is shown as
        // a person, and the tax row is hidden rather than cleared.
        if (mBillHistoryDetailResponse.getInvoiceTitleType() == 0) {
            mLlCompanyTaxNumber.setVisibility(View.VISIBLE);
            mTvCompanyTaxNumber.setText(mBillHistoryDetailResponse.getTaxNumber());
            mTvHeadType.setText("企业单位");
        } else {
            mLlCompanyTaxNumber.setVisibility(View.GONE);
            mTvHeadType.setText("个人");
        }
        mTvCompanyName.setText(mBillHistoryDetailResponse.getInvoiceTitle());
        String str = getResources().getString(R.string.hhny_cm_str_bill_total_price,
                mBillHistoryDetailResponse.getInvoiceAmount(),
                mBillHistoryDetailResponse.getElectricFee(),
                mBillHistoryDetailResponse.getServiceFee());
        // Html.fromHtml treats raw newlines as plain whitespace, so they are turned into <br/>
        // tags to keep the formatted total, electric fee and service fee on separate lines.
        str = str.replace("\n", "<br/>");
        mTvTotalPrice.setText(Html.fromHtml(str));
        mTvEmail.setText(mBillHistoryDetailResponse.getEmailAddress());
        // The click listener is attached only after a response is stored, so onClick never runs
        // with a null mBillHistoryDetailResponse.
        mTvBillConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when ButtonUtils.isFastClick() returns true; otherwise it is
        // only reported to tracking and ignored.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_bill_confirm) {
            //status 0：待开票   1：开票成功 2：开票失败 3:取消开票
            if (mBillHistoryDetailResponse.getStatus() == 2
                    || mBillHistoryDetailResponse.getStatus() == 3) {
                if (mBillHistoryDetailClickListener != null) {
                    mBillHistoryDetailClickListener.goBillList();
                }
            } else {
                cancelBill();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the id from the stored response, so it needs a detail to have been loaded; it shares
     * the same BillHttpUtils and loading dialog as getHistoryDetail.
     */
    public void cancelBill() {
        if (mBillHistoryDetailClickListener != null) {
            mBillHistoryDetailClickListener.showLoadDialog();
        }
        if (mBillHttpUtils == null) {
            mBillHttpUtils = new BillHttpUtils(mContext);
        }
        mBillHttpUtils.cancelBill(mBillHistoryDetailResponse.getId());
        mBillHttpUtils.setBillCancelImpl(new BillHttpUtils.BillCancelImpl() {
            @Override
            public void onBillCancelImplSuccess(String str) {
                if (mBillHistoryDetailClickListener != null) {
                    mBillHistoryDetailClickListener.hideLoadDialog();
                }
                // Only the exact string key_http_result_error counts as failure; a null, an empty
                // string or any other value is treated as a successful cancel.
                if (!TextUtils.isEmpty(str) && TextUtils.equals(str, "key_http_result_error")) {
                    ToastManager.buildManager().showToast("取消申请失败");
                } else {
                    ToastManager.buildManager().showToast("你已取消开票");
                    // The status is changed locally instead of fetching the detail again; for
                    // example, a pending record (status 0) becomes 3, so updateView shows the
                    // cancelled image and the apply-again label, and the next tap goes to the bill
                    // list.
                    mBillHistoryDetailResponse.setStatus(3);
                    updateView(mBillHistoryDetailResponse);
                }
            }
        });
    }

    /**
     * Interrupts any running request and clears the callbacks registered on BillHttpUtils; it does
     * nothing if no request was ever made.
     */
    public void onDestroy () {
        if (mBillHttpUtils != null) {
            mBillHttpUtils.interrupt();
            mBillHttpUtils.clearCallback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown runs before the framework detach; any exception is printed instead of
        // propagated, and in that case the super call is skipped.
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
