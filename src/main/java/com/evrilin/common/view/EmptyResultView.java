/*
 * A placeholder panel made of an image, a message and an optional button, inflated into this
 * LinearLayout and styled once from XML attributes. Its pixel defaults are computed from dp values
 * in the field initializers. After construction, the setters adjust the same three child views;
 * several take dp values and convert them with DensityUtils.dp2px before applying them. The
 * button's click goes through setOnSureClickListener, which wraps the caller's listener behind
 * ButtonUtils.isFastClick().
 */
package com.evrilin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;

public class EmptyResultView extends LinearLayout {
    private Context mContext;
    private int mImageId = R.drawable.common_empty;
    /**
     * These dp-based defaults are converted at construction, after super(context, attrs) has set
     * the context that getContext() returns. They are held as pixels and used only when the
     * matching attribute is missing.
     */
    private float mImageHeight = DensityUtils.dp2px(getContext(), 160.0F);
    private float mImageWidth = DensityUtils.dp2px(getContext(), 160.0F);
    private float mButtonHeight = DensityUtils.dp2px(getContext(), 40.0F);
    private float mButtonWidth = DensityUtils.dp2px(getContext(), 165.0F);
    private int mContentColor = getResources().getColor(R.color.common_text_color_bf);
    private int mBtnColor = getResources().getColor(R.color.common_bg_color_f9);
    private int mBtnBackgroundId = R.drawable.common_shape_solid_corner_border_white_bg;


    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private TextView mBtnEmpty;

    /**
     * This is the only constructor, so initAttrs always runs and the child view fields are set
     * before any public setter can be called.
     */
    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // 初始化信息
        initAttrs(mContext, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to this
        // view and returns this, so the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_view_empty_result, this);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mBtnEmpty = view.findViewById(R.id.btn_empty);
        TypedArray index = context.obtainStyledAttributes(attrs, R.styleable.common_empty_result_view);
        if (index != null) {
            int emptyImage = index.getResourceId(R.styleable.common_empty_result_view_empty_image, mImageId);
            float emptyImageHeight = index.getDimension(R.styleable.common_empty_result_view_empty_image_height, mImageHeight);
            float emptyImageWidth = index.getDimension(R.styleable.common_empty_result_view_empty_image_width, mImageWidth);
            String contentText = index.getString(R.styleable.common_empty_result_view_empty_content);
            int contentColor = index.getColor(R.styleable.common_empty_result_view_empty_content_text_color, mContentColor);
            float buttonHeight = index.getDimension(R.styleable.common_empty_result_view_empty_button_height, mButtonHeight);
            float buttonWidth = index.getDimension(R.styleable.common_empty_result_view_empty_button_width, mButtonWidth);
            String buttonText = index.getString(R.styleable.common_empty_result_view_empty_button_text);
            int buttonTextColor = index.getColor(R.styleable.common_empty_result_view_empty_button_text_color, mBtnColor);
            // The integer goes straight to setVisibility, so the attribute must hold View.VISIBLE
            // (0), View.INVISIBLE (4) or View.GONE (8); when it is absent, the button is hidden.
            int buttonVisible = index.getInt(R.styleable.common_empty_result_view_empty_button_visible, View.GONE);
            int buttonBackgroundId = index.getResourceId(R.styleable.common_empty_result_view_empty_button_background, mBtnBackgroundId);
            mIvEmpty.setBackgroundResource(emptyImage);
            mBtnEmpty.setBackgroundResource(buttonBackgroundId);
            // The cast throws ClassCastException unless the image's parent is a LinearLayout; the
            // same holds for the button below and for the later size and margin setters.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvEmpty.getLayoutParams();
            // Float pixels are truncated to int, so for example 320.75 becomes 320.
            layoutParams.height = (int) emptyImageHeight;
            layoutParams.width = (int) emptyImageWidth;
            mIvEmpty.setLayoutParams(layoutParams);
            mTvEmpty.setText(contentText);
            mTvEmpty.setTextColor(contentColor);

            LinearLayout.LayoutParams emptyButtonLayoutParams = (LinearLayout.LayoutParams) mBtnEmpty.getLayoutParams();
            emptyButtonLayoutParams.height = (int) buttonHeight;
            emptyButtonLayoutParams.width = (int) buttonWidth;
            mBtnEmpty.setLayoutParams(emptyButtonLayoutParams);
            mBtnEmpty.setText(buttonText);
            mBtnEmpty.setTextColor(buttonTextColor);
            mBtnEmpty.setVisibility(buttonVisible);
            index.recycle();
        }
    }

