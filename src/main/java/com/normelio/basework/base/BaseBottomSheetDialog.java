/*
 * Bottom sheet dialog that ties itself to the Activity it was created with. When that context is
 * an Activity, the constructor registers an application-wide lifecycle callback, and the callback
 * dismisses the dialog once that activity is destroyed. show() does nothing if the host is
 * destroyed or finishing, and dismiss() removes the callback again. The nested Builder gathers a
 * content view, size, outside-touch cancel flag and background, and onCreate applies them to the
 * window only when a view was supplied.
 */
package com.normelio.basework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelio.basework.application.R;

import java.lang.ref.WeakReference;

/**
 * 功能：解决使用Dialog容易发生window add导致的崩溃
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {
    /**
     * Sizes in pixels, where zero or a negative value means WRAP_CONTENT in onCreate.
     */
    private int height;
    private int width;
    /**
     * Used only as the outside-touch cancel flag. The builder leaves it false unless
     * setCancelable(true) is called.
     */
    private boolean mCancelable;
    private View mView;
    private Drawable windowDrawable;
    /**
     * Holds the host weakly, so the dialog does not keep a destroyed activity reachable. The
     * lifecycle callback matches the destroyed activity against this reference.
     */
    private WeakReference<Activity> contextWeakReference;
    private LifecycleCallback lifecycleCallback;
    /**
     * Strong reference kept for any context type and read by checkContext before each show.
     */
    private Context context;
    /**
     * Set only for an Activity context. It stays null otherwise, so dismiss then has nothing to
     * unregister.
     */
    private Application mApplication;

    public BaseBottomSheetDialog(Context context) {
        super(context);
        // All three public constructors register the lifecycle hook but leave mView null, so
        // onCreate skips the builder styling for them.
        addLifecycleCallback(context);
    }

    public BaseBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        addLifecycleCallback(context);
    }

    public BaseBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        addLifecycleCallback(context);
    }

    private BaseBottomSheetDialog(Builder builder) {
        this(builder, 0);
    }

    /**
     * Copies the builder's settings before registering. build() passes the builder's theme here,
     * and 0 lets the bottom sheet pick its theme from the context.
     */
    private BaseBottomSheetDialog(Builder builder, int theme) {
        super(builder.mContext, theme);
        height = builder.height;
        width = builder.width;
        mCancelable = builder.mCancelable;
        mView = builder.mView;
        windowDrawable = builder.windowDrawable;
        addLifecycleCallback(builder.mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a builder view nothing below runs, and the caller is expected to set content
        // itself.
        if (mView != null) {
            setContentView(mView);
            setCanceledOnTouchOutside(mCancelable);
            Window window = getWindow();
            if (window != null) {
                if (windowDrawable != null) {
                    window.setBackgroundDrawable(windowDrawable);
                }else {
                    // Fallback background used when the builder got no drawable.
                    window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher_background));

                }
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                // For example, height(600) gives a 600 px window, while height(0) or no call gives
                // WRAP_CONTENT; width follows the same rule.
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
        // Non-Activity contexts get no weak reference and no callback, so only explicit dismissal
        // closes such a dialog.
        if (context instanceof Activity) {
            contextWeakReference = new WeakReference<>((Activity) context);
            // The reference was made from a live activity on the line above, so get() is not null
            // here.
            mApplication = contextWeakReference.get().getApplication();
            if (lifecycleCallback == null) {
                lifecycleCallback = new LifecycleCallback(this);
            }
            // The registration lasts until dismiss() is called or the host activity is destroyed.
            mApplication.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        this.context = context;
    }

    @Override
    public void show() {
        // If the host is gone or finishing, the call is dropped silently instead of attaching a
        // window to a dead activity.
        if (checkContext()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Unregistering here means a dialog shown again after dismissal is no longer
        // auto-dismissed when its host is destroyed.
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
         * Weak, so the application's callback list does not keep the dialog alive.
         */
        WeakReference<BaseBottomSheetDialog> weakReference;

        public LifecycleCallback(BaseBottomSheetDialog baseDialog) {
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
            BaseBottomSheetDialog baseDialog = weakReference.get();
            if (baseDialog != null) {
                // Acts only when the destroyed activity is this dialog's own host: dismisses the
                // dialog if showing and unregisters. Destruction of any other activity is ignored.
                if (baseDialog.getContextWeakReference() != null &&
                        activity.equals(baseDialog.getContextWeakReference().get())) {
                    if (baseDialog.isShowing()) {
                        baseDialog.dismiss();
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            } else {
                // The dialog was already collected, so the callback removes itself on the first
                // activity destruction it sees, whichever activity that is.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * 功  能：检测当前dialog的上下文是否存在，以及所在activity是否已销毁或正在结束
     */
    private boolean checkContext() {
        // Only reached if a constructor was given a null context.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // False while the activity is destroyed or finishing; true otherwise.
            return !(activity.isDestroyed() || activity.isFinishing());
        } else {
            // Application and other contexts always pass the check.
            return true;
        }
    }

    private WeakReference<Activity> getContextWeakReference() {
        return contextWeakReference;
    }


    /**
     * The single-argument constructor passes theme 0, so the dialog resolves the context's
     * bottomSheetDialogTheme attribute.
     */
    public static final class Builder {
        /**
         * Fields left unset keep Java defaults: width and height 0 (wrap), not cancelable on
         * outside touch, no view, and no drawable, which selects the fallback background.
         */
        final Context mContext;
        int mTheme;//设置dialog的style样式
        int width;//设置dialog宽度
        int height;//设置dialog高度
        boolean mCancelable;//设置dialog是否可点击外部取消
        View mView;//显示的view
        Drawable windowDrawable;//设置背景
        public Builder(Context context) {
            this(context, 0);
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
            // Inflated with no parent, so the layout's root size attributes are dropped and the
            // dialog's size comes only from width and height.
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
        public BaseBottomSheetDialog build() {
            // Each build() creates a new dialog. If a View instance was passed, every dialog built
            // from this builder shares it.
            return new BaseBottomSheetDialog(this, mTheme);
        }
    }
}
