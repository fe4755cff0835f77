/*
 * Builds an Android dialog that closes itself when the Activity it was created from is destroyed.
 * Each constructor passes its context to addLifecycleCallback, which registers a weakly linked
 * LifecycleCallback with the Application when that context is an Activity. show() re-registers
 * that callback and dismiss() removes it; when the owning Activity is destroyed, the callback
 * dismisses a showing dialog or unregisters itself. The nested Builder collects the size,
 * background, outside-touch flag and body view. Those values are applied to the window in onCreate
 * only when a body view was supplied.
 */
package com.evrilin.common.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.evrilin.common.R;

import java.lang.ref.WeakReference;

/**
 * dialog封装
 */
public class BaseDialog extends AppCompatDialog {

    /* 弹窗高度 */
    private int height;
    /* 弹窗宽度 */
    private int width;
    /* 窗口背景 */
    private Drawable windowDrawable;
    /* 是否触摸外部取消弹窗 */
    private boolean mCancelable;

    /**
     * Body view taken from the Builder. The public constructors leave it null, and then onCreate
     * applies no content, size or background.
     */
    private View mView;

    /**
     * Context passed to the constructor, kept for all context types; checkContext reads it before
     * every show().
     */
    private Context context;

    /**
     * Set only when the constructor context is an Activity; otherwise it stays null and show() and
     * dismiss() skip all callback bookkeeping.
     */
    private Application mApplication;

    /**
     * Held weakly so the dialog does not keep the Activity alive. LifecycleCallback compares
     * destroyed activities against it.
     */
    private WeakReference<Activity> contextWeakReference;

    private LifecycleCallback lifecycleCallback;

