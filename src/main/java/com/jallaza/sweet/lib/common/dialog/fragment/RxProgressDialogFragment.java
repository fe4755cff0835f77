/*
 * Shows a progress dialog that the caller keeps feeding through postProgress. The nested Builder
 * copies its settings straight into the fragment's fields. createProgressBarDialog picks one of
 * two layouts. One is a plain Dialog around a caller-supplied content view, whose bar and two text
 * buttons applyContentView finds by id. The other is an AlertDialog around an inflated
 * NumberProgressBar layout with standard buttons. Max, current progress and button texts live in
 * fields, so values set before the dialog exists are applied at creation and later calls push
 * straight to whichever bar was bound; Back, cancel and button clicks are reported through
 * notifyClickEvent, with a flag that keeps a Back-triggered cancel from being reported twice.
 */
package com.jallaza.sweet.lib.common.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jallaza.lib_commons.R;
import com.jallaza.sweet.lib.common.dialog.RxDialogUtil;
import com.jallaza.sweet.lib.common.dialog.widget.NumberProgressBar;
import com.jallaza.sweet.lib.common.file.impl.IProgressProvider;
import com.jallaza.sweet.lib.common.file.impl.ProgressProviderHost;
import com.jallaza.sweet.lib.common.util.NumberUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RxProgressDialogFragment extends RxDialogFragment {

    /**
     * getDialogTag returns this value unless it is empty; the Builder always overwrites it.
     */
    protected String tag = "RxProgressDialogFragment";
    private CharSequence title;
    private boolean progressDisplay;
    private boolean cancelable;
    /**
     * Kept so a dialog created after postProgress calls starts at the latest value; resetProgress
     * sets it back to 0.
     */
    private int currentProgress;
    private int maxProgress;
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View contentView;
    private ProgressBar swx_pb_progress;
    private AppCompatTextView swx_tv_pause;
    private AppCompatTextView swx_tv_cancel;
    /**
     * Per-button state owned by the caller and keyed by button id; nothing else in this class
     * reads it.
     */
    private SparseArray<Integer> mBtnStatusArray = new SparseArray<>();
    /**
     * Set when Back cancels the dialog so onCancel can skip its own dismiss report.
     */
    private boolean cancelFromBackClick = false;
    /**
     * Notified only in custom-view mode; addProgressChangeListener keeps nulls and duplicates out.
     */
    private List<OnProgressChangeListener> mListeners=new ArrayList<>();
    /**
     * Bound only in the AlertDialog layout and left null in custom-view mode, which postProgress,
     * setMaxProgress and resetProgress check for.
     */
    private NumberProgressBar mHorizontalBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createProgressBarDialog();
    }

    private Dialog createProgressBarDialog() {
        Dialog dialog;
        // A supplied content view takes over the whole layout; title, progressDisplay and the
        // AlertDialog buttons are then not used.
        if (contentView != null) {
            dialog = new Dialog(getContext(), R.style.SWXProgressDialogStyle);
            // Binds the views and listeners before setContentView so the bar shows the stored max
            // and progress from the start.
            applyContentView();
            dialog.setContentView(contentView);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (!TextUtils.isEmpty(positiveText)) {
                // positiveText goes into the AlertDialog's negative slot, and no click event is
                // reported here; the onShow handler below replaces the click handling of that
                // button.
                builder.setNegativeButton(positiveText, (dialogInterface, which) -> {

                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                });
            }
            if (!TextUtils.isEmpty(negativeText)) {

                // negativeText sits in the positive slot; a click calls the negative listener,
                // reports a cancel event, and AlertDialog then dismisses the dialog as usual.
                builder.setPositiveButton(negativeText, (dialogInterface, which) -> {
                    if (negativeClickListener != null) {
                        negativeClickListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                    }
                    notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                });
            }

            View view = layoutInflater.inflate(R.layout.sweetx_dialog_download_progress, null, false);
            TextView title_view = view.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(title)) {
                title_view.setVisibility(View.VISIBLE);
                title_view.setText(title);
            }
            mHorizontalBar = view.findViewById(R.id.swx_pb_progress);
            mHorizontalBar.setVisibility(View.VISIBLE);
            mHorizontalBar.setMax(maxProgress);
            mHorizontalBar.setProgress(currentProgress);
            // progressDisplay maps onto the bar's progress text visibility setting.
            mHorizontalBar.setProgressTextVisibility(progressDisplay ? NumberProgressBar.ProgressTextVisibility.Visible : NumberProgressBar.ProgressTextVisibility.Invisible);

            builder.setView(view);
            dialog = builder.create();
            // Holds the dialog in a variable the show-listener lambda can capture.
            Dialog createdDialog = dialog;
            dialog.setOnShowListener(dialogInterface -> {
                // Replace the default click handling so the button does not dismiss the dialog
                Button button_cancel = ((AlertDialog) createdDialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                // The button is null when positiveText was empty, because then no button was added
                // to that slot.
                if (button_cancel != null) {
                    // A click now calls the positive listener and leaves the dialog open, with no
                    // click event reported.
                    button_cancel.setOnClickListener(v -> {
                        if (positiveClickListener != null) {
                            positiveClickListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                printDialogTag();
            });
        }
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so the up event of the same press does not report
            // again.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!cancelable) {
                    return true;
                } else {
                    // For example, when cancelable, a Back press sets the flag and reports
                    // dismiss, and returning false lets the dialog cancel itself. onCancel then
                    // sees the flag, clears it and returns, so the press yields one dismiss event.
                    cancelFromBackClick = true;
                    notifyClickEvent(RxDialogUtil.ClickEvent.Action.dismiss);
                }
            }
            return false;
        });
        // Both calls use the same flag, so a non-cancelable dialog ignores Back and outside
        // touches alike.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    private void applyContentView() {
        // Views are looked up by fixed ids in the caller's layout; the null check lets the bar be
        // absent.
        swx_pb_progress = contentView.findViewById(R.id.swx_pb_progress);
        swx_tv_pause = contentView.findViewById(R.id.swx_tv_pause);
        swx_tv_cancel = contentView.findViewById(R.id.swx_tv_cancel);
        if (swx_pb_progress != null) {
            swx_pb_progress.setMax(maxProgress);
            swx_pb_progress.setProgress(currentProgress);
        }
        // With empty text, the pause view keeps its own text and gets no click listener.
        if (!TextUtils.isEmpty(positiveText)) {
            swx_tv_pause.setText(positiveText);
            swx_tv_pause.setOnClickListener(v -> {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            swx_tv_cancel.setText(negativeText);
            swx_tv_cancel.setOnClickListener(v -> {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }

                // The cancel event is reported before closeDialog runs, so observers see it ahead
                // of the close.
                notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel);
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Gives a globally registered provider, if one exists, the content view and both button
        // texts after the fragment's own setup has run.
        IProgressProvider provider = ProgressProviderHost.getInstance().getProvider();
        if (null != provider) {
            provider.onProgressViewUpdate(this.contentView, positiveText == null ? null : positiveText.toString(), negativeText == null ? null : negativeText.toString());
        }
    }

    private boolean useCustomView() {
        return contentView != null;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Clearing the flag here means a later cancel from an outside touch is reported again.
        if (cancelFromBackClick) {
            cancelFromBackClick = false;
            return;
        }
        // An outside touch, or any cancel not flagged by the Back path, is reported as dismiss.
        notifyClickEvent(RxDialogUtil.ClickEvent.Action.dismiss);
    }

    /**
     * Before the dialog exists neither bar is bound, so the field alone carries the value into
     * createProgressBarDialog.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (mHorizontalBar!=null){
            mHorizontalBar.setMax(maxProgress);
        }
        if (swx_pb_progress != null) {
            swx_pb_progress.setMax(maxProgress);
        }
    }



    public int getBtnStatus(int whichBtn, int defaultStatus) {
        // Returns defaultStatus when setBtnStatus was never called for that id.
        return mBtnStatusArray.get(whichBtn, defaultStatus);
    }

    public void setBtnStatus(int whichBtn, int status) {
        mBtnStatusArray.put(whichBtn, status);
    }

    public void updateBtnText(int whichBtn, CharSequence text) {
        // In custom-view mode the two button id constants pick one of the two text views; any
        // other id is ignored.
        if (useCustomView()) {
            switch (whichBtn) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (swx_tv_pause != null) {
                        swx_tv_pause.setText(text);
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (swx_tv_cancel != null) {
                        swx_tv_cancel.setText(text);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // getDialog can be null before creation or after dismissal; the resulting exception is
            // caught and printed, and the text stays unchanged.
            try {
                AlertDialog dialog = (AlertDialog) getDialog();
                Button button = dialog.getButton(whichBtn);
                if (button != null) {
                    button.setText(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getDialogTag() {
        // Because the Builder sets a default tag, the parent's tag is used only when setTag was
        // given null or empty text.
        return TextUtils.isEmpty(tag) ? super.getDialogTag() : tag;
    }

    public void postProgress(int progress, String extendInfo) {
        // Stored first so a bar created later still starts at this value.
        currentProgress = progress;
        if (useCustomView()) {
            //自定义View进度条更新
            if (swx_pb_progress != null) {
                swx_pb_progress.setProgress(currentProgress);
            }
        }else {
            if (mHorizontalBar != null) {
                mHorizontalBar.setProgress(progress);
            }
        }
        // Listeners receive the root content view, the raw progress and extendInfo, and can
        // refresh other parts of the custom layout with them.
        if (useCustomView() && contentView != null) {
            //自定义View进度参数更新
            if (mListeners!=null&&mListeners.size()>0){
                for (OnProgressChangeListener listener : mListeners) {
                    listener.onProgressChanged(contentView, progress, extendInfo);
                }
            }
        }
    }

    private View getContentView() {
        try {
            Window window = getDialog().getWindow();
            return window.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }



    public void addProgressChangeListener(OnProgressChangeListener listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so adding the same listener twice still notifies it once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeProgressChangeListener(OnProgressChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added does nothing.
        mListeners.remove(listener);
    }

    /**
     * 进度重置
     */
    public void resetProgress() {
        // Only progress is reset; max and listeners stay, and listeners are not notified.
        currentProgress = 0;
        if (mHorizontalBar != null) {
            mHorizontalBar.setProgress(0);
        }
        if (swx_pb_progress != null) {
            swx_pb_progress.setProgress(0);
        }

    }
    public interface OnProgressChangeListener {
        void onProgressChanged(View rootView, int currentProgress, String extendInfo);

    }
    private String calculateProgressText(int progress) {
        // Works out the percentage of maxProgress and formats it with zero decimals. For example,
        // 50 of a max of 200 gives 25.0 to format before the percent sign is added.
        return NumberUtil.formatDecimal((progress / (double) maxProgress) * 100, 0) + "%";
    }
    public enum ProgressBarStyle {
        Cycle,
        Horizontal
    }

    public static class Builder {

        private CharSequence title;
        private boolean progressDisplay;
        private ProgressBarStyle style;
        private boolean cancelable;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private String tag;
        private int maxProgress;
        private static final  int DEFAULT_MAX_PROGRESS=100;
        private View contentView;

        public static Builder newBuilder() {
            return new Builder();
        }


        /**
         * Defaults are horizontal style, percentage text shown, cancelable, the class name as tag
         * and a max of 100.
         */
        public Builder() {
            style = ProgressBarStyle.Horizontal;
            progressDisplay = true;
            cancelable = true;
            tag = "RxProgressDialogFragment";
            maxProgress=DEFAULT_MAX_PROGRESS;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setStyle(ProgressBarStyle style) {
            this.style = style;
            return this;
        }

        public Builder setProgressDisplay(boolean progressDisplay) {
            this.progressDisplay = progressDisplay;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTag(String tag){
            this.tag=tag;
            return this;
        }

        public Builder setMax(int maxProgress){
            this.maxProgress=maxProgress;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Copies every setting except style straight into the new fragment's fields.
         */
        public RxProgressDialogFragment build() {
            RxProgressDialogFragment rxProgressDialogFragment = new RxProgressDialogFragment();
            rxProgressDialogFragment.title = title;
            rxProgressDialogFragment.progressDisplay = progressDisplay;
            rxProgressDialogFragment.cancelable = cancelable;
            rxProgressDialogFragment.positiveClickListener = positiveClickListener;
            rxProgressDialogFragment.negativeClickListener = negativeClickListener;
            rxProgressDialogFragment.positiveText = positiveText;
            rxProgressDialogFragment.negativeText = negativeText;
            rxProgressDialogFragment.tag=tag;
            rxProgressDialogFragment.maxProgress=maxProgress;
            rxProgressDialogFragment.contentView=contentView;
            return rxProgressDialogFragment;
        }
    }

}
