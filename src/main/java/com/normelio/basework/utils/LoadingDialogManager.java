/*
 * A lazily created singleton kept for older callers; every method delegates to
 * LoadingManager.INSTANCE. It holds no dialog state itself, so showing and dismissing go through
 * the shared LoadingManager.
 */
package com.normelio.basework.utils;

import android.content.Context;

/**
 * Loading加载弹窗管理类
 *
 */
@Deprecated
public class LoadingDialogManager {

    private static LoadingDialogManager instance = null;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager buildManager() {

        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }

        return instance;
    }

    public void showDialog(Context context) {
        LoadingManager.INSTANCE.startLoading(context);
    }

    public void showDialog(Context context, String msg) {
        LoadingManager.INSTANCE.startLoading(context,msg);
    }

    public void dismissDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }


}
