/*
 * Builds a one-row operation bar from an inflated layout: a title, plus an optional right-side
 * text, image and notched button, each set from XML attributes when the view is created and
 * adjustable afterwards through setters. Clicks on the row, the image and the button all go
 * through one onClick, which calls whichever callback is registered for that part. Every click is
 * also reported to the Sensors Data tracker.
 */
package com.evrilin.chargehomeclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 通用操作栏
 */
public class CommonOperateView extends LinearLayout implements View.OnClickListener{


    /**
     * Called when the whole row is clicked; each listener here is optional and is skipped when
     * unset.
     */
    public interface OnLlClickListener {
        void onClick();
    }

    public interface OnRightImageClickListener {
        void onClick();
    }

    public interface OnRightControlClickListener {
        void onClick();
    }

    /**
     * Kept for the PhoneUtils.dp2px conversion in setRightImageSize.
     */
    private Context mContext;
    private LinearLayout mLlCommonOperate;
    private TextView mTvTitleText;
    private TextView mTvRightText;
    private ImageView mIvRight;
    /**
     * The right-side button; it keeps its notched drawing unless XML supplies a different
     * background.
     */
    private CommonNotchedButtonView mTvRightControl;

    /**
     * Fallback resource for both the right image and the right button background; initAttrs
     * compares against it to tell whether a button background was given.
     */
    private int mImageId = R.drawable.home_normal_right;
    /**
     * These initializers run after the LinearLayout constructor, so getResources() is available;
     * they serve as the default colors when the XML leaves those attributes out.
     */
    private int mTitleColor = getResources().getColor(R.color.common_text_color_59);
    private int mRightTextColor = getResources().getColor(R.color.common_text_color_8c);

