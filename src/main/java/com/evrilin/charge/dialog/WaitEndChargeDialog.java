/*
 * Shows a centred waiting dialog that back and outside taps cannot close. initDialogState picks
 * one of three looks: connecting, stopping after charging, or connection failure. The two waiting
 * looks run a left and a right image animation, which are loaded once in initView. The failure
 * look stops the animations and shows a close button. Construction leaves the dialog in the
 * connecting look, and any dismissal stops the animations through the dialog's own dismiss
 * listener.
 */
package com.evrilin.charge.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.charge.R;
import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * ClassName: WaitEndChargeDialog
 * Description: 启动中 充电中停止中 弹窗
 */
public class WaitEndChargeDialog extends BaseDialog {

    private Context mContext;

    /**
     * Values for initDialogState. Any value other than CHARGE_CONNECTING or CHARGE_COMPLETE,
     * CHARGE_CONNECT_FAIL included, selects the failure look.
     */
    public static final int CHARGE_CONNECTING = 0;//设备连接中
    public static final int CHARGE_CONNECT_FAIL = 1;//设备连接失败
    public static final int CHARGE_COMPLETE = 2;//充电结束中



    public WaitEndChargeDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        this.mContext = context;
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(R.layout.hhny_charge_dialog_charge_wait_end_view);
        initView();
    }

    private FrameLayout mFlConnect;
    private ImageView mIvChargeAnimLeft;
    private ImageView mIvChargeAnimRight;
    private ImageView mIvChargeFail;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvClose;
    private RelativeLayout mRlRoot;
    private ImageView mIvBottomLine;
    private TextView mTvContentWait;

    private Animation mLeftAnimation, mRightAnimation;

    private void initView() {
        mFlConnect = findViewById(R.id.fl_connect);
        mIvChargeAnimLeft = findViewById(R.id.iv_charging_anim_left);
        mIvChargeAnimRight = findViewById(R.id.iv_charging_anim_right);
        mIvChargeFail = findViewById(R.id.wait_end_charge_fail_image);
        mTvTitle = findViewById(R.id.wait_end_charge_text_title);
        mTvContent = findViewById(R.id.wait_end_charge_text_content);
        mTvContentWait = findViewById(R.id.wait_end_charge_text_content_wait);
        mIvClose = findViewById(R.id.wait_end_close);
        mRlRoot = findViewById(R.id.rl_root);
        mIvBottomLine = findViewById(R.id.iv_bottom_line);

        // The RADAR and SMART channels hide the bottom line and make the root 294dp tall. Every
        // other channel shows the line and uses 310dp.
        if (Channel.RADAR == Channel.INSTANCE.current() || Channel.SMART == Channel.INSTANCE.current()) {
            mIvBottomLine.setVisibility(View.GONE);
            mRlRoot.getLayoutParams().height = DensityUtils.dp2px(mContext, 294);
        } else {
            mIvBottomLine.setVisibility(View.VISIBLE);
            mRlRoot.getLayoutParams().height = DensityUtils.dp2px(mContext, 310);
        }
        // Both animations are loaded once and reused by every startAnim. The linear interpolator
        // replaces whatever interpolator the resources set, so both run at constant speed.
        mLeftAnimation = AnimationUtils.loadAnimation(mContext, R.anim.charge_wait_left_anim);
        mRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.charge_wait_right_anim);
        LinearInterpolator lin = new LinearInterpolator();
        mLeftAnimation.setInterpolator(lin);
        mRightAnimation.setInterpolator(lin);

        // Must follow the animation setup above, since the connecting look starts the animations.
        initDialogState(CHARGE_CONNECTING);
        // Dialog holds a single dismiss listener, so a later setOnDismissListener call would
        // replace this one and the animations would no longer stop on dismiss. Outside code is
        // told through setDismissListener instead.
        setOnDismissListener(dialogInterface -> stopAnim());

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apart from tracking, the click is ignored unless ButtonUtils.isFastClick()
                // returns true. The listener is told before dismiss runs.
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (onDismissWaitListener != null) {
                    onDismissWaitListener.onDismiss();
                }
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Every branch sets the visibility of the animation frame, the failure image, the close button
     * and the second text line. Switching between looks in any order therefore leaves no view from
     * the previous look visible.
     */
    public void initDialogState(int state) {
        if (state == CHARGE_CONNECTING) {//连接中
            mFlConnect.setVisibility(View.VISIBLE);
            mIvChargeFail.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mTvContentWait.setVisibility(View.VISIBLE);

            mTvTitle.setText("设备连接中");
            mTvContent.setText("启动过程可能需要30~90秒");
            mTvContentWait.setText("请耐心等待");
            // Both texts go back to grey here because the failure look turns the content text
            // orange.
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            mTvContentWait.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));

            startAnim();

        } else if (state == CHARGE_COMPLETE) {//开始充电后停止中
            // This branch shows mTvContentWait again, since the failure state hides it.
            mFlConnect.setVisibility(View.VISIBLE);
            mIvChargeFail.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mTvContentWait.setVisibility(View.VISIBLE);

            mTvTitle.setText("充电结束中…");
            mTvContent.setText("充电停止后，请拔枪或者在充电桩上");
            mTvContentWait.setText("操作结算后结束订单");
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
            mTvContentWait.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));

            startAnim();

        } else {
            mFlConnect.setVisibility(View.GONE);
            mIvChargeFail.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mTvContentWait.setVisibility(View.GONE);
            stopAnim();
            mTvTitle.setText("设备连接失败");
            // mTvContentWait keeps its old text and colour in this look; only its visibility
            // changes.
            mTvContent.setText("请重新插枪或更换设备");
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_app_orange));
        }
    }

    public void resetAnim() {
        if (mLeftAnimation != null) {
            mLeftAnimation.reset();
        }
        if (mRightAnimation != null) {
            mRightAnimation.reset();
        }
    }

    /**
     * reset rewinds the shared Animation objects and clearAnimation detaches them from both
     * images, so the next startAnim begins from the start.
     */
    public void stopAnim() {
        resetAnim();
        mIvChargeAnimLeft.clearAnimation();
        mIvChargeAnimRight.clearAnimation();
    }

    public void startAnim() {
        // Stopping first means a repeated call, such as switching from connecting to stopping,
        // restarts both animations from the beginning.
        stopAnim();
        mIvChargeAnimLeft.startAnimation(mLeftAnimation);
        mIvChargeAnimRight.startAnimation(mRightAnimation);
    }

    private DismissWaitListener onDismissWaitListener;

    public void setDismissListener(DismissWaitListener listener) {
        this.onDismissWaitListener = listener;
    }

    public interface DismissWaitListener {
        void onDismiss();
    }

}
