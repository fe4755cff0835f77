/*
 * Dialog that follows its host Activity's lifecycle. When built with an Activity, it registers an
 * application-level callback that dismisses it when that activity is destroyed, and unregisters on
 * dismiss. show() is skipped when the host is destroyed or finishing. The nested Builder collects
 * a content view, pixel size, outside-touch cancel flag, background and theme, and onCreate
 * applies them to the window, centred, only when a view was supplied. Builder(Context) picks the
 * context theme's alertDialogTheme through resolveDialogTheme.
 */
package com.normelio.basework.base;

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
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.normelio.basework.application.R;

import java.lang.ref.WeakReference;

/**
 * 功能：解决使用Dialog容易发生window add导致的崩溃
 */
public class BaseDialog extends AppCompatDialog {
    /**
     * Pixel sizes, where zero or a negative value becomes WRAP_CONTENT in onCreate.
     */
    private int height;
    private int width;
    /**
     * Only passed to setCanceledOnTouchOutside; back-key cancel keeps the dialog default.
     */
    private boolean mCancelable;
    private View mView;
    private Drawable windowDrawable;
    /**
     * Weak so the dialog does not keep a destroyed host reachable; LifecycleCallback compares
     * destroyed activities against it.
     */
    private WeakReference<Activity> contextWeakReference;
    private LifecycleCallback lifecycleCallback;
    /**
     * Strong reference for every context type, checked before each show.
     */
    private Context context;
    /**
     * Null for non-Activity contexts, which makes dismiss skip unregistering.
     */
    private Application mApplication;

    public BaseDialog(Context context) {
        super(context);
        // Every public constructor registers the lifecycle hook but never sets mView, so those
        // dialogs get no builder styling in onCreate.
        addLifecycleCallback(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        addLifecycleCallback(context);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        addLifecycleCallback(context);
    }

    private BaseDialog(Builder builder) {
        this(builder, 0);
    }

    /**
     * Used by Builder.build(), which passes the builder's theme so the private one-argument form's
     * 0 is not used there.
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

    private static int resolveDialogTheme(@NonNull Context context, @StyleRes int themeResId) {
        // The top byte of a resource id is its package id, so any real style such as 0x7f0e0012
        // has a value of at least 1 and is returned unchanged, while 0 falls through to the
        // attribute lookup.
        if (((themeResId >>> 24) & 0xff) >= 0x01) {
            return themeResId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            // If the context theme does not define alertDialogTheme, resourceId stays 0 and the
            // dialog class falls back to its own default theme.
            return outValue.resourceId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only builder-made dialogs carry a view; others keep whatever content the caller sets.
        if (mView != null) {
            setContentView(mView);
            setCanceledOnTouchOutside(mCancelable);
            Window window = getWindow();
            if (window != null) {
                if (windowDrawable != null) {
                    window.setBackgroundDrawable(windowDrawable);
                }else {
                    // Used whenever the builder received no background drawable.
                    window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher_background));

                }
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                // For example, width(800) with no height gives an 800 px wide window that wraps
                // its content vertically.
                if (height > 0) {
                    attributes.height = height;
                } else {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (width > 0) {
                    attributes.width = width;
                } else {
                    attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 功  能：添加activity生命周期监听
     */
    private void addLifecycleCallback(Context context) {
        // Only Activity contexts are tracked; with any other context the dialog stays until
        // dismissed explicitly.
        if (context instanceof Activity) {
            contextWeakReference = new WeakReference<>((Activity) context);
            // The weak reference was created from a live activity just above, so get() is non-null
            // at this point.
            mApplication = contextWeakReference.get().getApplication();
            if (lifecycleCallback == null) {
                lifecycleCallback = new LifecycleCallback(this);
            }
            // Registered on the Application because a dialog cannot observe its host's lifecycle
            // directly.
            mApplication.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        this.context = context;
    }

    @Override
    public void show() {
        // A destroyed or finishing host makes this a silent no-op.
        if (checkContext()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // After this the callback is gone, so showing the same dialog again does not re-register
        // it for auto-dismissal.
        super.dismiss();
        if (mApplication != null && lifecycleCallback != null) {
            mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * 功  能：监听activity生命周期
     */
    private static class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Weak so the application-wide callback list does not pin the dialog in memory.
         */
        WeakReference<BaseDialog> weakReference;

        public LifecycleCallback(BaseDialog baseDialog) {
            weakReference = new WeakReference<>(baseDialog);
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
            BaseDialog baseDialog = weakReference.get();
            if (baseDialog == null) {
                // The dialog is gone, so the callback removes itself on whatever activity is
                // destroyed next.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            } else {
                // Dismisses only when the destroyed activity is this dialog's host and the dialog
                // is still showing. The callback is released once the host is destroyed.
                if (baseDialog.getContextWeakReference() != null &&
                        activity.equals(baseDialog.getContextWeakReference().get())) {
                    if (baseDialog.isShowing()) {
                        baseDialog.dismiss();
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        }
    }

    /**
     * 功  能：检测当前dialog的上下文是否存在，以及所在activity是否已销毁或正在结束
     */
    private boolean checkContext() {
        // Only a null constructor context reaches this.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Blocks showing once the activity is finishing, not only after it is destroyed.
            return !(activity.isDestroyed() || activity.isFinishing());
        } else {
            // Non-Activity contexts are never blocked.
            return true;
        }
    }

    private WeakReference<Activity> getContextWeakReference() {
        return contextWeakReference;
    }


    /**
     * Fluent builder whose fields keep Java defaults until set: size 0 (wrap), not
     * outside-cancelable, no view, and no drawable, which gives the fallback background.
     */
    public static final class Builder {
        final Context mContext;
        int mTheme;//设置dialog的style样式
        int width;//设置dialog宽度
        int height;//设置dialog高度
        boolean mCancelable;//设置dialog是否可点击外部取消
        View mView;//显示的view
        Drawable windowDrawable;//设置背景
        public Builder(Context context) {
            // Resolves theme 0, so the theme comes from the context's alertDialogTheme attribute.
            this(context, resolveDialogTheme(context, 0));
        }

        public Builder(@NonNull Context context, @StyleRes int theme) {
            mContext = context;
            mTheme = theme;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder theme(@StyleRes int theme) {
            this.mTheme = theme;
            return this;
        }

        public Builder view(View view) {
            this.mView = view;
            return this;
        }
        public Builder view(@LayoutRes int layoutId){
            // No parent is passed, so the root's layout_width and layout_height are discarded and
            // only width() and height() size the window.
            this.mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder windowDrawable(Drawable windowDrawable) {
            this.windowDrawable = windowDrawable;
            return this;
        }
        public BaseDialog build() {
            // A new dialog per call; a View passed by instance would be shared by all of them.
            return new BaseDialog(this, mTheme);
        }
    }
}
