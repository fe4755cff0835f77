/*
 * A RecyclerView that caps its measured height at a pixel value read from the hhny_cm_maxHeight
 * attribute. A positive cap replaces the parent's height constraint with an AT_MOST bound, so the
 * list wraps its content up to the cap and then scrolls. Without the attribute it measures as a
 * plain RecyclerView.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    /**
     * This code-only constructor reads no attributes, so mMaxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    //初始化，获取指定的自定义属性值
    private void initialize(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hhny_cm_MaxHeightRecyclerView);
        // Falls back to the current value, 0, when the attribute is absent; match_parent and
        // wrap_content give negative values, which onMeasure also treats as no cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.hhny_cm_MaxHeightRecyclerView_hhny_cm_maxHeight, mMaxHeight);
        a.recycle();
    }

    /**
     * Example: with a 300px cap, a parent spec of EXACTLY 800px becomes AT_MOST 300px, so ten 50px
     * rows measure 300px and scroll; the parent's own limit is not consulted.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让RecyclerView根据最大的高度来wrap_content
        heightMeasureSpec = mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
