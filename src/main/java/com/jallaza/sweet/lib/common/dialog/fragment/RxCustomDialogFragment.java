/*
 * Shows a caller-supplied view in an AlertDialog with optional positive and negative buttons,
 * configured through its Builder and reporting through the RxDialogFragment emitter or listener. A
 * button with a caller listener runs that listener and emits nothing; without one it emits confirm
 * or cancel. A cancel by back key or outside touch emits dismiss. Unlike the base class it builds
 * the dialog with the context stored in onAttach and keeps its own tag field for getDialogTag.
 */
package com.jallaza.sweet.lib.common.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jallaza.sweet.lib.common.dialog.RxDialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RxCustomDialogFragment extends RxDialogFragment {


    /**
     * Collects settings and copies them into a new fragment in build; cancelable defaults to true
     * and tag to the class name.
     */
    public static class Builder {
        private View contentView;

        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveClickListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeClickListener;


        private boolean cancelable = true;

        private String tag = "RxCustomDialogFragment";

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setCustomView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * A null or empty tag makes getDialogTag fall back to the parent class's tag.
         */
        public Builder setTag(String tag){
            this.tag = tag;
            return this;
        }


        public RxCustomDialogFragment build() {
            RxCustomDialogFragment fragment = new RxCustomDialogFragment();
            fragment.contentView = contentView;
            fragment.cancelable = cancelable;
            fragment.negativeClickListener = negativeClickListener;
            fragment.positiveClickListener = positiveClickListener;
            fragment.positiveText = positiveText;
            fragment.negativeText = negativeText;
            fragment.tag = tag;
            return fragment;
        }

    }

    private View contentView;

    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveClickListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeClickListener;


    private boolean cancelable;
    /**
     * Hides RxDialogFragment's field of the same name, so the two tags are independent.
     */
    protected String tag = "RxCustomDialogFragment";
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
         return createCustomDialog();
    }

    /**
     * A View may have only one parent; if onCreateDialog runs again with the same view, for
     * example after the hosting activity is recreated, the view is still inside the previous
     * dialog and setView would fail with IllegalStateException when it is added.
     */
    private void clearParent(View view){
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        }
    }
    private Dialog createCustomDialog() {
        // mContext is set in onAttach, which the framework calls before onCreateDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        clearParent(this.contentView);
        if (contentView != null) {
            builder.setView(contentView);
        }
        // Null or empty text leaves the button out entirely, so its listener and event never
        // occur.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(this.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A caller listener replaces the event: with a listener set, no confirm
                    // reaches the subscriber or OnDialogClickListener; the analytics tracking call
                    // below runs either way.
                    if (RxCustomDialogFragment.this.positiveClickListener != null) {
                        positiveClickListener.onClick(dialog, which);
                    } else {
                        notifyClickEvent(RxDialogUtil.ClickEvent.Action.confirm);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same rule as the positive button: the caller listener suppresses the cancel
                    // event.
                    if (RxCustomDialogFragment.this.negativeClickListener != null) {
                        negativeClickListener.onClick(dialog, which);
                    } else {
                        notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                printDialogTag();
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only back key-down while not cancelable; when cancelable it returns
                // false so the dialog handles back normally and onCancel emits dismiss.
                return keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        !cancelable;
            }
        });
        return dialog;
    }

    /**
     * Button clicks dismiss without cancelling, so dismiss is emitted only for back, outside touch
     * or an explicit cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        notifyClickEvent(RxDialogUtil.ClickEvent.Action.dismiss);
    }

    @Override
    public String getDialogTag() {
        // Because this class's tag hides the parent's, super.getDialogTag returns the parent
        // field, "RxDialogFragment" unless changed, when this tag is null or empty.
        return TextUtils.isEmpty(this.tag) ? super.getDialogTag() : this.tag;
    }

}
