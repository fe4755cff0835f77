/*
 * Gives every activity a handler on the thread that runs onCreate, which is the UI thread, and
 * default empty loading and message hooks for the view interface. It also pins the font scale at
 * 1.0 whenever resources are fetched, so text ignores the user's font-size setting.
 * showMessage(int) resolves its string and passes it to showMessage(String), and onDestroy hides
 * any loading state.
 */
package com.normelio.basework.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.normelio.basework.listener.IBaseView;
import com.normelio.basework.utils.NetWorkUtils;

/**
 * 功能：Activity基类，
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * UI线程的handler对象
     */
    protected Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**创建UI线程的handler*/
        mHandler = new Handler(Looper.myLooper());
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean cancel) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showMessage(int msgRes) {
        try {
            // A bad resource id is only logged, and no message is shown.
            showMessage(getResources().getString(msgRes));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetWorkEnable() {
        return NetWorkUtils.isNetworkAvailable(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration is overwritten on every call, so any lookup through this activity,
        // including the string in showMessage, sees a font scale of 1.0.
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so subclasses that override hideLoading still clear their
        // indicator while the activity is being destroyed.
        hideLoading();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The nonRoot argument is ignored and true is always passed, so the whole task moves to
        // the back even when this activity is not the task root.
        return super.moveTaskToBack(true);
    }
}
