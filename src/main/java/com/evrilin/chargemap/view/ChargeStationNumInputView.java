/*
 * Provides a panel for typing a charging terminal number by hand and looking it up over HTTP. A
 * text watcher keeps the input reformatted with spaces and moves the cursor, while the confirm
 * button strips those spaces and sends the bare number through ChargeHttpUtils. Results, failures
 * and close requests go to an InputChargePileImpl set by the host. Any pending request is
 * interrupted when the panel is closed or detached from its window.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.http.ChargeHttpUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.RegularUtils;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.common.view.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChargeStationNumInputView extends LinearLayout implements View.OnClickListener {

    private ClearEditText mClearEditText;
    private Context mContext;
    private String mPile;
    private ChargeHttpUtils mChargeHttpUtils;

    /**
     * Optional host listener. Every call site checks it for null, so the view works without one
     * but then reports nothing.
     */
    private InputChargePileImpl mInputChargePileImpl;
    public void setChargePileImpl(InputChargePileImpl impl) {
        mInputChargePileImpl = impl;
    }

    public ChargeStationNumInputView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChargeStationNumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_charge_station_num_input, this);
        // Each panel owns its own HTTP helper, which interruptHttp cancels.
        mChargeHttpUtils = new ChargeHttpUtils(mContext);

        mClearEditText = view.findViewById(R.id.input_clear_text);
        LinearLayout changeScanLayout = view.findViewById(R.id.input_change_scan);
        ImageView closeIv = view.findViewById(R.id.input_close);
        TextView sureBtn = view.findViewById(R.id.input_sure_btn);

        changeScanLayout.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        // Only gaining focus applies the highlight background. Losing focus leaves the current
        // background unchanged.
        mClearEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mClearEditText.setBackgroundResource(R.drawable.hhny_cm_shape_charge_detail_00b3a1_bg);
                }
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restores the normal background, which clears the error background set
                // by a failed lookup.
                mClearEditText.setBackgroundResource(R.drawable.hhny_cm_shape_charge_detail_00b3a1_bg);

                String input = mClearEditText.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    mClearEditText.setClearIconVisible(false);
                    return;
                }

                mClearEditText.setClearIconVisible(true);
                String space = RegularUtils.addSpaceByCredit(input, 50);
                // The setText below calls this watcher again. On that second pass the text already
                // equals its spaced form, so this branch is skipped and the recursion stops.
                if (!TextUtils.equals(input, space)) {
                    // 防止死循环
                    mClearEditText.setText(space);
                    // Cursor rules, with start the edit index in the new text. If start reaches
                    // the last character, the cursor goes to the end. Otherwise it goes to
                    // start+1, then moves one further right past a space that was inserted (before
                    // == 0), or one back for a deletion. Example: typing at start 3 where the
                    // formatted text has a space at 3 puts the cursor at 5. Deleting at start 3
                    // leaves it at 3.
                    if (start >= space.length() - 1) {
                        mClearEditText.setSelection(space.length());
                    } else {
                        int newPosition = start + 1;
                        char addChar = space.charAt(start);
                        if (addChar == ' ') {
                            if (before == 0) {
                                // 表示增加字符
                                newPosition ++;
                            } else {
                                // 表示减少字段
                                newPosition --;
                            }
                        } else {
                            if (before == 1) {
                                newPosition --;
                            }
                        }
                        mClearEditText.setSelection(newPosition);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // A click is only acted on when isFastClick returns true. The tracking call at the end
        // runs for every click, including ignored ones.
        if (ButtonUtils.isFastClick()) {
            int viewId = v.getId();
            if (viewId == R.id.input_close) {
                interruptHttp();

                if (mInputChargePileImpl != null) {
                    mInputChargePileImpl.onClose();
                }

            } else if (viewId == R.id.input_change_scan) {
                // The switch-to-scan control behaves exactly like the close button.
                interruptHttp();

                if (mInputChargePileImpl != null) {
                    mInputChargePileImpl.onClose();
                }

            } else if (viewId == R.id.input_sure_btn) {
                mPile = mClearEditText.getText().toString();

                // Removes the spaces added for display, so "1234 5678" is sent as "12345678". An
                // input made only of spaces becomes empty and shows the toast.
                mPile = mPile.replaceAll(" ", "");

                if (TextUtils.equals(mPile, "")) {
                    ToastManager.buildManager().showErrorToast("请输入终端编号");
                } else {
                    // The callback is registered on the helper after the request is issued. mPile
                    // is read again when the result arrives.
                    mChargeHttpUtils.getChargePileData(mPile);
                    mChargeHttpUtils.setChargePileImpl(new ChargeHttpUtils.ChargePileImpl() {
                        @Override
                        public void onChargePileSuccess(List<ChargePileResponse> list) {
                            if (mInputChargePileImpl != null) {
                                mInputChargePileImpl.onInputSuccess(mPile, list.get(0));
                                mInputChargePileImpl.onClose();
                            }
                        }

                        @Override
                        public void onChargePileFail(String msg) {
                            if (mInputChargePileImpl != null) {
                                mInputChargePileImpl.onInputFail(msg);
                            }
                            mClearEditText.setBackgroundResource(R.drawable.hhny_cm_shape_charge_detail_f76400_bg);
                        }
                    });
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setting empty text runs the watcher, which hides the clear icon.
     */
    public void clearInput() {
        if (mClearEditText != null) {
            mClearEditText.setText("");
        }
    }

    public void showSoftKeyboard(boolean isShow) {
        if (mClearEditText != null) {
            if (isShow) {
                SystemUtils.showInput(mClearEditText);
            } else {
                SystemUtils.hideInput(mClearEditText);
            }
        }
    }

    /**
     * Interrupts the current request and clears the helper's callback, so a pending lookup no
     * longer reports to this panel.
     */
    public void interruptHttp() {
        if (mChargeHttpUtils != null) {
            mChargeHttpUtils.interrupt();
            mChargeHttpUtils.clearCallback();
        }
    }

    /**
     * Detaching cancels any lookup still in flight.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        interruptHttp();
    }

    /**
     * On success the host receives onInputSuccess and then onClose. On failure it receives only
     * onInputFail. Close and switch-to-scan clicks trigger onClose alone.
     */
    public interface InputChargePileImpl {
        void onInputSuccess(String pile, ChargePileResponse chargePileResponse);
        void onClose();
        void onInputFail(String msg);
    }

}
