/*
 * Shows a bottom sheet after a lock opens, with a support phone link and buttons that hand the
 * user's choice to an OpenLockSuccessCallback. The callback and button text come from setData, and
 * the tracking event from setTrackMap; show reports that event. isClickBottomButton records
 * whether the last click was one of the two bottom buttons. dismiss uses it to call
 * onDismissNotBottomButton for closes after the icon, the back key or an outside touch, then
 * clears both the callback and the flag.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.ChargeConfirmActivity;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.activity.TerminalInfoActivity;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.library.tracker.Tracker;
import com.normelio.basework.base.BaseBottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 开锁成功后咨询弹窗
 */
public class LockOpenSuccessBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvAnswerPhone;
    private TextView mTvOpenLock;
    private TextView mContentTv1;
    private TextView mContentTv2;
    private TextView mTvOpenLockSuccess;

    /**
     * Set by onClick before each callback call and read by dismiss; every dismiss resets it to
     * false.
     */
    private boolean isClickBottomButton = false;

    private OpenLockSuccessCallback mOpenLockSuccessCallback;

    /**
     * Event id and extra data reported by show. Both stay null unless setTrackMap is called before
     * showing.
     */
    private HashMap<String, Object> mTrackMap;
    private String mEventId;

    private Context mContext;
    private BottomSheetBehavior mDialogBehavior;

    public LockOpenSuccessBottomDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hhny_cm_dialog_bottom_lock_open_success, null);
        setContentView(contentView);
        // Must follow setContentView, since only then does the content have the sheet container as
        // its parent.
        mDialogBehavior = BottomSheetBehavior.from((View) (contentView.getParent()));
        setCancelable(true);

        initView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        // Height and peek height are both 400 dp, and the sheet starts expanded.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 400));
        mDialogBehavior.setPeekHeight(DensityUtils.dp2px(getContext(), 400));
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initView(View contentView) {
        mIvClose = contentView.findViewById(R.id.iv_close);
        mTvAnswerPhone = contentView.findViewById(R.id.tv_answer_phone);
        mTvOpenLock = contentView.findViewById(R.id.tv_open_lock);
        mTvOpenLockSuccess = contentView.findViewById(R.id.tv_open_lock_success);

        mContentTv1 = contentView.findViewById(R.id.tv_content1);
        mContentTv2 = contentView.findViewById(R.id.tv_content2);

        mIvClose.setOnClickListener(this);
        mTvOpenLock.setOnClickListener(this);
        mTvOpenLockSuccess.setOnClickListener(this);
        // The phone number comes from the SDK at construction; setPhone can be called again to use
        // a different number.
        setPhone(EvriLinApi.buildSdk().getServicePhone());

        setContent();
    }

    private void setContent() {
        SpannableString content1 = new SpannableString(getContext().getString(R.string.hhny_cm_parking_lock_success_content1));
        // The colour spans use fixed character ranges (12 to 15 and 10 to 13). Editing these
        // string resources means moving the ranges, and setSpan throws if a range runs past the
        // end of the text.
        content1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hhny_cm_color_FF5800)), 12, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mContentTv1.setText(content1);

        SpannableString content2 = new SpannableString(getContext().getString(R.string.hhny_cm_parking_lock_success_content2));
        content2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hhny_cm_color_FF5800)), 10, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mContentTv2.setText(content2);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            // The close icon does not dismiss the sheet itself. It leaves the flag false, so a
            // later dismiss still reports onDismissNotBottomButton.
            isClickBottomButton = false;
            if (mOpenLockSuccessCallback != null) {
                mOpenLockSuccessCallback.onClose();
            }
        } else if (vId == R.id.tv_open_lock) {
            isClickBottomButton = true;
            if (mOpenLockSuccessCallback != null) {
                mOpenLockSuccessCallback.goOpenLock();
            }
        } else if (vId == R.id.tv_open_lock_success) {
            isClickBottomButton = true;
            if (mOpenLockSuccessCallback != null) {
                mOpenLockSuccessCallback.doNext();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The number itself is not shown. Only the last four characters of the prompt, from index 6 to
     * its length of 10, are coloured and made clickable, and a tap dials the given number.
     */
    public void setPhone(String phone) {
        String tempPhone = "如有问题，请联系客服";
        SpannableString phoneSpannable = new SpannableString(tempPhone);
        int foregroundColorSpan = mContext.getResources().getColor(R.color.hhny_cm_c_t_high_light);
        //设置电话号点击事件
        phoneSpannable.setSpan(new ForegroundColorSpan(foregroundColorSpan), 6, phoneSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneSpannable.setSpan(new MyClickableSpan(phone), 6, phoneSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps; the highlight colour paints the
        // pressed link background opaque white.
        mTvAnswerPhone.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAnswerPhone.setHighlightColor(Color.parseColor("#ffffffff"));

        mTvAnswerPhone.setText(phoneSpannable);
    }

    public void setData(String tvOpenLockSuccess, OpenLockSuccessCallback openLockSuccessCallback) {
        mOpenLockSuccessCallback = openLockSuccessCallback;
        // Setting the callback here replaces the one that the previous dismiss cleared.
        if (mTvOpenLockSuccess != null) {
            mTvOpenLockSuccess.setText(tvOpenLockSuccess);
        }
    }

    public void setTrackMap(String eventId, HashMap<String, Object> map) {
        mEventId = eventId;
        mTrackMap = map;
    }

    @Override
    public void show() {
        super.show();
        // Reported at once on each show, using whatever setTrackMap last stored.
        Tracker.build(mEventId)
                .type("01")
                .extra(mTrackMap)
                .reportNow(true)
                .track();
    }

    @Override
    public void dismiss() {
        // The flag is checked after closing and then reset along with the callback, so a reused
        // sheet needs setData again before it reports anything.
        super.dismiss();
        if (!isClickBottomButton && mOpenLockSuccessCallback != null) {
            mOpenLockSuccessCallback.onDismissNotBottomButton();
        }
        mOpenLockSuccessCallback = null;
        isClickBottomButton = false;
    }

    /**
     * 响应用户点击
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the link colour is not applied. The colour comes from the
            // ForegroundColorSpan, and the underline is removed.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            PhoneUtils.callPhone(mContext, content);
            //埋点（电话事件上报上报）
            if (mContext instanceof HomeMapActivity) {
                TrackerUtils.normalClick("010153");
            } else if (mContext instanceof ChargeConfirmActivity) {
                TrackerUtils.normalClick("011109");
            } else if (mContext instanceof TerminalInfoActivity) {
                TrackerUtils.normalClick("011201");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }
}
