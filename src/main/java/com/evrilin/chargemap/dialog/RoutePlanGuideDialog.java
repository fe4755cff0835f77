/*
 * Shows a full-window, non-cancelable guide dialog that points the user toward a settings screen.
 * The constructor inflates the layout and stretches the window to match the parent, and initView
 * then positions the guide views. The skip text, the setting text and the setting row all share
 * one click handler. Skip only dismisses. Either setting target opens PreferenceSetActivity,
 * dismisses the dialog and posts an event of type 30 on the default EventBus. Every dismissal,
 * whatever its path, stores key_route_plan_guide as 1 in shared preferences.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.PreferenceSetActivity;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.normelio.basework.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class RoutePlanGuideDialog extends BaseDialog implements View.OnClickListener {


    private Context mContext;
    private ImageView mIvRouteGuide;
    private TextView mSkipTv, mSettingTv;

    public RoutePlanGuideDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hhny_cm_dialog_route_plan_guide, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Back presses and outside touches cannot close the dialog, so the buttons below are the
        // way out, and each of them ends in the overridden dismiss().
        setCancelable(false);
        initView(contentView);
    }

    private void initView(View contentView) {
        View settingElectricQuantityRl = findViewById(R.id.rl_setting_electric_quantity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingElectricQuantityRl.getLayoutParams();
        // The margin is a fixed dp offset minus the status bar height in pixels; at density 3 with
        // a 72 px status bar, 155 dp gives 465 - 72 = 393 px.
        layoutParams.topMargin = DensityUtils.dp2px(mContext, 155) - DensityUtils.getStatusBarHeight(mContext);
        settingElectricQuantityRl.setLayoutParams(layoutParams);
        ImageView clickSettingImg = (ImageView) findViewById(R.id.iv_click_setting);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) clickSettingImg.getLayoutParams();
        // The hint image gets the same status bar correction from a point 25 dp lower, giving 540
        // - 72 = 468 px at that density.
        layoutParams1.topMargin = DensityUtils.dp2px(mContext, 180) - DensityUtils.getStatusBarHeight(mContext);
        clickSettingImg.setLayoutParams(layoutParams1);
        mIvRouteGuide = contentView.findViewById(R.id.iv_route_guide);
        mSkipTv = contentView.findViewById(R.id.tv_skip);
        mSettingTv = contentView.findViewById(R.id.tv_setting);
        // This looks up the same row as settingElectricQuantityRl above, so that row is the one
        // that receives the click listener.
        RelativeLayout settingRl = (RelativeLayout) contentView.findViewById(R.id.rl_setting_electric_quantity);
        mSettingTv.setBackgroundResource(R.drawable.hhny_cm_ic_main_btn);
        mSkipTv.setOnClickListener(this);
        mSettingTv.setOnClickListener(this);
        settingRl.setOnClickListener(this);

        // The image takes the screen width less 40 dp and keeps a 336:61 aspect ratio; for a 1080
        // px screen at density 3 the width is 960 and the height is (int)(960 * 61 / 336f) = 174.
        int imgWidth = DensityUtils.getScreenWH(mContext)[0] - DensityUtils.dp2px(mContext, 40);
        int imgHeight = (int) (imgWidth * 61 / 336f);
        ViewGroup.LayoutParams layoutParams2 = mIvRouteGuide.getLayoutParams();
        layoutParams2.height = imgHeight;
    }

    @Override
    public void onClick(View view) {
        // When isFastClick returns false the click is only tracked; tracking is called here too
        // because the early return skips the call at the end.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_skip) {
            dismiss();
        } else if (id == R.id.tv_setting || id == R.id.rl_setting_electric_quantity) {
            // The setting text and the setting row both arrive here, and the steps run in order:
            // start the activity, dismiss, then post type 30.
            Intent intent = new Intent(mContext, PreferenceSetActivity.class);
            mContext.startActivity(intent);
            dismiss();
            PostTypeEvent<Integer> postTypeEvent = new PostTypeEvent<>();
            postTypeEvent.type = 30;
            EventBus.getDefault().post(postTypeEvent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        // Putting the flag inside dismiss covers the skip branch, the setting branch and any
        // outside call to dismiss.
        SharedPreferenceUtils.put("key_route_plan_guide", 1);
        super.dismiss();
    }
}
