package com.evrilin.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds a rectangle background: fill colour and stroke colour are colour resources, corner radii
 * and stroke width are in dp.
 */
public class DrawableUtils {

    private final Context mContext;
    private final GradientDrawable mDrawable = new GradientDrawable();

    public DrawableUtils(Context context) {
        mContext = context;
        mDrawable.setShape(GradientDrawable.RECTANGLE);
    }

    /**
     * One radius for all four corners, in dp.
     */
    public DrawableUtils setCornerRadii(float radiusDp) {
        mDrawable.setCornerRadius(DensityUtils.dp2px(mContext, radiusDp));
        return this;
    }

    /**
     * Eight radii in dp, two (x, y) per corner: top-left, top-right, bottom-right, bottom-left.
     */
    public DrawableUtils setCornerRadii(float[] radiiDp) {
        float[] radii = new float[radiiDp.length];
        for (int i = 0; i < radiiDp.length; i++) {
            radii[i] = DensityUtils.dp2px(mContext, radiiDp[i]);
        }
        mDrawable.setCornerRadii(radii);
        return this;
    }

    public DrawableUtils setBackgroundColor(int colorRes) {
        mDrawable.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public DrawableUtils setStroke(int widthDp, int colorRes) {
        mDrawable.setStroke(DensityUtils.dp2px(mContext, widthDp), ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public GradientDrawable build() {
        return mDrawable;
    }
}