    private OnLlClickListener mOnLlClickListener;
    private OnRightImageClickListener mOnRightImageClickListener;
    private OnRightControlClickListener mOnRightControlClickListener;
    /**
     * Only the XML-inflation constructor exists, so the view is always built from a layout with
     * attributes, and all child lookup and setup happens in initAttrs.
     */
    public CommonOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
    }


    public void setOnLlClickListener(OnLlClickListener onLlClickListener) {
        this.mOnLlClickListener = onLlClickListener;
    }

    public void setOnRightImageClickListener(OnRightImageClickListener onRightImageClickListener) {
        this.mOnRightImageClickListener = onRightImageClickListener;
    }

    public void setOnRightControlClickListener(OnRightControlClickListener onRightControlClickListener) {
        this.mOnRightControlClickListener = onRightControlClickListener;
    }


    //获取自定义属性并且应用
    private void initAttrs(Context context, AttributeSet attrs){
        // With attachToRoot true the layout is added to this view and the returned view is this
        // view itself, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_common_operate, this, true);
        //加载控件
        mLlCommonOperate = (LinearLayout) view.findViewById(R.id.ll_common_operate);
        mTvTitleText = (TextView) view.findViewById(R.id.tv_title_text);
        mTvRightText = (TextView) view.findViewById(R.id.tv_right_text);
        mIvRight = (ImageView) view.findViewById(R.id.iv_right);
        mTvRightControl = (CommonNotchedButtonView) view.findViewById(R.id.tv_right_control);

        // All three listeners point at this view, so onClick must tell them apart by id.
        mLlCommonOperate.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvRightControl.setOnClickListener(this);

        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.common_operate_view);
        if(typedArray != null){
            // 接收传递过来的参数值 例如：app:title_text="常规项"
            String titleText = typedArray.getString(R.styleable.common_operate_view_title_text);
            String rightText = typedArray.getString(R.styleable.common_operate_view_right_text);
            String rightControlText = typedArray.getString(R.styleable.common_operate_view_right_control_text);
            // Right text, image and button are hidden by default unless the matching show flag is
            // true.
            boolean showRightText = typedArray.getBoolean(R.styleable.common_operate_view_show_right_text, false);
            boolean showRightImage = typedArray.getBoolean(R.styleable.common_operate_view_show_right_image, false);
            boolean showRightControl = typedArray.getBoolean(R.styleable.common_operate_view_show_right_control, false);
            int titleTextColor = typedArray.getColor(R.styleable.common_operate_view_title_text_color, mTitleColor);
            int rightTextColor = typedArray.getColor(R.styleable.common_operate_view_right_text_color, mRightTextColor);
            // The button text falls back to the right-text color, not the title color.
            int rightControlTextColor = typedArray.getColor(R.styleable.common_operate_view_right_control_text_color, mRightTextColor);
            int rightImage = typedArray.getResourceId(R.styleable.common_operate_view_right_image, mImageId);
            int rightControlBg = typedArray.getResourceId(R.styleable.common_operate_view_right_control_bg, mImageId);
            mTvTitleText.setText(titleText);
            mTvRightText.setText(rightText);
            mTvRightControl.setText(rightControlText);
            mTvRightText.setVisibility(showRightText?VISIBLE:GONE);
            mIvRight.setVisibility(showRightImage?VISIBLE:GONE);
            mTvRightControl.setVisibility(showRightControl?VISIBLE:GONE);     
            mTvTitleText.setTextColor(titleTextColor);   
            mTvRightText.setTextColor(rightTextColor);
            mTvRightControl.setTextColor(rightControlTextColor);
            mIvRight.setBackgroundResource(rightImage);
            // An explicit background turns off the notched drawing; a value equal to the fallback
            // image counts the same as no value, so the notched button stays.
            if (rightControlBg!=mImageId){
                mTvRightControl.needDrawNotchButton(false);
                mTvRightControl.setBackgroundResource(rightControlBg);
            }
            // 回收
            typedArray.recycle();
        }
    }

    public void setRightControlButtonColor(int color) {
        mTvRightControl.setButtonColor(color);
    }

    public void setTitleText(String titleText) {
        mTvTitleText.setText(titleText);
    }

    public void setRightText(String rightText){
        mTvRightText.setText(rightText);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels; the same holds for the other
     * text-size setters.
     */
    public void setRightTextSize(int sp){
        mTvRightText.setTextSize(sp);
    }

    public void setRightControlTextSize(int sp){
        mTvRightControl.setTextSize(sp);
    }

    public void setRightTextColor(int color) {
        mTvRightText.setTextColor(color);
    }

    public void setRightControlText(String rightControlText){
        mTvRightControl.setText(rightControlText);
    }

    public void setRightControlTextColor(int color) {
        mTvRightControl.setTextColor(color);
    }

    /**
     * Unlike initAttrs, this leaves needDrawNotchButton untouched.
     */
    public void setRightControlBg(int bg) {
        mTvRightControl.setBackgroundResource(bg);
    }

    public void showRightImage(boolean show){
        mIvRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightControl(boolean show) {
        mTvRightControl.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Width and height go through PhoneUtils.dp2px with the stored context; the image must already
     * have layout params from the inflated layout.
     */
    public void setRightImageSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = mIvRight.getLayoutParams();
        layoutParams.width = PhoneUtils.dp2px(mContext, width);
        layoutParams.height = PhoneUtils.dp2px(mContext, height);
        mIvRight.setLayoutParams(layoutParams);
    }

    public void setTitleTextSize(int sp) {
        mTvTitleText.setTextSize(sp);
    }


    @Override
    public void onClick(View view) {
        // A click on an unmatched id, or with no listener set, does nothing except the tracking
        // call below.
        int id = view.getId();
        if (id == R.id.ll_common_operate) {
            if (mOnLlClickListener != null) {
                mOnLlClickListener.onClick();
            }
        } else if (id == R.id.iv_right) {
            if (mOnRightImageClickListener != null) {
                mOnRightImageClickListener.onClick();
            }
        } else if (id == R.id.tv_right_control) {
            if (mOnRightControlClickListener != null) {
                mOnRightControlClickListener.onClick();
            }
        }
        // Runs after dispatch for every click, whether or not a callback handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
