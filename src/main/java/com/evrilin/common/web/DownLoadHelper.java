/*
 * Saves a picture from a URL to the device gallery. Glide first loads the URL as a bitmap into one
 * shared target. The target's ready callback then writes the bitmap on an RxJava IO thread to a
 * timestamped JPEG in the public Pictures directory, and asks the media scanner to index that
 * file. Results come back on the main thread. A failed load and a failed write both end in a
 * failure toast, and a finished write ends in a success toast.
 */
package com.evrilin.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HhFileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownLoadHelper {
    private Context mContext;

    public DownLoadHelper(Context context) {
        mContext = context;
    }

    public void savePicture(String url) {
        // Every call loads into the same target field, so the outcome of each load is handled by
        // that one callback object.
        Glide.with(mContext).asBitmap().load(url).into(target);
    }

    /**
     * Receives Glide's decoded bitmap on the main thread and hands the disk write off to a
     * background thread so the UI is not blocked.
     */
    private CustomTarget target = new CustomTarget<Bitmap>() {
        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // A failed Glide load never reaches saveImage, so only this toast reports it.
            ToastManager.buildManager().showToast("保存失败");
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

            Observer<Boolean> observer = new Observer<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    Log.d("hwj", "observer thread is : " + Thread.currentThread().getName());
                    ToastManager.buildManager().showToast("保存成功");
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            };
            // subscribeOn(Schedulers.io()) runs this body, including the file write and the media
            // scan, off the main thread. observeOn moves the callbacks below to the main thread,
            // where the toasts must be shown. The body emits true once and never calls
            // onCompleted.
            Observable.<Boolean>create(subscriber -> {
                Log.d("hwj", "Observable thread is : " + Thread.currentThread().getName());
                try {
                    saveImage(resource);
                    Log.d("hwj", "Observable----完成");
                    subscriber.onNext(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("hwj", "Observable----失败");
                    // An IOException from creating the directory or the file is passed to onError,
                    // which shows the failure toast instead of the success toast.
                    subscriber.onError(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.buildManager().showToast("保存失败");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            Log.d("hwj", "observer thread is : " + Thread.currentThread().getName());
                            ToastManager.buildManager().showToast("保存成功");
                        }
                    });
        }
    };

    /**
     * 添加到相册
     */
    public void galleryAddPic(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        // An empty or null path returns before any broadcast is sent, even though the intent was
        // already built.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds the target file path only; the file itself is not created here. The pattern
     * yyyyMMdd_HHmmss has one-second resolution, so two saves in the same second get the same
     * name. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!dir.exists()) {
            // mkdir creates only the last directory level, so a missing parent also makes it fail
            // and leads to the IOException.
            if (!dir.mkdir()) {
                Log.e("TAG", "Throwing Errors....");
                throw new IOException();
            }
        }

        File file = new File(dir, imageFileName);

        return file;
    }

    public void saveImage(Bitmap bitmap) throws IOException {
        // The order matters: the bitmap is written first and only then scanned, so the gallery
        // indexes a complete file.
        File file = createImageFile();

        HhFileUtils.bitmapToFile(bitmap, file.getAbsolutePath());
        galleryAddPic(mContext, file.getAbsolutePath());

    }
}
