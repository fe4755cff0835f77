package com.evrilin.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrilin.picture.lib.engine.ImageEngine;
import com.evrilin.picture.lib.entity.LocalMedia;

import java.util.List;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 图片/视频选择入口：create(页面).openGallery(类型) 或 openCamera(类型)，再 forResult 取结果
 */
public final class PictureSelector {
    private final FragmentManager mFragmentManager;
    private final Activity mActivity;

    private PictureSelector(FragmentManager fragmentManager, Activity activity) {
        mFragmentManager = fragmentManager;
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(((FragmentActivity) activity).getSupportFragmentManager(), activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getChildFragmentManager(), fragment.requireActivity());
    }

    /** the look of the preview; the system's viewer shows it here, in its own look */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** the loader of the preview's pictures; the system's viewer loads them itself */
    public PictureSelector imageEngine(ImageEngine engine) {
        return this;
    }

    /** shows the picked (or given) media at the position in the system's viewer */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        String path = !TextUtils.isEmpty(media.getPath()) ? media.getPath() : media.getAndroidQToPath();
        view(path, "image/*");
    }

    /** plays the video at the path or address in the system's player */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
        try {
            // a file:// address may not leave the app (FileUriExposedException): a file goes to
            // the viewer through the app's FileProvider, with the read grant below
            if ("file".equals(uri.getScheme())) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider",
                        new java.io.File(uri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException ignored) {
            // no viewer on the device, or the file lies outside what the provider shares: nothing
            // is shown
        }
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mFragmentManager, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mFragmentManager, chooseMode, true);
    }
}
