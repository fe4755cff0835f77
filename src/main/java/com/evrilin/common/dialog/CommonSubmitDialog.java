/*
 * Shows a centered confirm dialog that the user cannot cancel, with an optional title and message,
 * confirm and cancel buttons and divider lines, all looked up once by initView. Setters change
 * text, colors, backgrounds and visibility after construction, and the title and message become
 * visible only through their setters. Colors chosen by channel in initView are overwritten by the
 * theme methods and color setters, so the last call wins. Clicks on the title, message or either
 * button go through onClick, which, once ButtonUtils.isFastClick() allows it, calls the matching
 * listener and never dismisses the dialog itself.
 */
package com.evrilin.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonSubmitDialog extends BaseDialog implements View.OnClickListener {
  private TextView mTitle;
  private TextView mContent;
  /**
   * mHorizontalLine and mTvLine are TextViews used as divider lines: both themes recolor them, and
   * showLineView toggles mTvLine.
   */
  private TextView mHorizontalLine;
  private Button mConfirm;
  private Button mCancel;
  private LinearLayout mLlDialog;
  /**
   * Holds the buttons; showLlBtn hides or shows it as a whole.
   */
  private LinearLayout mLlBtn;
  private TextView mTvLine;


  private OnSureClickListener onSureClickListener;
  private OnCancelClickListener onCancelListener;
  private OnTitleClickListener onTitleClickListener;
  private OnContentClickListener onContentClickListener;


  /**
   * 设置标题点击监听
   *
   * @param onTitleClickListener OnTitleClickListener
   */
  public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
    this.onTitleClickListener = onTitleClickListener;
  }

  /**
   * 设置描述点击监听
   *
   * @param onContentClickListener OnContentClickListener
   */
  public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
    this.onContentClickListener = onContentClickListener;
  }

  /**
   * 设置点击确定按钮事件监听
   *
   * @param onSureClickListener OnSureClickListener
   */
  public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
    this.onSureClickListener = onSureClickListener;
  }

  /**
   * 设置点击取消按钮事件监听
   *
   * @param onCancelListener OnCancelClickListener
   */
  public void setOnCancelClickListener(OnCancelClickListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public CommonSubmitDialog(Context context) {
    super(context, R.style.common_alert_dialog);
    getWindow().setGravity(Gravity.CENTER);
    // The back key and taps outside cannot close the dialog, and no click path here dismisses it,
    // so a listener or the caller must call dismiss().
    setCancelable(false);
    setContentView(R.layout.common_dialog_submit);
    // initView must follow setContentView so that findViewById finds the layout's views.
    initView();
  }

  private void initView() {
    mLlDialog = findViewById(R.id.ll_dialog);
    mLlBtn = findViewById(R.id.ll_btn);
    mTitle = findViewById(R.id.confirm_title);
    mContent = findViewById(R.id.confirm_content);
    mConfirm = findViewById(R.id.btn_confirm_sure);
    mCancel = findViewById(R.id.btn_confirm_cancel);
    mTvLine = findViewById(R.id.tv_line);
    mHorizontalLine = findViewById(R.id.view_horizontal_line);
    // The title and message get click handling even without listeners; onClick then does nothing
    // except record the tracking event.
    mTitle.setOnClickListener(this);
    mContent.setOnClickListener(this);
    mConfirm.setOnClickListener(this);
    mCancel.setOnClickListener(this);

    // Channel-based starting colors; setNormelioTheme, setRadarTheme and the button color setters
    // overwrite them if called afterwards.
    mConfirm.setTextColor(getContext().getResources().getColor(
      Channel.INSTANCE.current() == Channel.RADAR ? R.color.common_app_color_radar_sure : R.color.common_app_color
    ));
    mCancel.setTextColor(getContext().getResources().getColor(
      Channel.INSTANCE.current() == Channel.RADAR ? R.color.common_app_color_radar_cancel : R.color.common_text_color_bf
    ));
  }

  /**
   * 设置对话框背景
   *
   */
  public void  setDialogBg(int res) {
    mLlDialog.setBackgroundResource(res);
  }

  /**
   * 设置标题
   *
   * @param title title
   */
  public void setDialogTitle(String title) {
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(title);
  }

  /**
   * 设置标题
   * @param title 标题id
   */
  public void setDialogTitleId(int title) {
    // Uses TextView.setText(int), so the argument must be a string resource id, not literal text.
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(title);
  }

  /**
   * 设置标题颜色
   *
   * @param color color
   */
  public void setDialogTitleColor(int color) {
    mTitle.setTextColor(color);
  }

  /**
   * 设置描述文本
   *
   * @param des message
   */
  public void setDialogMessage(String des) {
    mContent.setVisibility(View.VISIBLE);
    mContent.setText(des);
  }

    /**
     * 设置描述
     * @param des 描述id
     */
  public void setDialogMessageId(int des) {
    mContent.setVisibility(View.VISIBLE);
    mContent.setText(des);
  }

  /**
   * 设置描述颜色
   *
   * @param color color
   */
  public void setDialogMessageColor(int color) {
    mContent.setTextColor(color);
  }

  /**
   * 设置确定按钮text
   *
   * @param sureText
   */
  public void setSureButtonText(String sureText) {
    mConfirm.setText(sureText);
  }

  /**
   * 设置确定按钮颜色
   *
   * @param color color
   */
  public void setSureButtonTextColor(int color) {
    mConfirm.setTextColor(color);
  }

  /**
   * 设置确定按钮背景
   * @param res resource
   */
  public void  setSureButtonBg(int res) {
    mConfirm.setBackgroundResource(res);
  }

  /**
   * 设置取消按钮text
   * @param cancelText
   */
  public void setCancelButtonText(String cancelText) {
    mCancel.setText(cancelText);
  }

  /**
   * 设置取消按钮颜色
   * @param color
   */
  public void setCancelButtonTextColor(int color) {
    mCancel.setTextColor(color);
  }

  /**
   * 设置取消按钮背景
   * @param res
   */
  public void  setCancelButtonBg(int res) {
    mCancel.setBackgroundResource(res);
  }



  /**
   * The only method here that replaces the dialog background with a theme drawable; setRadarTheme
   * leaves the background as it is.
   */
  public void setNormelioTheme() {
    mLlDialog.setBackgroundResource(R.drawable.common_shape_dialog_black_bg);
    mTitle.setTextColor(getContext().getResources().getColor(R.color.common_white));
    mContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
    mConfirm.setTextColor(getContext().getResources().getColor(R.color.common_app_red));
    mCancel.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
    mHorizontalLine.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
    mTvLine.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
  }

    /**
     * 设置雷达的UI样式
     */
    public void setRadarTheme() {
      //更改标题颜色
      mTitle.setTextColor(getContext().getResources().getColor(R.color.common_text_color_03));
      //更改文字颜色
      mContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_99));
      //确定按钮颜色
      mConfirm.setTextColor(getContext().getResources().getColor(R.color.common_app_radar));
      //取消按钮颜色
      mCancel.setTextColor(getContext().getResources().getColor(R.color.common_text_color_a5a7aa));
      // Both dividers take the same color so the horizontal and vertical lines match.
      mHorizontalLine.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_e7));
      mTvLine.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_e7));
    }

  /**
   * 设置按钮布局是否显示
   * @param isShow
   */
  public void showLlBtn(boolean isShow) {
    // GONE removes the row from layout so it takes no space, unlike INVISIBLE.
    if (isShow) {
      mLlBtn.setVisibility(View.VISIBLE);
    } else {
      mLlBtn.setVisibility(View.GONE);
    }
  }

  /**
   * 设置确定按钮是否显示
   * @param isShow
   */
  public void showConfirmBtn(boolean isShow) {
    if (isShow) {
      mConfirm.setVisibility(View.VISIBLE);
    } else {
      mConfirm.setVisibility(View.GONE);
    }
  }

  /**
   * 设置取消按钮是否显示
   */
  public void showCancelBtn(boolean isShow) {
    if (isShow) {
      mCancel.setVisibility(View.VISIBLE);
    } else {
      mCancel.setVisibility(View.GONE);
    }
  }

  /**
   * 设置中间垂直线是否显示
   */
  public void showLineView(boolean isShow) {
    if (isShow) {
      mTvLine.setVisibility(View.VISIBLE);
    } else {
      mTvLine.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // Listeners run only when isFastClick() returns true; the tracking call below runs either way.
    if (ButtonUtils.isFastClick()) {
      int id = v.getId();
      if (id == R.id.confirm_title) {
        if (onTitleClickListener != null) {
          onTitleClickListener.onClick(v);
        }
      } else if (id == R.id.confirm_content) {
        if (onContentClickListener != null) {
          onContentClickListener.onClick(v);
        }
      } else if (id == R.id.btn_confirm_cancel) {
        // Unlike the input dialog, the cancel branch here does not dismiss; onCancel must close
        // the dialog itself if that is wanted.
        if (onCancelListener != null) {
          onCancelListener.onCancel();
        }
      } else if (id == R.id.btn_confirm_sure) {
        if (onSureClickListener != null) {
          onSureClickListener.onClick(v);
        }
      }
    }
    // Records every click on the four clickable views, including ones filtered out by isFastClick.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

  }

  /**
   * 点击标题事件监听
   */
  public interface OnTitleClickListener {
    /**
     * 点击标题事件
     *
     * @param v View
     */
    void onClick(View v);
  }

  /**
   * 点击描述事件监听
   */
  public interface OnContentClickListener {
    /**
     * 点击描述事件
     *
     * @param v View
     */
    void onClick(View v);
  }

  /**
   * 点击确定按钮事件监听
   */
  public interface OnSureClickListener {
    /**
     * 点击确定按钮事件
     *
     * @param v View
     */
    void onClick(View v);
  }

  /**
   * 点击取消按钮事件监听
   */
  public interface OnCancelClickListener {
    /**
     * 点击取消按钮事件
     */
    void onCancel();
  }

}
