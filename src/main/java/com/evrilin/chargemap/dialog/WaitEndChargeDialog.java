/*
 * Shows a centred, non-cancelable dialog that follows a charging session through three states:
 * connecting, connect failed and completing. initDialogState switches the texts and visibility. In
 * the connecting and completing states it starts the paired left and right animations; in the
 * failure state it stops them and shows the close button. While the state is connecting,
 * setTimeOut can arm a one-shot timer on a Handler. If the state is still connecting when that
 * timer fires, an event of type 32 or 33, chosen by fromType, is posted on EventBus. destroy
 * removes any pending timer and clears the handler and the runnable, after which setTimeOut does
 * nothing.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 充电状态弹框
 */
public class WaitEndChargeDialog extends BaseDialog {
    private RelativeLayout mRlRoot;
    private ImageView mIvBottomLine;
    private Context mContext;
    private ImageView mIvClose;
    private ImageView mIvChargeAnimLeft;
    private ImageView mIvChargeAnimRight;
    private ImageView mIvChargeFail;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvContentWait;
    private Animation mLeftAnimation;
    private Animation mRightAnimation;
    private Handler mHandler;
    private FrameLayout mFlConnect;
    /**
     * Current state; initDialogState updates it, and both setTimeOut and the timer compare it with
     * CHARGE_CONNECTING.
     */
    private int mChargingStatus = CHARGE_CONNECTING;
    private DismissWaitListener onDismissWaitListener;
    /**
     * Set once the timer is posted and never cleared, so each instance arms at most one timeout.
     */
    private boolean hasWork = false;
    /**
     * A value of 1 makes the timer post type 32; any other value makes it post type 33.
     */
    private int fromType = 1;

    /**
     * 正在连接状态
     */
    public static final int CHARGE_CONNECTING = 0;
    /**
     * 连接失败状态
     */
    public static final int CHARGE_CONNECT_FAIL = 1;
    /**
     * 充电结束状态
     */
    public static final int CHARGE_COMPLETE = 2;

