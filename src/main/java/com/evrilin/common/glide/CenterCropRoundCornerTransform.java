/*
 * Glide bitmap transformation that first centre-crops the image to the requested size and then
 * rounds its corners by a radius in pixels. equals, hashCode and updateDiskCacheKey all derive
 * from the class ID string and the radius. Two instances with the same radius therefore share
 * memory and disk cache entries, while a different radius gets entries of its own.
 */
package com.evrilin.common.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 先居中裁剪再切圆角（radius 为 px）
 */
public class CenterCropRoundCornerTransform extends CenterCrop {
    private static final String ID = "com.evrilin.common.glide.CenterCropRoundCornerTransform";
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are cut from the final outWidth by outHeight
        // bitmap.
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the ID followed by the radius digits; with radius 12, the bytes of ID + "12" go
        // in.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
