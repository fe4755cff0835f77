/*
 * Singleton that shows centered toasts with a custom layout holding a message and an optional
 * icon. Each show variant inflates a fresh view from EvriLinApi's application context and applies
 * any theme resources set through setCustomTheme. A 0 resource keeps the layout's own background
 * or uses the built-in icon. Each variant then passes the view to show, which drops empty
 * messages. The one-argument overloads pass 1500 as the duration.
 */
package com.evrilin.common.manager;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrilin.common.R;
import com.evrilin.common.utils.DensityUtils;

/**
 * description  Toast管理器
 */
public class ToastManager {

    private static ToastManager instance;

    /**
     * A 0 in any of these four fields means "not customised"; only a non-zero id overrides the
     * default.
     */
    private int mBackgroundRes = 0;
    private int mSuccessRes = 0;
    private int mWarningRes = 0;
    private int mErrorRes = 0;

    private ToastManager() {
        // No instance.
    }

    public static ToastManager buildManager() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Toast的样式，包括背景，成功图片，警告图片和错误图片
     *
     * @param bgRes      背景的Res
     * @param successRes 成功的Res
     * @param warnRes    警告的Res
     * @param errRes     错误的Res
     */
    public void setCustomTheme(int bgRes, int successRes, int warnRes, int errRes) {
        // The theme is shared by every later toast from this singleton, and a 0 argument restores
        // the default for that slot.
        this.mBackgroundRes = bgRes;
        this.mSuccessRes = successRes;
        this.mWarningRes = warnRes;
        this.mErrorRes = errRes;
    }

    public void showSuccessToast(CharSequence toast) {
        // 1500 is passed unchanged to Toast.makeText as the duration.
        showSuccessToast(toast, 1500);
    }

    /**
     * Show a toast with the success icon
     *
     * @param toast Notify content
     * @param duration
     */
    public void showSuccessToast(CharSequence toast, int duration) {
        // A fresh view is inflated for every toast from the application context, so EvriLinApi.init
        // must have run first.
        View view = LayoutInflater.from(EvriLinApi.buildSdk().getContext()).inflate(R.layout.common_view_toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        ImageView iv_message = view.findViewById(R.id.iv_message);
        LinearLayout ll_toast = view.findViewById(R.id.ll_toast);
        // The icon is shown explicitly, since every call inflates a new view and the no-icon
        // variants hide it.
        iv_message.setVisibility(View.VISIBLE);
        // Without a custom background, the layout's own background stays.
        if (mBackgroundRes != 0) {
            ll_toast.setBackgroundResource(mBackgroundRes);
        }
        if (mSuccessRes != 0) {
            iv_message.setBackgroundResource(mSuccessRes);
        } else {
            iv_message.setBackgroundResource(R.drawable.common_toast_success);
        }
        textView.setText(toast);
        show(toast, duration, 0, view);
    }

    public void showErrorToast(CharSequence toast) {
        showErrorToast(toast, 1500);
    }

    /**
     * Show a toast with the error icon
     *
     * @param toast Notify content
     * @param duration
     */
    public void showErrorToast(CharSequence toast, int duration) {
        // Same steps as the success variant, but with the error icon, and the visibility is set
        // after the icon is chosen.
        View view = LayoutInflater.from(EvriLinApi.buildSdk().getContext()).inflate(R.layout.common_view_toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        ImageView iv_message = view.findViewById(R.id.iv_message);
        LinearLayout ll_toast = view.findViewById(R.id.ll_toast);
        if (mBackgroundRes != 0) {
            ll_toast.setBackgroundResource(mBackgroundRes);
        }
        if (mErrorRes != 0) {
            iv_message.setBackgroundResource(mErrorRes);
        } else {
            iv_message.setBackgroundResource(R.drawable.common_toast_error);
        }
        iv_message.setVisibility(View.VISIBLE);
        textView.setText(toast);
        show(toast, duration, 0, view);
    }

    public void showWarnToast(CharSequence toast) {
        showWarnToast(toast, 1500);
    }

    /**
     * Show a toast with the warning icon
     *
     * @param toast    Notify content
     * @param duration
     */
    public void showWarnToast(CharSequence toast, int duration) {
        // Same steps as the success variant, with the warning icon and its built-in fallback.
        View view = LayoutInflater.from(EvriLinApi.buildSdk().getContext()).inflate(R.layout.common_view_toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        ImageView iv_message = view.findViewById(R.id.iv_message);
        LinearLayout ll_toast = view.findViewById(R.id.ll_toast);
        if (mBackgroundRes != 0) {
            ll_toast.setBackgroundResource(mBackgroundRes);
        }
        if (mWarningRes != 0) {
            iv_message.setBackgroundResource(mWarningRes);
        } else {
            iv_message.setBackgroundResource(R.drawable.common_toast_warn);
        }
        iv_message.setVisibility(View.VISIBLE);
        textView.setText(toast);
        show(toast, duration, 0, view);
    }

    public void showToast(CharSequence toast) {
        showToast(toast, 1500);
    }

    /**
     * Show a toast without an icon
     *
     * @param toast    Notify content
     * @param duration
     */
    public void showToast(CharSequence toast, int duration) {
        View view = LayoutInflater.from(EvriLinApi.buildSdk().getContext()).inflate(R.layout.common_view_toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        ImageView iv_message = view.findViewById(R.id.iv_message);
        // GONE removes the icon from layout, so the text is not offset by an empty slot; the
        // custom background is not applied in this variant.
        iv_message.setVisibility(View.GONE);
        textView.setText(toast);
        show(toast, duration, 0, view);
    }

    /**
     * 位置有影响时，设置控件宽度
     *
     * @param toast
     * @param duration
     * @param textWidth 值为dp
     */
    public void showToast(CharSequence toast, int duration, int textWidth) {
        View view = LayoutInflater.from(EvriLinApi.buildSdk().getContext()).inflate(R.layout.common_view_toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        ImageView iv_message = view.findViewById(R.id.iv_message);
        iv_message.setVisibility(View.GONE);
        textView.setText(toast);
        // textWidth is in dp and is converted through DensityUtils before it becomes the text's
        // fixed width; the height still wraps the text.
        textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(EvriLinApi.buildSdk().getContext(), textWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
        show(toast, duration, 0, view);
    }

    public void show(CharSequence text, int duration, int bgColor, View view) {
        // An empty or null message shows nothing, even when a prepared view is passed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // makeText builds a standard text toast, then setView swaps in the custom view if one is
        // given.
        Toast toast = Toast.makeText(EvriLinApi.buildSdk().getContext(), text, duration);
        if (view != null) {
            toast.setView(view);
        }
        // Every caller in this class passes 0, so the view's background is left as set above.
        if (bgColor != 0) {
            toast.getView().setBackgroundColor(bgColor);
        }
        // Centers the toast with no offset, which replaces the platform's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