    public WaitEndChargeDialog(Context context, int fromType) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.hhny_cm_dialog_charge_wait_end_view);
        this.fromType = fromType;
        initView();
    }

    private void initView() {
        // new Handler() binds to the looper of the thread that builds the dialog, so the timer
        // runs on that thread.
        mHandler = new Handler();
        mFlConnect = (FrameLayout) findViewById(R.id.fl_connect);
        mIvChargeAnimLeft = (ImageView) findViewById(R.id.iv_charging_anim_left);
        mIvChargeAnimRight = (ImageView) findViewById(R.id.iv_charging_anim_right);
        mIvChargeFail = (ImageView) findViewById(R.id.wait_end_charge_fail_image);
        mTvTitle = (TextView) findViewById(R.id.wait_end_charge_text_title);
        mTvContent = (TextView) findViewById(R.id.wait_end_charge_text_content);
        mTvContentWait = (TextView) findViewById(R.id.wait_end_charge_text_content_wait);
        mIvClose = (ImageView) findViewById(R.id.wait_end_close);
        mIvBottomLine = findViewById(R.id.iv_bottom_line);
        mRlRoot = findViewById(R.id.rl_root);
        // Common-channel builds hide the bottom line and use a 294 dp root; others show the line
        // and use 310 dp, written directly into the existing layout params.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            mIvBottomLine.setVisibility(View.GONE);
            mRlRoot.getLayoutParams().height = DensityUtils.dp2px(mContext, 294);
        } else {
            mIvBottomLine.setVisibility(View.VISIBLE);
            mRlRoot.getLayoutParams().height = DensityUtils.dp2px(mContext, 310);
        }

        mLeftAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hhny_cm_anim_charge_wait_left);
        mRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hhny_cm_anim_charge_wait_right);
        // One linear interpolator is shared by both animations, so they run at constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        mLeftAnimation.setInterpolator(lin);
        mRightAnimation.setInterpolator(lin);

        // Every instance starts in the connecting state, which also starts the animations.
        initDialogState(CHARGE_CONNECTING);
        // Any dismissal, including the one from the close button, clears both animations.
        setOnDismissListener(dialog -> stopAnim());

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick returns false only tracking runs; otherwise the listener is
                // notified before the dialog dismisses.
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (onDismissWaitListener != null) {
                    onDismissWaitListener.onDismiss();
                }
                WaitEndChargeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void initDialogState(int state) {
        this.mChargingStatus = state;
        // Any state other than 0 and 2 falls to the last branch, so CHARGE_CONNECT_FAIL or an
        // unknown value both get the failure layout.
        if (state == CHARGE_CONNECTING) {
            mFlConnect.setVisibility(View.VISIBLE);
            mIvChargeFail.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mTvContentWait.setVisibility(View.VISIBLE);
            mTvTitle.setText("设备连接中");
            mTvContent.setText("启动过程可能需要30~90秒");
            mTvContent.setVisibility(View.VISIBLE);
            mTvContentWait.setText("请耐心等待");
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            mTvContentWait.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            startAnim();
        } else if (state == CHARGE_COMPLETE) {
            mFlConnect.setVisibility(View.VISIBLE);
            mIvChargeFail.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mTvContentWait.setVisibility(View.VISIBLE);

            mTvTitle.setText("充电结束中…");
            mTvContent.setText("充电停止后，请拔枪或者在充电桩上");
            mTvContent.setVisibility(View.VISIBLE);
            mTvContentWait.setText("操作结算后结束订单");
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            mTvContentWait.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            startAnim();
        } else {
            mFlConnect.setVisibility(View.GONE);
            mIvChargeFail.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mTvContentWait.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            // The failure layout hides the connect frame and both text lines; because the dialog
            // is not cancelable, the close button is then the only way out.
            stopAnim();
            mTvTitle.setText("设备连接失败");
        }
    }

    /**
     * A null or empty title is ignored, and the state's default title stays.
     */
    public void resetTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Rewinds both animations so that the next start begins from the first frame.
     */
    public void resetAnim() {
        if (mLeftAnimation != null) {
            mLeftAnimation.reset();
        }
        if (mRightAnimation != null) {
            mRightAnimation.reset();
        }
    }

    public void stopAnim() {
        resetAnim();
        mIvChargeAnimLeft.clearAnimation();
        mIvChargeAnimRight.clearAnimation();
    }

    /**
     * Stopping first clears any running animation, so repeated state changes restart the
     * animations instead of stacking them.
     */
    public void startAnim() {
        stopAnim();
        mIvChargeAnimLeft.startAnimation(mLeftAnimation);
        mIvChargeAnimRight.startAnimation(mRightAnimation);
    }

    public void setDismissListener(DismissWaitListener listener) {
        this.onDismissWaitListener = listener;
    }

    public interface DismissWaitListener {
        void onDismiss();
    }

    /**
     * Checks the state again when it fires, so a timeout armed while connecting posts nothing if
     * the state has changed since.
     */
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mChargingStatus == CHARGE_CONNECTING) {
                HHLog.e("***", "mTimer------EVENT_BUS_CHARGING_NO_RESPONSE");
                PostTypeEvent<Integer> postTypeEvent = new PostTypeEvent<>();
                postTypeEvent.type = fromType == 1 ? 32 : 33;
                EventBus.getDefault().post(postTypeEvent);
            }
        }
    };

    /**
     * timeOut is in seconds, so 90 posts the timer 90000 ms later; the timer is armed only while
     * connecting and only once per instance.
     */
    public void setTimeOut(long timeOut) {
        HHLog.e("***", "timeOut===" + timeOut);
        if (mHandler != null && mTimer != null && mChargingStatus == CHARGE_CONNECTING) {
            HHLog.e("***", "CHARGE_CONNECTING");
            if (!hasWork) {
                //超时倒计时
                mHandler.postDelayed(mTimer, timeOut * 1000);
                hasWork = true;
            }
        }

    }

    /**
     * Removing the callback cancels a pending timeout, and nulling both fields makes later
     * setTimeOut calls skip.
     */
    public void destroy() {
        if (mHandler != null && mTimer != null) {
            HHLog.e("***", "WaitEndChargeDialog——destroy");
            mHandler.removeCallbacks(mTimer);
        }
        mHandler = null;
        mTimer = null;
    }
}
