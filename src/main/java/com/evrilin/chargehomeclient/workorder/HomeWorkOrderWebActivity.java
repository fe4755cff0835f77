/*
 * Opens a work-order web page inside one HomeWorkOrderWebViewFragment. Each show overload checks
 * the URL and puts the url, title and title flag into intent extras, plus a dark-theme flag or a
 * parameter map in two of them. It then starts this activity in a new task and pushes any result
 * callback onto the shared NativeCallbackStack. initView calls initFragment, which copies those
 * extras into a Bundle for the fragment and adds the fragment to rl_web_container unless one of
 * that type is already there.
 */
package com.evrilin.chargehomeclient.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evrilin.chargehomeclient.R;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.web.NativeCallbackStack;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;

import kotlin.jvm.JvmStatic;

public class HomeWorkOrderWebActivity extends BaseMvpActivity<BasePresenter<View>> {

    /**
     * Created with every activity instance. It is replaced by the fragment already in the
     * container when one is found, so afterwards it always refers to the fragment on screen.
     */
    private HomeWorkOrderWebViewFragment mWebViewFragment = new HomeWorkOrderWebViewFragment();

    /**
     * 跳转HomeWorkOrderWebActivity
     *
     * @param context 上下文
     * @param url     链接
     *
     */
    @JvmStatic
    public static void show(Context context, String url) {
        // Passes no callback, shows the title bar and uses an empty title string.
        show(context, url, null, true, "");
    }

    /**
     * 跳转HomeWorkOrderWebActivity
     *
     * @param context  上下文
     * @param url      加载页面的Url
     * @param callback 页面回调处理
     * @param needTitle 是否展示标题
     * @param title 标题
     */
    @JvmStatic
    public static void show(Context context, String url, NativeCallbackStack.NativeResultCallback callback,
                            Boolean needTitle, String title) {

        // A null or empty url only shows a toast and returns, so no activity starts and the
        // callback is never registered.
        if (TextUtils.isEmpty(url)) {
            ToastManager.buildManager().showToast("参数异常");
            return;
        }
        Intent intent = new Intent(context, HomeWorkOrderWebActivity.class);
        intent.putExtra("key_web_url", url);
        intent.putExtra("key_web_title", title);
        intent.putExtra("key_is_need_title", needTitle);
        // NEW_TASK lets this be called with a non-activity context, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The callback is not stored in the intent. It is added to the shared NativeCallbackStack
        // instance, so the only link to this launch is its place on that stack.
        if (callback != null) {
            NativeCallbackStack.Companion.getInstance().addNativeCallback(callback);
        }
    }

    /**
     * 跳转
     *
     * @param context  上下文
     * @param url      加载页面的Url
     * @param callback 页面回调处理
     * @param needTitle 是否展示标题
     * @param title 标题
     * @param themeBlack 是否使用黑色主题
     */
    public static void show(Context context, String url, NativeCallbackStack.NativeResultCallback callback,
                            Boolean needTitle, String title, Boolean themeBlack) {

        if (TextUtils.isEmpty(url)) {
            ToastManager.buildManager().showToast("参数异常");
            return;
        }
        Intent intent = new Intent(context, HomeWorkOrderWebActivity.class);
        intent.putExtra("key_web_url", url);
        intent.putExtra("key_web_title", title);
        intent.putExtra("key_is_need_title", needTitle);
        // Only this overload writes key_theme_black. Launches made through the other overloads
        // leave it absent, and initFragment then reads false.
        intent.putExtra("key_theme_black", themeBlack);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("WebViewAc","show: isblack" + themeBlack);
        context.startActivity(intent);
        if (callback != null) {
            NativeCallbackStack.Companion.getInstance().addNativeCallback(callback);
        }
    }

    /**
     * 跳转HomeWorkOrderWebActivity
     *
     * @param context  上下文
     * @param url      加载页面的Url
     * @param callback 页面回调处理
     * @param needTitle 是否展示标题
     * @param title 标题
     * @param params 参数
     */
    public static void show(Context context, String url, NativeCallbackStack.NativeResultCallback callback,
                            Boolean needTitle, String title, HashMap<String, Object> params) {

        if (TextUtils.isEmpty(url)) {
            ToastManager.buildManager().showToast("参数异常");
            return;
        }
        Intent intent = new Intent(context, HomeWorkOrderWebActivity.class);
        intent.putExtra("key_web_url", url);
        intent.putExtra("key_web_title", title);
        intent.putExtra("key_is_need_title", needTitle);
        // Stored as a Serializable extra, so every value in the map must also be serializable for
        // the intent to be delivered.
        intent.putExtra("key_params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (callback != null) {
            NativeCallbackStack.Companion.getInstance().addNativeCallback(callback);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.home_activity_web_work_order;
    }

    @Override
    public void initTitleBar() {
        // The activity's own bar is always hidden, and whether a title appears is left to the
        // fragment through key_is_need_title.
        hideTitleBar();
    }

    @Override
    public void initView() {
        initFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("key_web_url");
        String title = intent.getStringExtra("key_web_title");
        // The Boolean from show is stored as a Serializable object. A null or absent value reads
        // back as the default false.
        boolean needTitle = intent.getBooleanExtra("key_is_need_title", false);
        boolean themeBlack = intent.getBooleanExtra("key_theme_black", false);
        // Yields null when no map was passed, and that null is forwarded to the fragment
        // unchanged.
        HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("key_params");
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", url);
        bundle.putString("key_web_title", title);
        bundle.putBoolean("key_is_need_title", needTitle);
        bundle.putBoolean("key_theme_black", themeBlack);
        bundle.putSerializable("key_params", map);
        // Arguments are set before the check below. If an existing fragment is reused, this fresh
        // instance and its bundle are dropped, and the reused fragment keeps its own arguments.
        mWebViewFragment.setArguments(bundle);
        // Reusing a fragment already in the container keeps a second web fragment from being
        // stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.rl_web_container) instanceof HomeWorkOrderWebViewFragment) {
            mWebViewFragment = (HomeWorkOrderWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.rl_web_container);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_web_container, mWebViewFragment);
        transaction.show(mWebViewFragment);
        transaction.commit();
    }
}
