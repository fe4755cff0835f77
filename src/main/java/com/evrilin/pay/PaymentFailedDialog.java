/*
 * Shows a bottom-anchored payment-failure sheet with a close icon that dismisses it and a retry
 * button that calls the caller's OnResetPayClickListener. Each click passes through the fast-click
 * guard and is tracked by the analytics helper either way.
 */
package com.evrilin.pay;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.common.utils.ButtonUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * <pre>
 *     desc   : 支付失败
 * </pre>
 */
public class PaymentFailedDialog extends BaseDialog implements View.OnClickListener {


    private Context mContext;
    private ImageView mIvClose;//关闭
    private TextView mTvResetPay;
    private PaymentFailedDialog.OnResetPayClickListener mOnResetPayClickListener;

    /**
     * If this is never set, retry does nothing. The dialog stays open after retry, leaving
     * dismissal to the listener or the close icon.
     */
    public void setOnResetPayClickListener(PaymentFailedDialog.OnResetPayClickListener onResetPayClickListener) {
        mOnResetPayClickListener = onResetPayClickListener;
    }

    /**
     * 按钮监听动作
     */
    public interface OnResetPayClickListener {
        //重新支付
        void onResetPayClickListener();
    }

    public PaymentFailedDialog(Context context) {
        super(context, R.style.common_alert_dialog);

        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_failed, null);
        setContentView(rootView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        // Back presses cannot close the sheet, so the close icon is the only way out built into
        // this class.
        this.setCancelable(false);
        initView(rootView);
    }

    private void initView(View rootView) {
        mIvClose = rootView.findViewById(R.id.iv_close);
        mTvResetPay = rootView.findViewById(R.id.tv_reset_pay);

        mIvClose.setOnClickListener(this);
        mTvResetPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A rejected click is still tracked before returning.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {

            dismiss();

        } else if (id == R.id.tv_reset_pay) {
            if (mOnResetPayClickListener != null) {
                mOnResetPayClickListener.onResetPayClickListener();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
