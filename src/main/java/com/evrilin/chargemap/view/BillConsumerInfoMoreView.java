/*
 * Edit form for extra invoice details (address, phone, bank, card number and remarks) that spaces
 * out the phone and card numbers as the user types. setData fills the fields from a
 * BillInfoResponse and keeps that object. On submit, goSubmit strips the spaces, checks the phone
 * number, writes every value back into the same object and passes it to the registered
 * BillInfoMoreClickListener. setData must therefore run before a submit, because goSubmit writes
 * into the object it stored.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.RegularUtils;
import com.evrilin.common.view.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BillConsumerInfoMoreView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ClearEditText mEtAddress;
    private ClearEditText mEtPhone;
    private ClearEditText mEtBank;
    private ClearEditText mEtBankCardNumber;
    private EditText mEtNotice;
    private BillInfoMoreClickListener mBillInfoMoreClickListener;
    private TextView mTvSubmit;
    /**
     * Set by setData; updated in place on submit and handed to the listener as the same instance.
     */
    private BillInfoResponse mBillInfo;

    /**
     * Receives the object given to setData, already updated with the form's values.
     */
    public interface BillInfoMoreClickListener{
        void onBillSubmit(BillInfoResponse billInfo);
    }

    public void setBillConsumerInfoClickListener(BillInfoMoreClickListener BillInfoMoreClickListener) {
        mBillInfoMoreClickListener = BillInfoMoreClickListener;
    }

    public BillConsumerInfoMoreView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BillConsumerInfoMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bill_consumer_info_more, this);
        mEtAddress = view.findViewById(R.id.et_bill_address);
        mEtPhone = view.findViewById(R.id.et_bill_phone);
        mEtBank = view.findViewById(R.id.et_bill_bank);
        mEtBankCardNumber = view.findViewById(R.id.et_bill_bank_card_number);
        mEtNotice = view.findViewById(R.id.et_notice);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        setListener();
    }

    /**
     * Submit clicks go through this view's onClick; the two watchers reformat the phone and card
     * fields on every change.
     */
    private void setListener() {
        mTvSubmit.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text.
                String replaceContent = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(replaceContent)) {
                    mEtPhone.setClearIconVisible(false);
                } else {
                    mEtPhone.setClearIconVisible(true);
                    // RegularUtils inserts the spaces, with 11 as its limit argument; setText runs
                    // this watcher again, and the equality check keeps text that is already
                    // formatted from being rewritten.
                    String replaceCon = RegularUtils.addSpaceByPhone(replaceContent, 11);
                    if (!TextUtils.equals(replaceContent, replaceCon)) {
                        mEtPhone.setText(replaceCon);

                        // start is where the edit began; if that is at or past the last character
                        // of the formatted text, the cursor goes to the end.
                        if (start >= replaceCon.length() - 1) {
                            mEtPhone.setSelection(replaceCon.length());
                        } else {
                            int newCursor;
                            /*修改时光标的位置*/
                            if (replaceCon.charAt(start) == ' ') {
                                if (before == 0) {
                                    newCursor = start + 2;
                                } else {
                                    newCursor = start;
                                }
                            } else {
                                // Otherwise a one-character deletion leaves the cursor at start,
                                // and any other edit puts it at start + 1, just after the typed
                                // character.
                                if (before == 1) {
                                    newCursor = start - 1 + 1;
                                } else {
                                    newCursor = start + 1;
                                }
                            }

                            mEtPhone.setSelection(newCursor);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtBankCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String replaceContent = mEtBankCardNumber.getText().toString();
                if (TextUtils.isEmpty(replaceContent)) {
                    mEtBankCardNumber.setClearIconVisible(false);
                } else {
                    mEtBankCardNumber.setClearIconVisible(true);
                    // Same reformatting as the phone field, using the card spacing with 19 as its
                    // limit argument.
                    String replaceCon = RegularUtils.addSpaceByCredit(replaceContent, 19);
                    if (!TextUtils.equals(replaceContent, replaceCon)) {
                        mEtBankCardNumber.setText(replaceCon);

                        // Cursor placement follows the same rules as the phone field: end of text,
                        // skip an inserted space, or stay at start or start + 1.
                        if (start >= replaceCon.length() - 1) {
                            mEtBankCardNumber.setSelection(replaceCon.length());
                        } else {
                            int newCursor;
                            /*修改时光标的位置*/
                            if (replaceCon.charAt(start) == ' ') {
                                if (before == 0) {
                                    newCursor = start + 2;
                                } else {
                                    newCursor = start;
                                }
                            } else {
                                if (before == 1) {
                                    newCursor = start - 1 + 1;
                                } else {
                                    newCursor = start + 1;
                                }
                            }

                            mEtBankCardNumber.setSelection(newCursor);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Setting the phone and card text runs their watchers, so loaded values are spaced the same
     * way as typed ones.
     */
    public void setData(BillInfoResponse billInfo) {
        mBillInfo = billInfo;

        mEtAddress.setText(mBillInfo.getAddress());
        mEtPhone.setText(mBillInfo.getContact());
        mEtBank.setText(mBillInfo.getDepositBank());
        mEtBankCardNumber.setText(mBillInfo.getBankCard());
        mEtNotice.setText(mBillInfo.getInvoiceRemarks());
    }

    @Override
    public void onClick(View v) {
        // Work goes ahead only when ButtonUtils.isFastClick() returns true; otherwise the click is
        // only recorded for analytics.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.tv_submit) {
            goSubmit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goSubmit() {
        String address = mEtAddress.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String bank = mEtBank.getText().toString().trim();
        String bankCode = mEtBankCardNumber.getText().toString().trim();
        String notice = mEtNotice.getText().toString().trim();

        // Spaces added by the watchers are removed before the phone is checked and before either
        // number is stored; an empty phone skips the check.
        String phoneNumber = phone.replaceAll(" ","");
        bankCode = bankCode.replaceAll(" ","");
        // A non-empty invalid phone shows an error toast and focuses the field, and the method
        // returns before mBillInfo is changed.
        if (!TextUtils.isEmpty(phoneNumber) && !RegularUtils.isMobileNO(phoneNumber)) {
            ToastManager.buildManager().showErrorToast("请输入正确的手机号");
            mEtPhone.requestFocus();
            // the field still shows the spaced text, so place the cursor at its end
            mEtPhone.setSelection(phone.length());
            return;
        }

        // With no listener set, the edits remain only in the stored object.
        mBillInfo.setAddress(address);
        mBillInfo.setContact(phoneNumber);
        mBillInfo.setDepositBank(bank);
        mBillInfo.setBankCard(bankCode);
        mBillInfo.setInvoiceRemarks(notice);
        if (mBillInfoMoreClickListener != null) {
            mBillInfoMoreClickListener.onBillSubmit(mBillInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception thrown by the superclass detach is caught and printed instead of
        // propagating.
        try {
            super.onDetachedFromWindow();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
