/*
 * A composite row that inflates a fixed layout of title, content text, right-hand text, right
 * image and right button into itself. It styles those views once from XML attributes, and callers
 * then change text, colours, backgrounds and visibility through setters. Clicks on the row
 * container, the image and the button all come to one onClick, which routes by view id to
 * whichever of three optional callbacks has been set. Callbacks may be set at any time after
 * construction, since onClick reads the fields only when a click happens.
 */
package com.evrilin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonCombinationView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * initAttrs uses these defaults when an attribute is absent. Java runs these initializers
     * after super(context, attrs) returns and before the constructor body, so getResources()
     * already works and the values are ready when initAttrs is called.
     */
    private int mImageId = R.drawable.common_normal_right;
    private int mTitleColor = getResources().getColor(R.color.common_text_color_8c);
    private int mRightTextColor = getResources().getColor(R.color.common_text_color_26);
    /**
     * getDimension returns pixels as a float and the cast truncates, so a resolved 42.6px becomes
     * 42.
     */
    private int mTitleTextSize = (int) getResources().getDimension(R.dimen.common_text_size_normal_14sp);
    private int mRightTextSize = (int) getResources().getDimension(R.dimen.common_text_size_normal_14sp);

    private LinearLayout mLlCommonOperate;
    private TextView mTvTitleText;
    private TextView mTvRightText;
    private ImageView mIvRight;
    private Button mBtnRightControl;
    private TextView mContentTv;

    /**
     * Inflation and wiring in initAttrs must finish here before any setter is called, because the
     * setters use the child views without null checks.
     */
    public CommonCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttrs(mContext, attrs);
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

    /**
     * Each callback stays null until its setter is called; onClick skips a null one, so a click on
     * an unwired part only reaches the tracking call.
     */
    private OnLlClickListener mOnLlClickListener;
    private OnRightImageClickListener mOnRightImageClickListener;
    private OnRightControlClickListener mOnRightControlClickListener;

    private void initAttrs(Context context, AttributeSet attrs) {
        // Passing this with attachToRoot true puts the layout's views under this view and returns
        // this, so the findViewById calls below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_view_combination, this, true);

        mLlCommonOperate = view.findViewById(R.id.ll_common_operate);
        mTvTitleText = view.findViewById(R.id.tv_title_text);
        mTvRightText = view.findViewById(R.id.tv_right_text);
        mIvRight = view.findViewById(R.id.iv_right);
        mBtnRightControl = view.findViewById(R.id.btn_right_control);
        mContentTv = view.findViewById(R.id.tv_content);
        mLlCommonOperate.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mBtnRightControl.setOnClickListener(this);
        TypedArray index = context.obtainStyledAttributes(attrs, R.styleable.common_combination_view);
        if (index != null) {
            String titleText = index.getString(R.styleable.common_combination_view_title_text);
            String rightText = index.getString(R.styleable.common_combination_view_right_text);
            String rightControlText = index.getString(R.styleable.common_combination_view_right_control_text);
            // Each of the three optional parts starts hidden (GONE) unless its show flag is set
            // true in XML.
            boolean showRightText = index.getBoolean(R.styleable.common_combination_view_show_right_text, false);
            boolean showRightImage = index.getBoolean(R.styleable.common_combination_view_show_right_image, false);
            boolean showRightControl = index.getBoolean(R.styleable.common_combination_view_show_right_control, false);
            int titleTextColor = index.getColor(R.styleable.common_combination_view_title_text_color, mTitleColor);
            int rightTextColor = index.getColor(R.styleable.common_combination_view_right_text_color, mRightTextColor);
            int rightControlTextColor = index.getColor(R.styleable.common_combination_view_right_control_text_color, mRightTextColor);
            int rightImageId = index.getResourceId(R.styleable.common_combination_view_right_image, mImageId);
            int rightControlBgId = index.getResourceId(R.styleable.common_combination_view_right_control_bg, mImageId);
            // getDimensionPixelSize already yields pixels, which is why the sizes are applied with
            // COMPLEX_UNIT_PX below; applying them as sp would scale them a second time.
            int titleTextSize = index.getDimensionPixelSize(R.styleable.common_combination_view_show_title_text_size, mTitleTextSize);
            int rightTextSize = index.getDimensionPixelSize(R.styleable.common_combination_view_show_title_text_size, mRightTextSize);
            mTvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            mTvRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            mTvTitleText.setText(titleText);
            mTvRightText.setText(rightText);
            mBtnRightControl.setText(rightControlText);
            mTvRightText.setVisibility(showRightText ? VISIBLE : GONE);
            mIvRight.setVisibility(showRightImage ? VISIBLE : GONE);
            mBtnRightControl.setVisibility(showRightControl ? VISIBLE : GONE);
            mTvTitleText.setTextColor(titleTextColor);
            mTvRightText.setTextColor(rightTextColor);
            mBtnRightControl.setTextColor(rightControlTextColor);
            mIvRight.setBackgroundResource(rightImageId);
            mBtnRightControl.setBackgroundResource(rightControlBgId);
            // recycle hands the TypedArray back, so it must come after the last read from index.
            index.recycle();
        }
    }

    /**
     * The content text view has no XML attribute and is set only through these setters.
     */
    public void setContentText(String content) {
        mContentTv.setText(content);
    }

    public void setTitleText(String titleText) {
        mTvTitleText.setText(titleText);
    }

    public void setContentTextColor(int color) {
        mContentTv.setTextColor(color);
    }

    public void setRightText(String rightText) {
        mTvRightText.setText(rightText);
    }

    public void setRightControlText(String rightControlText) {
        mBtnRightControl.setText(rightControlText);
    }

    public void setRightControlTextColor(int color) {
        mBtnRightControl.setTextColor(color);
    }

    public void setRightControlBg(int bgId) {
        mBtnRightControl.setBackgroundResource(bgId);
    }

    public void showRightImage(boolean isShow) {
        mIvRight.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showRightControl(boolean isShow) {
        mBtnRightControl.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastClick() returns false, the click is tracked and dropped without
        // reaching any callback; only a true result lets the dispatch below run.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Routing is by id, so these ids must match the ones looked up in initAttrs; a click from
        // a view with any other id reaches no callback.
        int id = v.getId();
        if (id == R.id.ll_common_operate) {
            if (mOnLlClickListener != null) {
                mOnLlClickListener.onClick();
            }
        } else if (id == R.id.iv_right) {
            if (mOnRightImageClickListener != null) {
                mOnRightImageClickListener.onClick();
            }
        } else if (id == R.id.btn_right_control) {
            if (mOnRightControlClickListener != null) {
                mOnRightControlClickListener.onClick();
            }
        }
        // Tracking runs on both the dispatch path and the early-return path, once per click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Callbacks get no View argument; which interface was registered is what identifies the
     * clicked part.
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
}