    /**
     * 初始化数据
     *
     * @param drawable     图片的id
     * @param emptyContent 提示的内容
     */
    public void initData(int drawable, String emptyContent) {
        // getDrawable throws Resources.NotFoundException for an id that is not a drawable. Because
        // the drawable is set as the background, it stretches to the view's bounds instead of
        // using ImageView scaling.
        mIvEmpty.setBackground(mContext.getResources().getDrawable(drawable));
        mTvEmpty.setText(emptyContent);
    }


    /**
     * 设置图片的宽高
     *
     * @param width  图片的宽度dp
     * @param height 图片的高度dp
     */
    public void setDrawableSize(int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvEmpty.getLayoutParams();
        // Arguments here are in dp and converted to pixels, unlike initAttrs, which receives
        // dimensions XML has already resolved to pixels.
        layoutParams.height = DensityUtils.dp2px(getContext(), height);
        layoutParams.width = DensityUtils.dp2px(getContext(), width);
        mIvEmpty.setLayoutParams(layoutParams);
    }

    /**
     * 设置按钮的背景图片
     *
     * @param drawable 设置按钮的背景图片
     */
    public void setButtonBackground(int drawable) {
        mBtnEmpty.setBackgroundResource(drawable);
    }

    /**
     * 设置文字的颜色
     *
     * @param color 文字的颜色
     */
    public void setTextColor(int color) {
        mTvEmpty.setTextColor(color);
    }

    /**
     * 设置提示文字
     *
     * @param textContent 设置提示文字
     */
    public void setText(String textContent) {
        mTvEmpty.setText(textContent);
    }

    /**
     * 设置提示文字大小
     *
     * @param size 设置提示文字大小
     */
    public void setTextSize(int size) {
        // The size is treated as dp, converted to pixels and applied in pixels, so the user's font
        // scale does not change it as it would for sp.
        mTvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), size));
    }

    /**
     * 设置按钮的文字内容
     *
     * @param content 按钮的文字内容
     */
    public void setButtonText(String content) {
        mBtnEmpty.setText(content);
    }

    /**
     * 设置按钮文字的大小
     *
     * @param size 按钮文字的大小
     */
    public void setButtonSized(int size) {
        // TextView.setTextSize(float) uses sp, so this size is in sp, while setTextSize above
        // takes dp.
        mBtnEmpty.setTextSize(size);
    }

    /**
     * 设置按钮的文字字体的颜色
     *
     * @param color 文字的颜色
     */
    public void setButtonTextColor(int color) {
        mBtnEmpty.setTextColor(color);
    }

    /**
     * 点击的时候处理
     */
    public void setOnSureClickListener(OnClickListener onSureClickListener) {
        // The listener is always installed; each click reaches it only when isFastClick() returns true.
        if (onSureClickListener == null) {
            // A null argument removes any listener previously wrapped onto the button.
            mBtnEmpty.setOnClickListener(null);
            return;
        }
        final OnClickListener listener = onSureClickListener;
        mBtnEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastClick()) return;
                // The wrapper forwards the button itself as v, so the caller sees mBtnEmpty as the
                // clicked view.
                listener.onClick(v);
            }
        });
    }

    /**
     * 设置图片的顶部margin
     *
     * @param marginTop margin值
     */
    public void setMarginTop(int marginTop) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvEmpty.getLayoutParams();
        // The value is in dp; for example, 24 passes through dp2px before becoming the image's top
        // margin in pixels.
        params.topMargin = DensityUtils.dp2px(getContext(), marginTop);
        mIvEmpty.setLayoutParams(params);
    }
}
