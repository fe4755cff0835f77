/*
 * Renders one payment-channel row by inflating a fixed layout into itself and caching its child
 * views in initView, so setData can fill them later. setData maps the setting code to an icon,
 * name and optional description, and for codes 2 and 3 shows a status label with a trailing arrow;
 * any other code blanks the name and shows the tip view instead. Clicks on the status label and on
 * the whole row go to a single SettingViewClickListener. The click lambdas read
 * mStatusViewClickListener when a click happens, so the listener can be set before or after
 * setData.
 */
package com.evrilin.chargemap.plug_pay.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlugPaySettingItemView extends ConstraintLayout {

    private ImageView mIvIcon;
    private TextView mTvName;

    private TextView mTvDesc;
    private Group mGroupDesc;

    private TextView mTvTip;
    private TextView mTvStatus;

    private boolean mFromMoreConfig = false;


    public PlugPaySettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlugPaySettingItemView(Context context) {
        this(context, null);
    }

    public PlugPaySettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor chains into the three-argument one, so every instance inflates and looks up
     * its children before setData can touch them. The zero padding set afterwards replaces any
     * padding that came from attrs.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.hhny_cm_view_plug_pay_config, this);

        setPadding(0,0,0,0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hhny_cm_white));

        mIvIcon = findViewById(R.id.iv_sign_pay_channel_icon);
        mTvName = findViewById(R.id.tv_sign_pay_channel_name);

        mTvDesc = findViewById(R.id.tv_sign_pay_channel_desc);
        mGroupDesc = findViewById(R.id.group_sign_pay_channel_desc);

        mTvStatus = findViewById(R.id.tv_sign_pay_channel_status);

        mTvTip = findViewById(R.id.tv_sign_pay_channel_tip);
    }

    /**
     * Returns this so the caller can chain straight into setData, as PlugPaySettingView does.
     */
    public PlugPaySettingItemView showCheckBox(boolean fromMoreConfig) {
        mFromMoreConfig = fromMoreConfig;
        return this;
    }

    public PlugPaySettingItemView setData(int position, PlugPaySettingItemInfo info) {
        // Code 2 is the Alipay row and code 3 the WeChat row, which is the only one with a
        // description line. The default branch clears the name and hides the description but
        // leaves mIvIcon as it was.
        switch (info.getSettingCode()) {
            case 2:
                GlideUtils.setImage(getContext(), R.drawable.hhny_cm_ic_sign_pay_ali, mIvIcon);
                mTvName.setText("支付宝免密支付");
                mGroupDesc.setVisibility(GONE);
                break;
            case 3:
                GlideUtils.setImage(getContext(), R.drawable.hhny_cm_ic_sign_pay_wechat, mIvIcon);
                mTvName.setText("微信支付分");
                mGroupDesc.setVisibility(VISIBLE);
                mTvDesc.setText("免充值 先充电");
                break;
            default:
                mTvName.setText("");
                mGroupDesc.setVisibility(GONE);
                break;
        }
        // Known codes swap the tip for the status label. Other codes only make the tip visible and
        // leave the status label's visibility as the layout set it.
        if (info.getSettingCode() == 2 || info.getSettingCode() == 3) {
            mTvTip.setVisibility(GONE);
            mTvStatus.setVisibility(VISIBLE);

            boolean isOpen = info.isOpen();
            boolean isChecked = info.isChecked();

            String statusContent;
            // The arrow starts as the normal one and is replaced only in the "opened but not
            // checked" case. Text colour is set in two branches only, so "使用中" keeps whatever
            // colour the label already had. Example: isOpen true and isChecked false gives "已开通",
            // the accent colour and the main-colour arrow.
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_no_psw_normal_right_arrow);
            if (isOpen) {
                if (isChecked) {
                    statusContent = "使用中";
                } else {
                    statusContent = "已开通";
                    mTvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.hhny_cm_color_cs_tel));
                    rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_no_psw_main_color_right_arrow);
                }
            } else {
                statusContent = "未开通";
                mTvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_second));
            }
            mTvStatus.setText(statusContent);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
            // first: a 16dp square converted to pixels for the current density.
            rightDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16));
            mTvStatus.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            mTvTip.setVisibility(VISIBLE);
        }

        // The listener is notified only when it is set and ButtonUtils.isFastClick() returns true.
        // The tracking call runs on every click either way. The lambda captures this call's info
        // and position, so calling setData again replaces both click handlers.
        mTvStatus.setOnClickListener(v -> {
            if (mStatusViewClickListener != null && ButtonUtils.isFastClick()) {
                mStatusViewClickListener.onClickStatusView(info);
            }            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        setOnClickListener(v -> {
            if (mStatusViewClickListener != null && ButtonUtils.isFastClick()) {
                mStatusViewClickListener.onClickItemView(position);
            }            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        return this;
    }

    /**
     * A single callback for both targets: the status label reports its item, and the row reports
     * the position passed to setData.
     */
    public interface SettingViewClickListener {
        void onClickStatusView(PlugPaySettingItemInfo info);
        void onClickItemView(int position);
    }

    private SettingViewClickListener mStatusViewClickListener;

    public void setStatusViewClickListener(SettingViewClickListener listener) {
        this.mStatusViewClickListener = listener;
    }
}
