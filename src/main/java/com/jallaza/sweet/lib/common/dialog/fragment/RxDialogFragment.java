/*
 * Builds an AlertDialog from title, message, up to three buttons and an optional view set through
 * its Builder, and reports button and cancel actions as ClickEvents to an RxJava emitter and a
 * listener, whichever are attached. Each button first calls its own caller listener, if any, and
 * then emits its action. Dismissal finishes the hosting activity, so that activity lives exactly
 * as long as the dialog. The lifecycle overrides at the end forward callbacks to the analytics
 * fragment tracker after the framework call.
 */
package com.jallaza.sweet.lib.common.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.jallaza.sweet.lib.common.dialog.RxDialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Emitter;

public class RxDialogFragment extends DialogFragment {


    private static final String TAG = RxDialogFragment.class.getSimpleName();

    /**
     * Both are set in onAttach and stay null until the fragment is attached.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;

    public static class Builder {
        private CharSequence title;
        private CharSequence message;

        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveClickListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeClickListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralClickListener;

        private View contentView;

        private boolean cancelable = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Private, so instances come only from newBuilder.
         */
        private Builder() {

        }

        /**
         * Set the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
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

        public Builder setNeutralButton(CharSequence text,
                                        DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralClickListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param contentView The view to use as the contents of the Dialog.
         * @return This Builder object to allow for chaining of
         * calls to set methods.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Copies references, so fragments built from one Builder share the same listener and view
         * objects; sharing one view makes the second dialog fail when it adds a view that already
         * has a parent.
         */
        public RxDialogFragment build() {
            RxDialogFragment fragment = new RxDialogFragment();
            fragment.title = title;
            fragment.message = message;
            fragment.neutralText = neutralText;
            fragment.neutralClickListener = neutralClickListener;
            fragment.positiveClickListener = positiveClickListener;
            fragment.positiveText = positiveText;
            fragment.negativeClickListener = negativeClickListener;
            fragment.negativeText = negativeText;
            fragment.cancelable = cancelable;
            fragment.contentView = contentView;
            return fragment;
        }

    }

    private CharSequence title;
    private CharSequence message;

    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveClickListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeClickListener;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralClickListener;

    private View contentView;

    private boolean cancelable = true;

    /**
     * Set by wrapEmitter for RxDialogUtil.show and by setDialogClickListener for syncShow; both
     * may be set, and each receives its own ClickEvent instance.
     */
    private Emitter mEmitter;
    private OnDialogClickListener mListener;

    protected String tag = "RxDialogFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does nothing when there is no dialog or it is hidden; a real dismiss reaches onDismiss,
     * which finishes the hosting activity.
     */
    public void closeDialog() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses getActivity rather than the context field, which refers to the same host once
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(dialog, which);
                    }
                    // Emitted even when a caller listener exists, so a subscriber still sees
                    // confirm after the listener runs.
                    notifyClickEvent(RxDialogUtil.ClickEvent.Action.confirm);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeClickListener != null) {
                        negativeClickListener.onClick(dialog, which);
                    }
                    notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (neutralClickListener != null) {
                        neutralClickListener.onClick(dialog, which);
                    }
                    // The neutral button also reports confirm, so subscribers cannot tell it from
                    // the positive button by action alone.
                    notifyClickEvent(RxDialogUtil.ClickEvent.Action.confirm);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        builder.setCancelable(cancelable);
        // The fragment flag must match, since the framework re-applies it to the dialog.
        setCancelable(cancelable);

        if (contentView != null) {
            // Added after title and message, so an AlertDialog with both shows the message above
            // the custom view.
            builder.setView(contentView);
        }

        final AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both down and up back events while not cancelable; returning false when
                // cancelable lets the normal cancel path run.
                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Hook for subclasses; this class's printDialogTag does nothing.
                printDialogTag();
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only for cancellation, not for button clicks; onDismiss follows, so a cancelled
        // dialog emits dismiss and then closes its activity.
        super.onCancel(dialog);
        notifyClickEvent(RxDialogUtil.ClickEvent.Action.dismiss);
    }

    /**
     * Also runs after button clicks, since AlertDialog buttons dismiss the dialog, so every close
     * finishes whichever activity hosts this fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // close the hosting activity without a transition animation
        if (getActivity() != null) {
            getActivity().finish();
            // Called right after finish to suppress the activity's exit animation.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Data stays null; RxJava's create emitter ignores onNext once the subscriber has disposed.
     */
    public void notifyClickEvent(RxDialogUtil.ClickEvent.Action action) {
        if (mEmitter != null) {
            mEmitter.onNext(new RxDialogUtil.ClickEvent(action));
        }
        if (mListener != null) {
            mListener.onClickEvent(new RxDialogUtil.ClickEvent(action));
        }
    }

    public <DATA> void notifyClickEvent(RxDialogUtil.ClickEvent.Action action, DATA data) {
        if (mEmitter != null) {
            mEmitter.onNext(new RxDialogUtil.ClickEvent(action, data));
        }
        if (mListener != null) {
            mListener.onClickEvent(new RxDialogUtil.ClickEvent(action, data));
        }
    }

    public boolean isDialogShow() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }


    /**
     * Overridden by RxCustomDialogFragment to return its own tag field.
     */
    protected String getDialogTag() {
        return tag;
    }

    public void wrapEmitter(Emitter emitter) {
        mEmitter = emitter;
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called from each dialog's OnShowListener; empty here and meant to be overridden.
     */
    protected void printDialogTag() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * Receives the same events as the emitter, for callers that show the dialog with syncShow.
     */
    public interface OnDialogClickListener {
        void onClickEvent(RxDialogUtil.ClickEvent event);
    }

}
