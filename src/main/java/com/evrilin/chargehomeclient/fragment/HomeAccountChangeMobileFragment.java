/*
 * Second step of an account change: the user enters a new owner's mobile, requests a code for it,
 * types the code, and confirms transferring the pile identified by the holder id from the
 * "pile_info" argument. Requesting a code starts a 60-second countdown on the send button. The
 * countdown is held in the shared CompositeDisposable, which onPause and each new request clear.
 * Confirming sends the mobile, the code, the holder id and the clear-data flag. On success the
 * pile and its cars are removed from the local database off the main thread, then the charge
 * screen is started and the host activity finished.
 */
package com.evrilin.chargehomeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeChargeActivity;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeChangeAccountRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.http.HomeAccountChangeHttpUtils;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HomeAccountChangeMobileFragment extends BaseFragment {
    private HomePileInfoResponse mHomePileInfoResponse;
    private String mPileId;
    private TextView btnConfirm;
    private EditText etMobile;
    private EditText etCode;
    private RadioButton cbClear;
    private HomeAccountChangeHttpUtils changeHttpUtils;
    /**
     * Holds both the countdown and the local-delete job, so clearing it stops whichever is
     * running.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Backs the clear-data radio button. It starts true, so unless the user toggles it the request
     * carries 1 for deleting all data; otherwise it carries 0.
     */
    private boolean isChecked = true;
    private Button tvSendCode;

    @Override
    public int getContentView() {
        return R.layout.home_fragment_account_mobile;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHomePileInfoResponse = (HomePileInfoResponse) bundle.getSerializable("pile_info");
            mPileId = mHomePileInfoResponse.getHolderId();
        }
        btnConfirm = view.findViewById(R.id.btn_send_verification_code);
        tvSendCode = view.findViewById(R.id.tv_send_code);
        etMobile = view.findViewById(R.id.et_pile_account);
        etCode = view.findViewById(R.id.et_verify_code);
        cbClear = view.findViewById(R.id.rb_switch_clear_data);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        btnConfirm.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        cbClear.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != disposable) {
            // Stops a running countdown so the timer does not keep emitting while the fragment is
            // paused.
            disposable.clear();
        }
        // With the countdown stopped, the send button is restored so a new code can be requested.
        if (null != tvSendCode) {
            tvSendCode.setText(R.string.home_account_change_please_send_verification_code);
            tvSendCode.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_send_verification_code) {//点击绑定
            if (changeHttpUtils == null) {
                changeHttpUtils = new HomeAccountChangeHttpUtils();
            }
            // Both input fields are trimmed before they go into the request.
            HomeChangeAccountRequest request = new HomeChangeAccountRequest();
            request.setNewOwnerMobile(etMobile.getText().toString().trim());
            request.setVerifyCode(etCode.getText().toString().trim());
            request.setDeleteAllData(isChecked ? 1 : 0);
            request.setHolderId(mPileId);
            changeHttpUtils.changePileOwnerAccount(request);
            changeHttpUtils.setAccountChangeOwnerImpl(new HomeAccountChangeHttpUtils.AccountChangeOwnerImpl() {
                @Override
                public void onChangeOwner(HomeNormalResult bean) {
                    // On success the local car and pile rows for this holder are deleted before
                    // navigating, both filtered by the current URL state; the pile delete is also
                    // scoped to the user id from HomePileManager.
                    if (bean.data) {
                        // The deletes run on the io scheduler; the toast and navigation run on the
                        // main thread through observeOn.
                        disposable.add(Observable.create(emitter -> {
                            HomePileInfoDao homePileDao = HomePileDatabase.getInstance(getContext()).getHomePileDao();
                            HomePileDatabase.getInstance(getContext()).getHomeCarDao().deleteCarByHolderId(mPileId, ConstantManager.CURRENT_URL_STATE);
                            homePileDao.deleteHomePileByHolderId(mPileId, ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                            emitter.onNext(true);
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(o -> {
                                    ToastManager.buildManager().showSuccessToast(getString(R.string.home_account_change_success), 1500);
                                    Intent chargeIntent = new Intent(getContext(), HomeChargeActivity.class);
                                    // Starts the charge screen, then finishes the host activity if
                                    // it is still attached.
                                    startActivityForResult(chargeIntent, 1001);
                                    if (null != getActivity()) {
                                        getActivity().finish();
                                    }
                                }, e -> e.printStackTrace()));
                    } else {
                        ToastManager.buildManager().showErrorToast(bean.getMsg(), 1500);
                        return;
                    }
                }
            });
        } else if (i == R.id.tv_send_code) {//发送验证码
            if (changeHttpUtils == null) {
                changeHttpUtils = new HomeAccountChangeHttpUtils();
            }
            // An empty number, or one rejected by StringUtils.isMobileNO, stops here with a
            // warning and starts no countdown. The early return repeats the tracking call that it
            // skips at the end.
            if (TextUtils.isEmpty(etMobile.getText().toString().trim()) || !StringUtils.isMobileNO(etMobile.getText().toString().trim())) {
                ToastManager.buildManager().showWarnToast(getString(R.string.home_account_change_input_right_number), 1500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (null != disposable) {
                // Clearing first means repeated taps restart the countdown from 60 instead of
                // running several timers at once.
                disposable.clear();
            }
            // Observable.interval emits on RxJava's computation scheduler whatever subscribeOn is
            // given, so each UI update is posted back with runOnUiThread. Tick n shows 60 - n:
            // tick 0 shows 60, tick 59 shows 1, and from tick 60 onward the button is clickable
            // again with its original text. The timer keeps ticking after 60 until the disposable
            // is cleared.
            disposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                                   @Override
                                   public void accept(Long aLong) throws Exception {
                                       // The isAdded check keeps getActivity from being called
                                       // once the fragment is detached.
                                       if (HomeAccountChangeMobileFragment.this.isAdded()) {
                                           if (aLong >= 60) {
                                               getActivity().runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       tvSendCode.setText(R.string.home_account_change_please_send_verification_code);
                                                       tvSendCode.setClickable(true);
                                                   }
                                               });
                                           } else {
                                               getActivity().runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       tvSendCode.setText(getString(R.string.home_account_change_time_count_down, 60 - aLong));
                                                       tvSendCode.setClickable(false);
                                                   }
                                               });
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       HHLog.d("throwable" + throwable.toString());
                                   }
                               }
                    ));
            // The countdown is already running when the code request goes out, so it continues
            // even if the server refuses; in that case the server message is shown as a warning.
            changeHttpUtils.sendCode2NewAccount(mPileId, etMobile.getText().toString().trim());
            changeHttpUtils.setAccountSendCode2NewImpl(new HomeAccountChangeHttpUtils.AccountSendCode2NewImpl() {
                @Override
                public void onReceiveNewCode(HomeNormalResult bean) {
                    if (bean.data) {
                        ToastManager.buildManager().showSuccessToast(getString(R.string.home_account_change_already_send_verification_code, etMobile.getText().toString().trim()), 1500);
                        return;
                    } else {
                        ToastManager.buildManager().showWarnToast(bean.msg, 1500);
                        return;
                    }
                }
            });
        } else if (i == R.id.rb_switch_clear_data) {
            // The flag is flipped by hand and pushed back into the radio button, because a tap on
            // a RadioButton can only check it and never uncheck it.
            isChecked = !isChecked;
            cbClear.setChecked(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callbacks registered in onClick once the fragment is destroyed.
        if (changeHttpUtils != null) {
            changeHttpUtils.clearCallback();
        }
    }
}
