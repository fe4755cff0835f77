/*
 * Shows a modal loading dialog with a spinning indicator and an optional tip line. The nested
 * Builder copies tips and cancelable straight into the fragment's fields. onCreateDialog restores
 * those two values from saved state when present, then createLoadingDialog inflates the layout,
 * applies them and wires Back-key and cancel handling. onSaveInstanceState writes them back, so a
 * recreated fragment shows the same dialog. updateTips works before or after the dialog exists
 * because it stores the text and only touches the view once that view is bound.
 */
package com.jallaza.sweet.lib.common.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jallaza.lib_commons.R;
import com.jallaza.sweet.lib.common.dialog.RxDialogUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class RxLoadingFragment extends RxDialogFragment {
    private boolean cancelable;
    private CharSequence tips;
    /**
     * Bound in createLoadingDialog and null until then, which is what updateTips checks before
     * touching the view.
     */
    private TextView tv_tips;
    protected String tag = "RxLoadingFragment";
    private static final String KEY_CANCELABLE = "rx_loading_cancelable";
    private static final String KEY_TIPS = "rx_loading_tips";
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key falls back to the field's current value; tips has no fallback and
            // becomes null, which hides the tip line.
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE, cancelable);
            tips = savedInstanceState.getCharSequence(KEY_TIPS);
        }
        return createLoadingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CANCELABLE, cancelable);
        outState.putCharSequence(KEY_TIPS, tips);
    }

    private Dialog createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TranslucentStyle);
        View view = layoutInflater.inflate(R.layout.sweetx_dialog_loading, null, false);
        AVLoadingIndicatorView avLoadingIndicatorView = view.findViewById(R.id.v_loading);
        avLoadingIndicatorView.show();
        tv_tips = view.findViewById(R.id.tv_tips);
        // Must run after tv_tips is assigned so the stored text, whether from the Builder or
        // restored, reaches the view.
        updateTips(tips);
        builder.setCancelable(cancelable);
        builder.setView(view);
        Dialog loadingDialog = builder.create();
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                printDialogTag();
            }
        });

        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back on both down and up events while not cancelable, so
                // the dialog stays open; when cancelable it returns false and normal cancel
                // handling reaches onCancel.
                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });
        return loadingDialog;
    }

    public void updateTips(CharSequence tips) {
        this.tips = tips;
        if (tv_tips != null) {
            // Null or empty text collapses the view with GONE so no blank line takes up space.
            if (TextUtils.isEmpty(tips)) {
                tv_tips.setVisibility(View.GONE);
            } else {
                tv_tips.setVisibility(View.VISIBLE);
            }
            tv_tips.setText(tips);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or a touch outside, both possible only when cancelable, lands here and is reported
        // as a cancel click event.
        notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel);
    }

    public static class Builder {

        private CharSequence tips;
        private boolean cancelable = false;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setTips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public RxLoadingFragment build() {
            RxLoadingFragment loadingFragment = new RxLoadingFragment();
            loadingFragment.tips= tips;
            loadingFragment.cancelable = cancelable;
            return loadingFragment;
        }
    }


}
