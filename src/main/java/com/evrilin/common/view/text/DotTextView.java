/*
 * TextView that shows a filled rounded rectangle as its left compound drawable, for example as a
 * dot marker. Its size, corner radius and color come from DrawableTextView attributes, and
 * setStrokeColor can change the color later.
 */
package com.evrilin.common.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.evrilin.common.R;

/**
 * 类说明: 可定制’*‘的TextView
 */

public class DotTextView extends AppCompatTextView {
    int mRoundWidth = 0;
    int mRoundHeight = 0;
    //圆角大小
    float mRoundRadius;
    //边框宽度
    int mStrokeWidth = 0;
    //边框颜色
    int mStrokeColor = 0;

    GradientDrawable mDrawable = new GradientDrawable();

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute set used here is the DrawableTextView styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mRoundRadius = a.getDimension(R.styleable.DrawableTextView_dtv_roundRadius, 0);

        mRoundWidth = a.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_roundWidth, 0);
        mRoundHeight = a.getDimensionPixelOffset(R.styleable.DrawableTextView_dtv_roundHeight, 0);

        mStrokeWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_strokeWidth, 0);
        // The color defaults to white when the attribute is absent.
        mStrokeColor = a.getColor(R.styleable.DrawableTextView_dtv_strokeColor, Color.parseColor("#FFFFFF"));
        a.recycle();

        // setCompoundDrawables draws the drawable at its own bounds, so these must be set. With
        // the default width and height of 0 the rectangle has no size.
        mDrawable.setBounds(0, 0, mRoundWidth, mRoundHeight);
        mDrawable.setCornerRadius(mRoundRadius);
        // The stroke color is used as the fill color of the rectangle.
        mDrawable.setColor(mStrokeColor);
        setCompoundDrawables(mDrawable, null, null, null);
    }

    /**
     * 设置边框颜色
     *
     * @param color {@link Color}
     */
    public void setStrokeColor(@ColorInt int color) {
        mStrokeColor = color;
        mDrawable.setColor(mStrokeColor);
        setCompoundDrawables(mDrawable, null, null, null);
    }

}
