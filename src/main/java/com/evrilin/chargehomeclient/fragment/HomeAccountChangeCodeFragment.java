/*
 * Drives the first step of an account change: it requests a verification code for the pile's
 * current holder, takes the code the user types, and posts an EventBus event once the code is
 * verified. initView reads the pile info from the "pile_info" argument, loadData sends the code
 * request, and onClick submits the code. The send button's text doubles as state: a click submits
 * the code only while the button reads the "next" string. That text is set either when the code
 * request succeeds or when the code input reports completion. One lazily created HTTP helper
 * serves every request here.
 */
package com.evrilin.chargehomeclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomeAccountEvent;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.http.HomeAccountChangeHttpUtils;
import com.evrilin.chargehomeclient.view.HomeAccountPhoneCode;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class HomeAccountChangeCodeFragment extends BaseFragment implements HomeAccountPhoneCode.InputCompleteListener {
    private HomePileInfoResponse mHomePileInfoResponse;
    private String mPileId;
    private TextView tvCode2Phone;
    private CommonNotchedButtonView btnSendCode;
    private HomeAccountPhoneCode verifyCode;
    private HomeAccountChangeHttpUtils changeHttpUtils;

    @Override
    public int getContentView() {
        return R.layout.home_fragment_account_code;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHomePileInfoResponse = (HomePileInfoResponse) bundle.getSerializable("pile_info");
            mPileId = mHomePileInfoResponse.getHolderId();
        }
        btnSendCode = view.findViewById(R.id.btn_send_verification_code);
        tvCode2Phone = view.findViewById(R.id.tv_input_code_to_phone);
        verifyCode = view.findViewById(R.id.pc_code);
    }

    @Override
    public void loadData() {
        // A missing mobile is formatted as an empty string, so the prompt never shows "null".
        tvCode2Phone.setText(getString(R.string.home_account_change_already_send_verification_code, TextUtils.isEmpty(mHomePileInfoResponse.getMobile()) ? "" : mHomePileInfoResponse.getMobile()));
        if (changeHttpUtils == null) {
            changeHttpUtils = new HomeAccountChangeHttpUtils();
        }
        // The request is sent before its callback is set by the next statement. A null result is
        // ignored, and a false result shows the server message instead of enabling the next step.
        changeHttpUtils.sendCode2OldAccount(mPileId);
        changeHttpUtils.setAccountSendCode2OldImpl(new HomeAccountChangeHttpUtils.AccountSendCode2OldImpl() {
            @Override
            public void onReceiveOldCode(HomeNormalResult bean) {
                if (null == bean) {
                    return;
                }
                if (bean.data) {
                    btnSendCode.setText(R.string.home_account_change_next);
                } else {
                    ToastManager.buildManager().showWarnToast(bean.msg, 1500);
                }
            }
        });
    }

    @Override
    public void setListener() {
        btnSendCode.setOnClickListener(this);
        verifyCode.setInputCompleteListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_verification_code) {
            if (changeHttpUtils == null) {
                changeHttpUtils = new HomeAccountChangeHttpUtils();
            }
            // Comparing the visible text with the "next" string is what gates verification; while
            // the button shows any other text, a click is only tracked.
            if (TextUtils.equals(btnSendCode.getText(), getString(R.string.home_account_change_next))) {
                // An empty code stops here with a warning; the tracking call is repeated because
                // this early return skips the one at the end.
                if (TextUtils.isEmpty(verifyCode.getEditContent())) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_account_change_please_enter_verification_code), 1500);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The code is trimmed before sending. On success a ChangePageEvent with argument 1
                // is posted; on failure an error toast is shown and the user can retry.
                changeHttpUtils.verifyCode(mPileId, verifyCode.getEditContent().trim());
                changeHttpUtils.setAccountVerifyCodeImpl(new HomeAccountChangeHttpUtils.AccountVerifyCodeImpl() {
                    @Override
                    public void onVerifyCode(HomeNormalResult bean) {
                        if (null == bean) {
                            return;
                        }
                        if (bean.data) {
                            EventBus.getDefault().post(new HomeAccountEvent.ChangePageEvent(1));
                        } else {
                            ToastManager.buildManager().showErrorToast(getString(R.string.home_account_change_verify_code_error), 1500);
                        }
                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void inputComplete() {
        btnSendCode.setText(R.string.home_account_change_next);
        if (getContext() != null) {
            btnSendCode.setTextColor(getContext().getResources().getColor(R.color.common_white));
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callbacks registered above once the fragment is destroyed.
        if (changeHttpUtils != null) {
            changeHttpUtils.clearCallback();
        }
    }
}
