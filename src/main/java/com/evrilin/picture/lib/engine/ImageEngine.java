/*
 * Callback interface that the picker hands image loading to: given a context, it puts the image at
 * a URL into an ImageView.
 */
package com.evrilin.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * 选择器显示图片所用的加载器
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
