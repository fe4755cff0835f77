/*
 * Builds a centered dialog that the user cannot cancel, with a title, up to two text inputs each
 * with an optional image button, a clickable description and confirm/cancel buttons, all found in
 * one layout by initView. After construction, callers shape it with setters: the input rows and
 * the description become visible only through their hint and text setters, and colors from the
 * constructor, the two theme methods and the color setters overwrite one another in call order.
 * Every click goes through one onClick, which dispatches by view id to whichever listener is
 * registered, and confirm hands over the trimmed text of both inputs. Two private helpers use
 * reflection on TextView fields to change the cursor.
 */
package com.evrilin.common.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;

public class CommonInputDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTvTitle;
    /**
     * TextView used as the divider line under the first input: setEtOneHint shows it and
     * setNormelioTheme paints its background color.
     */
    private TextView mTvLineOne;
    private TextView mTvLineTwo;
    /**
     * Row holding the first input and its image button; setEtOneHint makes it visible and
     * setEditTextHeight sizes it.
     */
    private RelativeLayout mRlOneInput;
    private RelativeLayout mRlTwoInput;
    private EditText mEtTextOne;
    private EditText mEtTextTwo;
    private ImageView mIvOneImage;
    private ImageView mIvTwoImage;
    private TextView mTvDes;
    private Button mConfirm;
    private Button mCancel;
    /**
     * Outer container: setDialogSize resizes it and setNormelioTheme swaps its background.
     */
    private RelativeLayout mDialogView;
    private View mLineView;
    private View mBottomLineView;

    /**
     * Every listener may stay null; onClick checks each one before calling it, so a click with no
     * listener does nothing but record the tracking event.
     */
    private OnSureClickListener onSureClickListener;
    private OnCancelClickListener onCancelListener;
    private OnOneImageClickListener mOnOneImageClickListener;
    private OnTwoImageClickListener mOnTwoImageClickListener;
    private OnTvDesClickListener onTvDesClickListener;


    public void setOnOneImageClickListener(OnOneImageClickListener onOneImageClickListener) {
        this.mOnOneImageClickListener = onOneImageClickListener;
    }

    public void setOnTwoImageClickListener(OnTwoImageClickListener onTwoImageClickListener) {
        this.mOnTwoImageClickListener = onTwoImageClickListener;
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

    /**
     * 设置点击描述事件监听
     *
     * @param onTvDesClickListener OnTvDesClickListener
     */
    public void setOnTvDesClickListener(OnTvDesClickListener onTvDesClickListener) {
        this.onTvDesClickListener = onTvDesClickListener;
    }


    public CommonInputDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        getWindow().setGravity(Gravity.CENTER);
        // With cancelable false, the back key and taps outside do not close the dialog; within
        // this class dismiss() is called only from the cancel button branch.
        setCancelable(false);
        setContentView(R.layout.common_dialog_input);
        // initView must run after setContentView, because findViewById resolves against the
        // content layout and would return null before it.
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvLineOne = findViewById(R.id.view_one_line);
        mTvLineTwo = findViewById(R.id.view_two_line);
        mTvDes = findViewById(R.id.tv_des);
        mRlOneInput = findViewById(R.id.rl_one_input);
        mRlTwoInput = findViewById(R.id.rl_two_input);
        mEtTextOne = findViewById(R.id.et_text_one);
        mEtTextTwo = findViewById(R.id.et_text_two);
        mIvOneImage = findViewById(R.id.iv_one_image);
        mIvTwoImage = findViewById(R.id.iv_two_image);
        mConfirm = findViewById(R.id.btn_confirm_sure);
        mCancel = findViewById(R.id.btn_confirm_cancel);
        mDialogView = findViewById(R.id.ll_dialog);
        mLineView = findViewById(R.id.view_line_margin);
        mBottomLineView = findViewById(R.id.tv_bottom_vertical_line);
        // The first button colors depend on the current channel. setNormelioTheme, setRadarTheme and
        // the color setters overwrite them, so call those after construction; the last call wins.
        mConfirm.setTextColor(getContext().getResources().getColor(
                Channel.INSTANCE.current() == Channel.RADAR ? R.color.common_app_color_radar_sure : R.color.common_app_color
        ));
        mCancel.setTextColor(getContext().getResources().getColor(
                Channel.INSTANCE.current() == Channel.RADAR ? R.color.common_app_color_radar_cancel : R.color.common_text_color_bf
        ));
        mIvOneImage.setOnClickListener(this);
        mIvTwoImage.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTvDes.setOnClickListener(this);
    }

    /**
     * 设置布局的大小
     * @param dialogWith
     * @param dialogHigh
     */
    public void setDialogSize(int dialogWith, int dialogHigh) {
        // Both values pass through DensityUtils.dp2px and are written into the container's
        // existing layout params, and setLayoutParams makes the change take effect on the next
        // layout.
        ViewGroup.LayoutParams params = mDialogView.getLayoutParams();
        params.width = DensityUtils.dp2px(getContext(),dialogWith);
        params.height = DensityUtils.dp2px(getContext(),dialogHigh);
        mDialogView.setLayoutParams(params);
    }

    /**
     * 设置编辑框高度
     * @param editHeight
     */
    public void setEditTextHeight(int editHeight) {
        // One value sets the height of both input rows. Nothing here sizes them separately.
        ViewGroup.LayoutParams params = mRlOneInput.getLayoutParams();
        params.height = DensityUtils.dp2px(getContext(),editHeight);
        mRlOneInput.setLayoutParams(params);

        ViewGroup.LayoutParams paramsTwo = mRlTwoInput.getLayoutParams();
        paramsTwo.height = DensityUtils.dp2px(getContext(),editHeight);
        mRlTwoInput.setLayoutParams(paramsTwo);
    }

    /**
     * 设置标题
     *
     * @param titleText title
     */
    public void setTitleText(String titleText) {
        mTvTitle.setText(titleText);
    }

    /**
     * 设置第一个输入框提示文本
     *
     * @param etTextOneHit etTextOneHit
     */
    public void setEtOneHint(String etTextOneHit) {
        // The first input row and its divider are made visible only here, so a caller who uses
        // only setOneText and never sets a hint leaves the row at whatever visibility the layout
        // gives it.
        mRlOneInput.setVisibility(View.VISIBLE);
        mTvLineOne.setVisibility(View.VISIBLE);
        mEtTextOne.setHint(etTextOneHit);
    }


    /**
     * 设置第一个输入框输入类型
     *
     * @param InputType InputType
     */
    public void setEtOneInputType(int InputType) {
        // Same effect as setOneTextType; whichever of the two runs last decides the input type.
        mEtTextOne.setInputType(InputType);
    }

    /**
     * 设置第一个输入框输入限制
     *
     * @param filters filters
     */
    public void setEtOneInputFilters(InputFilter[] filters) {
        // Replaces the whole filter array, so a later setOneTextMaxLength discards these filters,
        // and the reverse also holds.
        mEtTextOne.setFilters(filters);
    }


    /**
     * 设置第一个输入框按钮图片
     */
    public void setOneImageDrawable(int resId) {
        // The picture is set as the background, not the image source, so it fills the view bounds;
        // the image only responds if setOnOneImageClickListener has been called.
        mIvOneImage.setVisibility(View.VISIBLE);
        mIvOneImage.setBackgroundResource(resId);
    }

    /**
     * 设置第二个输入框按钮图片
     */
    public void setTwoImageDrawable(int resId) {
        mIvTwoImage.setVisibility(View.VISIBLE);
        mIvTwoImage.setBackgroundResource(resId);
    }

    /**
     * 设置第二个输入框提示文本
     *
     * @param etTextTwoHit etTextTwoHit
     */
    public void setEtTwoHint(String etTextTwoHit) {
        // The second input row and its divider become visible only here, as with setEtOneHint for
        // the first row.
        mRlTwoInput.setVisibility(View.VISIBLE);
        mTvLineTwo.setVisibility(View.VISIBLE);
        mEtTextTwo.setHint(etTextTwoHit);
    }

    /**
     * 设置第二个输入框输入类型
     *
     * @param InputType InputType
     */
    public void setEtTwoInputType(int InputType) {
        mEtTextTwo.setInputType(InputType);
    }

    /**
     * 设置第二个输入框输入限制
     *
     * @param filters filters
     */
    public void setEtTwoInputFilters(InputFilter[] filters) {
        mEtTextTwo.setFilters(filters);
    }

    /**
     * 设置描述文本
     *
     * @param tvDes tvDes
     */
    public void setTvDes(String tvDes) {
        // The description is shown only after this call; its click listener is attached in
        // initView regardless.
        mTvDes.setVisibility(View.VISIBLE);
        mTvDes.setText(tvDes);
    }

    /**
     * 设置描述文本字体大小
     *
     * @param size
     */
    public void setTVDesSize(int size) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        mTvDes.setTextSize(size);
    }

    /**
     * 设置取消按钮文字
     *
     * @param cancelText 取消
     */
    public void setCancelText(String cancelText) {
        mCancel.setText(cancelText);
    }

    /**
     * 设置确定按钮文字
     *
     * @param sureText 确定
     */
    public void setSureText(String sureText) {
        mConfirm.setText(sureText);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }


    /**
     * 设置第一个输入框字体颜色
     */
    public void setEtOneTextColor(int color) {
        mEtTextOne.setTextColor(color);
    }


    /**
     * 设置第二个输入框字体颜色
     */
    public void setEtTwoTextColor(int color) {
        mEtTextTwo.setTextColor(color);
    }

    /**
     * 设置描述字体颜色
     */
    public void setDesTextColor(int color) {
        mTvDes.setTextColor(color);
    }

    /**
     * 设置取消按钮颜色
     */
    public void setCancelTextColor(int color) {
        mCancel.setTextColor(color);
    }

    /**
     * 设置确定按钮颜色
     */
    public void setSureTextColor(int color) {
        mConfirm.setTextColor(color);
    }

    /**
     * 设置输入框一的初始内容
     * @param content
     */
    public void setOneText(String content) {
        // Replaces any current text; on confirm the value is read back trimmed, so leading or
        // trailing spaces set here are not returned.
        mEtTextOne.setText(content);
    }

    /**
     * 设置输入框二的初始内容
     * @param content
     */
    public void setTwoText(String content) {
        mEtTextTwo.setText(content);
    }

    /**
     * 获取输入框一
     * @return
     */
    public EditText getOneInputView() {
        // Returns the live view, so text, filters or listeners changed through it affect what
        // confirm reads.
        return mEtTextOne;
    }

    /**
     * 获取输入框二
     * @return
     */
    public EditText getTwoInputView() {
        return mEtTextTwo;
    }

    /**
     * 设置输入框一的输入类型
     */
    public void setOneTextType(int inputType) {
        mEtTextOne.setInputType(inputType);
    }

    /**
     * 设置输入框二的输入类型
     */
    public void setTwoTextType(int inputType) {
        mEtTextTwo.setInputType(inputType);
    }

    /**
     * 设置输入框一的位数限制
     */
    public void setOneTextMaxLength(int InputMaxLength) {
        // A single LengthFilter replaces every filter set earlier; for example 11 lets at most 11
        // characters through, whether typed or pasted.
        InputFilter[] filters = { new InputFilter.LengthFilter(InputMaxLength)};
        mEtTextOne.setFilters(filters);
    }

    /**
     * 设置输入框二的位数限制
     */
    public void setTwoTextMaxLength(int InputMaxLength) {
        InputFilter[] filters = { new InputFilter.LengthFilter(InputMaxLength)};
        mEtTextTwo.setFilters(filters);
    }




    /**
     * Overrides the constructor's channel-based button colors and the earlier color setters; any
     * setter called afterwards overrides this theme in turn.
     */
    public void setNormelioTheme() {
        mDialogView.setBackgroundResource(R.drawable.common_shape_dialog_black_bg);
        mTvTitle.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
        mTvLineOne.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
        mTvLineTwo.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
        //更改光标颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mEtTextOne.setTextCursorDrawable(getContext().getResources().getDrawable(R.drawable.common_shape_edittext_color_cursor_normelio));
        }
        mEtTextOne.setBackgroundResource(R.drawable.common_shape_dialog_edittext_bg_normelio);
        // setPadding takes raw pixels, so the left inset of 40 does not scale with screen density.
        mEtTextOne.setPadding(40,0,0,0);
        mEtTextOne.setHintTextColor(getContext().getResources().getColor(R.color.common_text_color_55));
        mEtTextOne.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mEtTextTwo.setTextCursorDrawable(getContext().getResources().getDrawable(R.drawable.common_shape_edittext_color_cursor_normelio));
        }
        mEtTextTwo.setPadding(40,0,0,0);
        mEtTextTwo.setBackgroundResource(R.drawable.common_shape_dialog_edittext_bg_normelio);
        mEtTextTwo.setHintTextColor(getContext().getResources().getColor(R.color.common_text_color_55));
        mEtTextTwo.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
        mConfirm.setTextColor(getContext().getResources().getColor(R.color.common_app_red));
        mCancel.setTextColor(getContext().getResources().getColor(R.color.common_text_color_bf));
        mLineView.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
        mBottomLineView.setBackgroundColor(getContext().getResources().getColor(R.color.common_text_color_33));
        mTvDes.setTextColor(getContext().getResources().getColor(R.color.common_text_color_80));
    }

    /**
     * 设置雷达的UI样式
     */
    public void setRadarTheme() {
      //更改标题颜色
      mTvTitle.setTextColor(getContext().getResources().getColor(R.color.common_text_color_03));
      //更改光标颜色
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // Unlike setNormelioTheme, this changes no backgrounds, padding, divider or input text
          // colors; it only recolors the title, cursors, buttons and description on top of
          // whatever is already set.
          mEtTextOne.setTextCursorDrawable(getContext().getResources().getDrawable(R.drawable.common_shape_edittext_color_cursor_radar));
          mEtTextTwo.setTextCursorDrawable(getContext().getResources().getDrawable(R.drawable.common_shape_edittext_color_cursor_radar));
      }

        //确定、取消按钮颜色
        mConfirm.setTextColor(getContext().getResources().getColor(R.color.common_app_radar));
        mCancel.setTextColor(getContext().getResources().getColor(R.color.common_text_color_99));
        //描述的颜色
        mTvDes.setTextColor(getContext().getResources().getColor(R.color.common_app_radar));
    }

    /*
     * 设置光标颜色
     * */
    private void setCursor(EditText editText) {
        // Writes a drawable resource id into TextView's private mCursorDrawableRes by reflection;
        // if the field is missing or cannot be set, the exception is caught and the cursor stays
        // as it was.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.common_shape_edittext_color_cursor_normelio);
        } catch (Exception ex) {
        }
    }

    /*
     * 设置光标颜色
     * */
    private void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reads the current cursor resource id, loads it twice, tints both copies with SRC_IN
            // and stores them in the editor's mCursorDrawable array. SRC_IN keeps the drawable's
            // shape and replaces its color with the given one. Any Throwable, including a null
            // editor, is caught, so failure leaves the cursor unchanged.
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Listeners run only when ButtonUtils.isFastClick() returns true; when it is false, the
        // click still reaches the tracking call below.
        if (ButtonUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.btn_confirm_cancel) {
                // The dialog closes before onCancel runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            } else if (id == R.id.btn_confirm_sure) {
                //获取输入的内容
                String valueOne = mEtTextOne.getText().toString().trim();
                String valueTwo = mEtTextTwo.getText().toString().trim();
                // Confirm does not dismiss the dialog; the listener must call dismiss() itself,
                // for example after validating the two values.
                if (onSureClickListener != null) {
                    onSureClickListener.onClick(v, valueOne, valueTwo);
                }
            } else if (id == R.id.iv_one_image) {
                if (mOnOneImageClickListener != null) {
                    mOnOneImageClickListener.onClick();
                }
            } else if (id == R.id.iv_two_image) {
                if (mOnTwoImageClickListener != null) {
                    mOnTwoImageClickListener.onClick();
                }
            } else if (id == R.id.tv_des) {
                if (onTvDesClickListener != null) {
                    onTvDesClickListener.onDesClick();
                }
            }
        }
        // Runs for every click, including clicks the isFastClick check filtered out.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 点击确定按钮事件监听
     */
    public interface OnSureClickListener {
        /**
         * 点击确定按钮事件
         *
         * @param v
         */
        void onClick(View v, String textOne, String textTwo);
    }

    /**
     * 点击取消按钮事件监听
     */
    public interface OnCancelClickListener {
        /**
         * 点击取消按钮事件
         *
         */
        void onCancel();
    }

    /**
     * 点击第一个输入框的图片按钮事件监听
     */
    public interface OnOneImageClickListener {
        /**
         * 点击图片按钮事件
         *
         */
        void onClick();
    }

    /**
     * 点击第二个输入框的图片按钮事件监听
     */
    public interface OnTwoImageClickListener {
        /**
         * 点击图片按钮事件
         *
         */
        void onClick();
    }

    /**
     * 点击描述按钮事件监听
     */
    public interface OnTvDesClickListener {
        /**
         * 点击描述事件
         *
         */
        void onDesClick();
    }
}
