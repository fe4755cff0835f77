package com.evrilin.chargemap.view.album;

import android.content.Context;
import android.widget.ImageView;

import com.evrilin.common.glide.GlideUtils;
import com.evrilin.picture.lib.engine.ImageEngine;

/**
 * Glide for the comment screens: the picture selector's image loader, and round or circle
 * pictures for the rows (GlideUtils does the loading).
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideUtils.setImage(context, url, imageView);
    }

    /** the picture with corners rounded by the radius in pixels */
    public static void setRoundImage(Context context, String url, int radius, ImageView imageView) {
        GlideUtils.setRoundImage(context, url, radius, imageView);
    }

    /** the picture cut to a circle, the error picture when it can't be loaded */
    public static void setCircleImage(Context context, String url, ImageView imageView, int errorResId) {
        GlideUtils.setCircleImage(context, url, imageView, errorResId);
    }
}
