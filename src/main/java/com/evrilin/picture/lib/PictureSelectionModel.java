/*
 * Collects the settings of one pick: chooseMode and camera are fixed when the model is built, the
 * rest are set by chained calls that return this. forResult hands the model and callback to a new
 * PictureResultFragment, which reads compress, compressQuality, minimumCompressSizeKb,
 * maxSelectNum and androidQTransform when the result comes back. Setters that change no field only
 * return this.
 */
package com.evrilin.picture.lib;

import androidx.fragment.app.FragmentManager;

import com.evrilin.picture.lib.engine.ImageEngine;
import com.evrilin.picture.lib.entity.LocalMedia;
import com.evrilin.picture.lib.listener.OnResultCallbackListener;

/**
 * 一次选择的设置；forResult 打开系统的相册或相机，把选中的文件交给回调
 */
public final class PictureSelectionModel {
    private final FragmentManager mFragmentManager;
    final int chooseMode;
    final boolean camera;
    boolean compress;
    /**
     * JPEG quality for Bitmap.compress, in its range 0 to 100.
     */
    int compressQuality = 80;
    /**
     * Images up to this many KB times 1024 bytes are not compressed.
     */
    int minimumCompressSizeKb = 100;
    /**
     * Cap on returned items; above 1 the content picker is asked for multiple selection, and picks
     * past the cap are dropped.
     */
    int maxSelectNum = 9;
    /**
     * When true each item's androidQToPath is set to its cache copy.
     */
    boolean androidQTransform = true;

    /**
     * Package-private: only code in this package creates models.
     */
    PictureSelectionModel(FragmentManager fragmentManager, int chooseMode, boolean camera) {
        mFragmentManager = fragmentManager;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        androidQTransform = transform;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    /** the system's picker previews as it does */
    public PictureSelectionModel isPreviewVideo(boolean preview) {
        return this;
    }

    /** the thumbnails' scale in the picker; the system's picker draws its own */
    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    /** videos count within maxSelectNum here */
    public PictureSelectionModel maxVideoSelectNum(int max) {
        return this;
    }

    /** GIFs are pictures the system's picker offers like any other */
    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    /** the recording quality is the camera app's own */
    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        compressQuality = quality;
        return this;
    }

    /**
     * @param sizeKb 小于该大小（KB）的图片不压缩
     */
    public PictureSelectionModel minimumCompressSize(int sizeKb) {
        minimumCompressSizeKb = sizeKb;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean close) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean close) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int second) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int second) {
        return this;
    }

    public PictureSelectionModel recordVideoMinSecond(int second) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int second) {
        return this;
    }

    /**
     * Each call adds a new fragment, so two calls open the picker twice. The add is committed
     * asynchronously and allows state loss, so it also runs after the host saved its state.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureResultFragment fragment = new PictureResultFragment();
        // Model and listener are plain fields, not fragment arguments.
        fragment.model = this;
        fragment.listener = listener;
        mFragmentManager.beginTransaction().add(fragment, PictureResultFragment.TAG).commitAllowingStateLoss();
    }
}
