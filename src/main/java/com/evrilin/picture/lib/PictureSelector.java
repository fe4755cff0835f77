package com.evrilin.picture.lib;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 图片/视频选择入口：create(页面).openGallery(类型) 或 openCamera(类型)，再 forResult 取结果
 */
public final class PictureSelector {
    private final FragmentManager mFragmentManager;

    private PictureSelector(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getChildFragmentManager());
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mFragmentManager, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mFragmentManager, chooseMode, true);
    }
}
