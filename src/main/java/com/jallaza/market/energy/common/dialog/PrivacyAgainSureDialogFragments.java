/*
 * Asks a second time for storage read/write permission, with most of the logic in the overridden
 * show. If both storage permissions are already granted, show records the time and reports agree
 * without displaying anything. Otherwise it displays the dialog only when more than two days have
 * passed since the last recorded time; inside that window it shows a toast and reports disagree.
 * Both buttons dismiss, store the current time under a key built from tagName, and forward the
 * choice, so setPrivacyCallbacks should run before show.
 */
package com.jallaza.market.energy.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.jallaza.market.energy.common.R;
import com.jallaza.market.energy.common.base.BaseDialogFragment;
import com.jallaza.market.energy.common.util.ScreenShotHelper;
import com.jallaza.market.energy.common.util.SharePreferenceUtils;
import com.jallaza.market.energy.common.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.AndPermission;

/**
 * Description:二次确认弹窗
 */
public class PrivacyAgainSureDialogFragments extends BaseDialogFragment {
    /**
     * Set only by the one-argument constructor; onViewCreated falls back to getActivity when it is
     * null.
     */
    private Activity activit;
    private TextView titleText;
    private TextView contentText;
    private ScreenShotHelper.PrivacyAgainCallback callback;
    /**
     * Suffix of the preference key holding the last prompt time, so each tag keeps its own two-day
     * window; if it is never set the key ends in null.
     */
    private String tagName;
    @Override
    public int getWidth() {
        return UiUtil.dip2px(295);
    }

    @Override
    public int getHeight() {
        return UiUtil.dip2px(393);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    public PrivacyAgainSureDialogFragments() {
    }

    public PrivacyAgainSureDialogFragments(Activity activit) {
        this.activit = activit;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_privacy_again_sure;
    }

    @Override
    public boolean needCancelable() {
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activit == null) {
            activit = getActivity();
        }
        titleText = view.findViewById(R.id.title_privacy_text);
        contentText = view.findViewById(R.id.content_privacy_text);
        titleText.setText(activit.getString(R.string.message_permission_read_write_title));
        contentText.setText(activit.getString(R.string.message_permission_read_write_content));
        view.findViewById(R.id.disagree_privacy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyAgainSureDialogFragments.this.dismiss();
                // Saving the time on refusal restarts the two-day window, so show will not open
                // the dialog again until it has passed.
                SharePreferenceUtils.getInstace().save("PrivacyAgainSureDialogFragment" + tagName, System.currentTimeMillis());

                if (callback != null) {
                    callback.disagree();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        view.findViewById(R.id.agree_privacy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyAgainSureDialogFragments.this.dismiss();
                SharePreferenceUtils.getInstace().save("PrivacyAgainSureDialogFragment" + tagName, System.currentTimeMillis());
                if (callback != null) {
                    callback.agree();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back presses and outside touches are both disabled, so the dialog closes only through
        // one of its two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        setCancelable(false);
    }


    public void setPrivacyCallbacks(ScreenShotHelper.PrivacyAgainCallback callback, String tagName) {
        this.callback = callback;
        this.tagName = tagName;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Permission already granted: the dialog never appears and agree is reported at once.
        if (AndPermission.hasPermissions(activit, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SharePreferenceUtils.getInstace().save("PrivacyAgainSureDialogFragment" + tagName, System.currentTimeMillis());
            if (callback != null) {
                callback.agree();
            }
        } else {
            // When isOverTime returns true it has already stored the current time, so the key is
            // updated before the dialog appears.
            if (!isOverTime("PrivacyAgainSureDialogFragment" + tagName)) {
                Toast.makeText(activit, R.string.message_permission_read_write, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.disagree();
                }
            } else {
                super.show(manager, tag);
            }
        }
    }

    /**
     * 距上次记录超过两天时更新记录并返回 true，否则返回 false
     */
    public boolean isOverTime(String event) {
        // A missing key reads as 0, so the first check on a tag is over time and the dialog shows.
        long time = SharePreferenceUtils.getInstace().getLong(event, 0);
        long currentTime = System.currentTimeMillis();
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which still fits in an int.
        int twoDays = 24 * 60 * 60 * 1000 * 2;
        /**
         * 2天才要拒绝一次才进行弹窗
         */
        if (currentTime - time > twoDays) {
            SharePreferenceUtils.getInstace().save(event, currentTime);
            return true;
        }

        return false;
    }
}
