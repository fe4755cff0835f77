/*
 * MVP base activity. onCreate sets a shared base layout holding a title bar and a content frame,
 * creates and attaches a presenter, reads the intent and registers the activity with
 * ActivityHelper. It then inflates the subclass layout into the frame and calls the title bar,
 * status bar, view, data and load hooks in a fixed order. It also runs runtime permission requests
 * through one stored callback, hides the keyboard when a touch lands outside the focused EditText,
 * and routes hideLoading to the shared loading dialog. onDestroy detaches and drops the presenter
 * and unregisters the activity.
 */
package com.normelio.basework.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.evrilin.library.tracker.runtime.Trackable;
import com.normelio.basework.application.R;
import com.normelio.basework.listener.ILoadView;
import com.normelio.basework.listener.PermissionsCallback;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.ClassCreateUtils;
import com.normelio.basework.utils.LoadingDialogManager;
import com.normelio.basework.utils.TitleBarManager;

/**
 * 功能：Activity基类，具体Activity需要继承此类，并实现MVP模式
 */
@SuppressWarnings("unused")
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements ILoadView, Trackable {
    /**
     * Null if initPresenter returns null, and set back to null in onDestroy.
     */
    protected P presenter;
    //权限组件
    private PermissionsCallback mCallback;
    private Bundle mSavedInstanceState;
    /**
     * 外部容器
     */

    private LinearLayout mLlBase;
    private RelativeLayout mRlTitleBar;
    private TitleBarManager mTitleBarManager;
    private FrameLayout viewContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 重建时移除保存的fragment状态，避免fragment重叠
        if (savedInstanceState != null) {
            // Strips saved fragment state before super.onCreate restores it, so fragments are not
            // restored and the subclass's own fragments are not stacked on top of restored ones.
            Bundle fragment = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (fragment != null) {
                fragment.remove("android:support:fragments");
            }
            // Lets the bundle unparcel app-defined classes with this activity's class loader.
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, since the title bar, content frame and outer
        // container all live in this base layout.
        setContentView(R.layout.normelio_activity_base);
        // Created and attached before the init hooks, so initIntentData, initView, initData and
        // loadData can use it.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        mSavedInstanceState = savedInstanceState;
        mLlBase = (LinearLayout) findViewById(R.id.ll_base);
        mLlBase.setBackgroundResource(R.color.basework_white);
        if (getIntent() != null) {
            initIntentData(getIntent());
        }
        // Added here and removed in onDestroy.
        ActivityHelper.getInstance().add(this);
        // Inflates the subclass layout into the content frame, so the hooks that follow can find
        // its views.
        resolveView();
        initTitleBar();
        initStatusBar();
        initView();
        initData();
        loadData();
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public P initPresenter() {
        // Unchecked cast of whatever ClassCreateUtils creates; subclasses may override to return
        // their own presenter or null.
        return (P) ClassCreateUtils.create(this, 0);
    }

    /**
     * 权限组件，模式为动态发起权限即刻返回
     * 注意：权限弹窗是否还需要？ 需要的话放在请求权限之前
     */

    @SuppressWarnings({"unused", "AuthLeak"})
    public void requestPermissions(PermissionsCallback callback, String[] strings) {
        mCallback = callback;
        try {
            // Runtime permissions apply from target SDK 23. Below that, neither onAccept nor
            // onDenied is called.
            int version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.targetSdkVersion;
            if (version >= 23) {
                // When all are already granted, onAccept fires at once with no system prompt; an
                // empty array counts as all granted.
                if (checkPermissionAllGranted(strings)) {
                    mCallback.onAccept();
                    return;
                }
                // Request code 1 is the only code onRequestPermissionsResult answers.
                ActivityCompat.requestPermissions(this, strings, 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package info is reported as a denial.
            mCallback.onDenied();
        }
    }

    //权限检测
    @SuppressWarnings({"unused", "AuthLeak"})
    private boolean checkPermissionAllGranted(String[] list) {
        for (String permission : list) {
            // 判断权限是否拥有
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && mCallback != null) {
            // An empty result array, which the system sends when the request is interrupted,
            // counts as denied. [GRANTED, DENIED] is also denied, since every entry must be
            // granted.
            boolean isGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                mCallback.onAccept();
            } else {
                mCallback.onDenied();
            }
        }
    }

    /**
     * 初始化状态栏，子类可重写
     */
    public void initStatusBar() {
        // Dark status bar icons, a white navigation bar, and keyboardEnable so the layout adjusts
        // when the soft keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.basework_white)
                .keyboardEnable(true)
                .init();
    }

    public void setTransparent() {
        // Lets content draw under a transparent status bar instead of fitting inside the system
        // windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .init();
    }

    @SuppressWarnings({"unused", "SameParameterValue"})
    public void setStatusBarColor(int resId) {
        // Sets the outer container's background, replacing the white set in onCreate.
        mLlBase.setBackgroundResource(resId);
    }

    /**
     * 解析布局，基类的布局和状态栏布局（可以通过这个方法进行布局替换更换风格）
     */
    public void resolveView() {
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        viewContent = findViewById(R.id.viewContent);
        // The content frame is passed as the parent, so the subclass layout is attached to it with
        // its own layout params kept.
        LayoutInflater.from(this).inflate(getContentView(), viewContent);
    }

    /**
     * 加载布局
     */
    abstract public int getContentView();

    /**
     * 初始化标题布局
     */
    abstract public void initTitleBar();

    /**
     * 加载数据
     */
    abstract public void loadData();

    /**
     * 初始化view
     */
    abstract public void initView();

    /**
     * 初始化数据
     */
    abstract public void initData();

    /**
     * 初始化Intent传过来的数据
     */
    public void initIntentData(@NonNull Intent intent) {

    }

    /**
     * @return 外层布局
     */
    @SuppressWarnings("unused")
    protected View getRootView() {
        return mLlBase;
    }

    /**
     * 获取titlebar管理器
     */
    @SuppressWarnings("unused")
    public TitleBarManager getTitleBar() {
        // Created lazily on first request and then reused.
        if (mTitleBarManager == null) {
            mTitleBarManager = new TitleBarManager(this);
        }
        return mTitleBarManager;
    }

    /**
     * 显示标题
     */
    @SuppressWarnings("unused")
    public void showTitleBar() {
        // mRlTitleBar is found in resolveView, so this must be called after onCreate has run.
        mRlTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题
     */
    @SuppressWarnings("unused")
    public void hideTitleBar() {
        mRlTitleBar.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only when a gesture starts, and the down event then takes the
        // normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    // Uses the focused EditText's window token; isShouldHideInput returns true
                    // only for a non-null EditText.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent事件了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判定是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param view  view
     * @param event 用户操作事件
     * @return true：需要隐藏，反之不需要
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // A null view fails instanceof anyway, so non-EditText focus and no focus both give false.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are strict and use window coordinates. For an EditText at left 100 with width
            // 200, right is 300: a tap at x 250 inside its height keeps the keyboard, while x 300
            // or x 100 hides it.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则不需要隐藏
        return false;
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFail(int stateId, int reTry) {

    }

    @Override
    public void loadFail(CharSequence log) {

    }

    @Override
    public void loadFail(int stateId) {

    }

    @Override
    public void loadFail(int stateId, CharSequence log) {

    }

    @Override
    public void loadFailRes(int logId) {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // BaseActivity.onDestroy calls hideLoading, so the shared loading dialog is also dismissed
        // when the activity is destroyed.
        hideLoadingDialog();
    }

    public void showLoadingDialog() {
        LoadingDialogManager.buildManager().showDialog(this);
    }

    public void showLoadingDialog(String msg) {
        LoadingDialogManager.buildManager().showDialog(this, msg);
    }

    public void hideLoadingDialog() {
        LoadingDialogManager.buildManager().dismissDialog();
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and hides loading through hideLoading; the presenter is then
        // detached, interrupted and dropped.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter.interrupt();
            presenter = null;
        }
        ActivityHelper.getInstance().remove(this);
        ImmersionBar.destroy(this, null);
    }


    @Override
    public String getEventId() {
        // Every subclass reports an empty event id unless it overrides this.
        return "";
    }


    @Override
    public void setRetryLoad(boolean auto) {

    }

}
