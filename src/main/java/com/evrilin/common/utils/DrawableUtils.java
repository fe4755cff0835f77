package com.evrilin.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds a plain rectangle background: a fill colour (a colour resource), corner radii in pixels
 * (one for all corners, or eight values as GradientDrawable takes them) and a stroke.
 */
public class DrawableUtils {
    private final Context mContext;
    private final GradientDrawable mDrawable = new GradientDrawable();

    public DrawableUtils(Context context) {
        mContext = context;
        mDrawable.setShape(GradientDrawable.RECTANGLE);
    }

    public DrawableUtils setBackgroundColor(int colorRes) {
        mDrawable.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public DrawableUtils setCornerRadii(float radius) {
        mDrawable.setCornerRadius(radius);
        return this;
    }

    public DrawableUtils setCornerRadii(float[] radii) {
        mDrawable.setCornerRadii(radii);
        return this;
    }

    /** a stroke of the given width (pixels) and colour (a colour value) */
    public DrawableUtils setStroke(int width, int color) {
        mDrawable.setStroke(width, color);
        return this;
    }

    public GradientDrawable build() {
        return mDrawable;
    }
}
