/*
 * Concrete loading dialog with a fixed layout. Both of its constructors are private, so it is
 * built only through the nested Builder. The Builder gathers the theme, tip text, message
 * visibility and image resource, falling back to defaults. create then writes them straight into
 * the dialog's protected fields without touching any views. BaseLoadingDialog.onCreate applies
 * them to the views when the dialog is first shown.
 */
package com.jallaza.core.common.dialog.common;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.jallaza.core.common.R;

public class GifLoadingDialog extends BaseLoadingDialog {


    private GifLoadingDialog(@NonNull Context context) {
        this(context, R.style.CommonBaseLoadingDialog);
    }

    private GifLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sw_base_loading_dialog;
    }

    public static class Builder {
        private Context context;
        private int themeResId;
        /**
         * Defaults used when the matching Builder method is not called: a fixed tip text, a
         * visible message and a bundled mipmap image.
         */
        private String message = "加载中";
        private boolean showMessage = true;
        private int loadingImg = com.jallaza.core.common.R.mipmap.base_loading_dialog;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Uses the same default theme as the dialog's one-argument constructor.
         */
        public Builder(Context context) {
            this(context, R.style.CommonBaseLoadingDialog);
        }

        public Builder loadingImage(@DrawableRes int res) {
            this.loadingImg = res;
            return this;
        }

        public Builder setTextTips(String string) {
            this.message = string;
            return this;
        }

        public Builder showMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public BaseLoadingDialog show() {
            // Each call builds a new dialog, so calling show twice on one Builder shows two
            // separate dialogs.
            final BaseLoadingDialog BaseLoadingDialog = create();
            BaseLoadingDialog.show();
            return BaseLoadingDialog;
        }

        public BaseLoadingDialog create() {
            // Fields are assigned directly instead of through the setters. The views do not exist
            // until onCreate, so the setters would only store the values anyway.
            BaseLoadingDialog baseLoadingDialog = new GifLoadingDialog(context, themeResId);
            baseLoadingDialog.loadingImg = loadingImg;
            baseLoadingDialog.showMessage = showMessage;
            baseLoadingDialog.message = message;
            return baseLoadingDialog;
        }
    }
}