    public BaseDialog(Context context) {
        super(context);
        addLifecycleCallback(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        addLifecycleCallback(context);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        addLifecycleCallback(context);
    }

    /**
     * Passes theme 0, so the Builder's mTheme is not used on this path.
     */
    private BaseDialog(Builder builder) {
        this(builder, 0);
    }

    /**
     * Copies the Builder's fields once; later changes to the Builder do not reach a dialog that
     * has already been built.
     */
    private BaseDialog(Builder builder, int theme) {
        super(builder.mContext, theme);
        height = builder.height;
        width = builder.width;
        mCancelable = builder.mCancelable;
        mView = builder.mView;
        windowDrawable = builder.windowDrawable;
        addLifecycleCallback(builder.mContext);
    }

    /**
     * A resource id keeps its package in the top byte. A nonzero top byte means resid is a real
     * resource and is returned unchanged. Anything else, for example 0 (top byte 0), is replaced
     * by the alertDialogTheme attribute resolved from the context's current theme.
     */
    private static int resolveDialogTheme(Context context, int resid) {
        if (((resid >>> 24) & 0xff) >= 0x01) {
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Window setup runs only for Builder-made dialogs with a view. Subclasses that call
        // setContentView themselves keep their own window settings.
        if (mView != null) {
            setContentView(mView);
            setCanceledOnTouchOutside(mCancelable);
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                if (windowDrawable != null) {
                    dialogWindow.setBackgroundDrawable(windowDrawable);
                } else {
                    // Fallback background used when the Builder was given no drawable.
                    dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher_background));
                }
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Positive sizes are taken as pixel values. Zero or negative values, including
                // MATCH_PARENT (-1), become WRAP_CONTENT. For example, width(600) gives lp.width
                // 600, and width(-1) gives WRAP_CONTENT.
                if (height > 0) {
                    lp.height = height;
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (width > 0) {
                    lp.width = width;
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * Only Activity contexts get a lifecycle callback. An Application or other context still sets
     * this.context, but mApplication and lifecycleCallback stay null.
     */
    private void addLifecycleCallback(Context context) {
        if (context instanceof Activity) {
            contextWeakReference = new WeakReference<>((Activity) context);
            mApplication = contextWeakReference.get().getApplication();
            // Registration happens here, at construction. show() registers again after
            // dismiss() has removed the callback.
            if (lifecycleCallback == null) {
                lifecycleCallback = new LifecycleCallback(this);
            }
            mApplication.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        this.context = context;
    }


    @Override
    public void show() {
        // Showing is skipped silently if the context is null, or if its Activity is finishing or
        // destroyed.
        if (checkContext()) {
            if (mApplication != null && lifecycleCallback != null) {
                // Removing the callback before adding it back keeps a single registration even
                // when show() follows the constructor's own registration.
                mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallback);
                mApplication.registerActivityLifecycleCallbacks(lifecycleCallback);
            }
            super.show();
        }
    }


    @Override
    public void dismiss() {
        // The callback is removed after closing, so a dismissed dialog no longer watches Activity
        // destruction until show() registers it again.
        super.dismiss();
        if (mApplication != null && lifecycleCallback != null) {
            mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    public View getView() {
        return mView;
    }

    private boolean checkContext() {

        // A non-Activity context passes whenever it is non-null. An Activity passes only while it
        // is neither finishing nor destroyed.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        return context != null;
    }


    /**
     * 各种生命周期回调接口
     */
    private static class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Weak so that the Application's callback list does not keep a dismissed dialog reachable.
         */
        WeakReference<BaseDialog> weakReference;

        LifecycleCallback(BaseDialog dialog) {
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This callback receives destruction events for every Activity, so it acts only when
            // the destroyed one is the dialog's own Activity. A showing dialog is dismissed, and
            // dismiss() unregisters the callback. A hidden dialog unregisters the callback
            // directly.
            BaseDialog dialog = weakReference.get();
            if (dialog != null) {
                if (dialog.getContextWeakReference() != null) {
                    if (activity.equals(dialog.getContextWeakReference().get())) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else if (dialog.mApplication != null) {
                            dialog.mApplication.unregisterActivityLifecycleCallbacks(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds configuration until build(). The fields are package-private so the private BaseDialog
     * constructor can copy them.
     */
    public static final class Builder {

        final Context mContext;

        int height;
        int width;
        Drawable windowDrawable;
        boolean mCancelable;
        View mView;
        int mTheme;

        /**
         * 以给定的{@link Context}构造一个Builder <br/>
         * {@link Context} 也会对创建在Dialog中的View产生影响 <br/>
         */
        public Builder(@NonNull Context context) {
            // Passing 0 always takes the attribute branch of resolveDialogTheme, so the default
            // theme comes from alertDialogTheme.
            this(context, BaseDialog.resolveDialogTheme(context, 0));
        }

        public Builder(@NonNull Context context, int theme) {
            mContext = context;
            mTheme = theme;
        }

        @NonNull
        public Context getContext() {
            return mContext;
        }

        public Builder theme(int themeId) {
            mTheme = themeId;
            return this;
        }

        /**
         * Set a custom view to use as the Dialog body.
         */

        public Builder view(@NonNull View view) {
            mView = view;
            return this;
        }

        /**
         * 设置弹窗视图
         * view 布局
         */
        public Builder view(@LayoutRes int view) {
            // Inflates with no parent, so the root element's layout_* attributes are not applied;
            // the window size comes from width and height instead.
            mView = LayoutInflater.from(mContext).inflate(view, null);
            return this;
        }


        /**
         * cancelable是否点击屏幕以外关闭
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * 弹窗宽度
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * 弹窗高度
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * 弹窗默认背景色
         */
        public Builder windowDrawable(Drawable windowDrawable) {
            this.windowDrawable = windowDrawable;
            return this;
        }

        /**
         * 构造弹窗
         */


        @NonNull
        public BaseDialog build() {
            // Uses the theme-taking constructor, so a theme set through theme() or the constructor
            // reaches the dialog.
            return new BaseDialog(this, mTheme);
        }

    }

    /**
     * Accessor read by LifecycleCallback to find the owning Activity.
     */
    private WeakReference<Activity> getContextWeakReference() {
        return contextWeakReference;
    }

}
