/*
 * Bottom-anchored tip dialog: its confirm button stores false under the show_history_ble_tip
 * preference, then closes the dialog. Callers can raise the tip box with setMarginBottom.
 */
package com.evrilin.chargehomeclient.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.common.R;
import com.evrilin.common.dialog.BaseDialog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonTipDialog extends BaseDialog implements View.OnClickListener {

  private Context mContext;
  private RelativeLayout rlBleView;


  public CommonTipDialog(Context context) {
    super(context, R.style.common_alert_dialog);
    mContext = context;
    // Gravity and cancel settings are applied before the content is set; initView then removes the
    // dimmed backdrop and applies the bottom_anim_style window animation.
    getWindow().setGravity(Gravity.BOTTOM);
    setCancelable(false);
    setCanceledOnTouchOutside(true);
    setContentView(com.evrilin.chargehomeclient.R.layout.home_dialog_bottom_tip);
    initView();
  }

  private void initView() {
    rlBleView = findViewById(com.evrilin.chargehomeclient.R.id.rl_ble_tip_layout);
    TextView tvEnsure = findViewById(com.evrilin.chargehomeclient.R.id.tv_home_ble_history_warm_hide);
    tvEnsure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The flag is saved before dismiss, so it persists even though the dialog closes right
        // after.
        SharedPreferenceUtils.put("show_history_ble_tip",false);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setWindowAnimations(R.style.bottom_anim_style);
  }

  @Override
  public void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * The tip box's parent must be a FrameLayout or the cast throws; the value goes through
   * PhoneUtils.dp2px before it becomes the bottom margin.
   */
  public void setMarginBottom(int marginBottom) {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlBleView.getLayoutParams();
    layoutParams.bottomMargin = PhoneUtils.dp2px(getContext(),marginBottom);
    rlBleView.setLayoutParams(layoutParams);
  }
}
