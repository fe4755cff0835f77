/*
 * Shows a full-width, non-cancelable prompt at the bottom of the screen with two choices: skip, or
 * turn on automatic debit. Either button dismisses the dialog and then tells the listener which
 * was chosen. The open button first launches PlugPayConfigActivity.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.plug_pay.channel.PlugPayConfigActivity;
import com.evrilin.common.utils.ButtonUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OpenAutoDebitTipDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    private TextView mTvSkip;
    private TextView mTvOpenAutoDebit;

    private AutoDebitTipDismissListener mAutoDebitTipDismissListener;

    /**
     * The window is set up right after setContentView: full width, bottom gravity and the slide
     * animation. setCancelable(false) stops the back key and outside touches from closing it, so
     * the listener is reached only through the two buttons.
     */
    public OpenAutoDebitTipDialog(@NonNull Context context, AutoDebitTipDismissListener listener) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        mAutoDebitTipDismissListener = listener;
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.hhny_cm_dialog_open_auto_debit_tip, null);
        setContentView(mDialogView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        setCancelable(false);
        initView(mDialogView);
    }

    private void initView(View mDialogView) {
        mTvSkip = mDialogView.findViewById(R.id.tv_skip);
        mTvOpenAutoDebit = mDialogView.findViewById(R.id.tv_open_auto_debit);
        mTvSkip.setOnClickListener(this);
        mTvOpenAutoDebit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastClick returns false the click is ignored, though it is still sent
        // to analytics.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_skip) {
            dismiss();
            if (mAutoDebitTipDismissListener != null) {
                mAutoDebitTipDismissListener.onDismiss(false);
            }
        }
        else if(id == R.id.tv_open_auto_debit) {
            // The settings screen is started from the dialog's context before the dialog closes,
            // and the listener is then told true.
            PlugPayConfigActivity.show(getContext());
            dismiss();
            if (mAutoDebitTipDismissListener != null) {
                mAutoDebitTipDismissListener.onDismiss(true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * isOpenAutoDebit is true only for the open button and false for skip.
     */
    public interface AutoDebitTipDismissListener {
        void onDismiss(boolean isOpenAutoDebit);
    }
}
