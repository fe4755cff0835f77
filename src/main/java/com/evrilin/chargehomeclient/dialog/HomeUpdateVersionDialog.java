/*
 * Shows a cancelable, centered dialog with a percentage label, a progress bar and a status line,
 * all refreshed through updateInfo from a HomeUpdateVersionResponse. updateInfo can be called
 * again and again, and each call rewrites all three views from the response's status and
 * percentage. Statuses 1 and 2 show the start and running states. Status 3, or a percentage of
 * 100, forces both progress views to 100, and any other case resets them to 0 with its own message
 * in the orange color.
 */
package com.evrilin.chargehomeclient.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 升级版本对话框
 */
public class HomeUpdateVersionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These views are found once in initView and changed only by updateInfo; they exist only after
     * the constructor's setContentView.
     */
    private TextView mTvProgress;
    private TextView mTvUpdateState;
    private ProgressBar mUpdateProgressbar;

    /**
     * Back and outside taps may cancel this dialog, and setContentView comes before initView so
     * the lookups find the layout's views.
     */
    public HomeUpdateVersionDialog(Context context) {
        super(context, R.style.common_alert_dialog);

        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setContentView(R.layout.home_dialog_update_version);
        initView();
    }

    private void initView() {

        mTvProgress = findViewById(R.id.tv_progress);
        mUpdateProgressbar = findViewById(R.id.update_progressbar);
        mTvUpdateState = findViewById(R.id.tv_update_state);

    }


    /**
     * This only reports the click to analytics; it changes no view state.
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    //显示升级状态
    public void updateInfo(HomeUpdateVersionResponse response) {
        int status = response.getStatus();
        if (status == 1) { //开始升级
            mTvProgress.setText("0%");
            mUpdateProgressbar.setProgress(0);

            // For the checked channel, statuses 1 and 2 show the same fixed message with one
            // colored range, and the rest of the text uses the dark color set on the view.
            if (Channel.INSTANCE.current() == Channel.ZEEKR) {
                String message = "\u5347\u7ea7\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc/\u84dd\u7259\u5904\u4e8e\u8fde\u63a5\u72b6\u6001\uff0c\u6574\u4e2a\u8fc7\u7a0b\u9884\u8ba110\u5206\u949f\uff0c\u8bf7\u52ff\u9000\u51fa\uff01";
                SpannableStringBuilder spannable = new SpannableStringBuilder(message);
                // Indexes 32 and 37 are fixed character positions in message, so any edit to the
                // text moves the colored range. SPAN_EXCLUSIVE_INCLUSIVE also stretches the span
                // over text inserted at its end.
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.hh_update_tip)), 32, 37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.common_text_color_33));
                mTvUpdateState.setText(spannable);
            } else {
                mTvUpdateState.setText("\u5347\u7ea7\u51c6\u5907\u4e2d......");
                mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.hh_common_app_color));
            }


        } else if (status == 2) {
            // The raw percentage goes to both views. ProgressBar clamps it to the bar's range but
            // the label does not, so 120 shows "120%" while the bar stays at its maximum.
            mTvProgress.setText(response.getPercentage() + "%");
            mUpdateProgressbar.setProgress(response.getPercentage());
            if (Channel.INSTANCE.current() == Channel.ZEEKR) {
                String message = "\u5347\u7ea7\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc/\u84dd\u7259\u5904\u4e8e\u8fde\u63a5\u72b6\u6001\uff0c\u6574\u4e2a\u8fc7\u7a0b\u9884\u8ba110\u5206\u949f\uff0c\u8bf7\u52ff\u9000\u51fa\uff01";
                SpannableStringBuilder spannable = new SpannableStringBuilder(message);
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.hh_update_tip)), 32, 37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.common_text_color_33));
                mTvUpdateState.setText(spannable);
            } else {
                mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.hh_common_app_color));
                mTvUpdateState.setText("\u7248\u672c\u5347\u7ea7\u4e2d......");
            }

        } else if (status == 3 || response.getPercentage() == 100) {
            mTvProgress.setText("100%");
            mUpdateProgressbar.setProgress(100);
            mTvUpdateState.setText("\u7248\u672c\u5347\u7ea7\u5b8c\u6210");
            mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.hh_common_app_color));
        } else {
            // Any other case, for example status 0 with percentage 5, resets the label and the bar
            // to 0 and sets the orange text color.
            mTvProgress.setText("0%");
            mUpdateProgressbar.setProgress(0);
            mTvUpdateState.setText("\u5347\u7ea7\u5931\u8d25");
            mTvUpdateState.setTextColor(getContext().getResources().getColor(R.color.common_app_orange));
        }
    }


}
