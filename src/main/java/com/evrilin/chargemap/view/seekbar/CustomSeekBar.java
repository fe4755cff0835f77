/*
 * Compound widget that inflates a layout holding a SeekBar between min and max labels, and reports
 * the bar's position shifted into the caller's own range. Nothing is reported until
 * setSeekBarValue is called, because that is where the labels, the bar maximum and the change
 * listener are set. setProgressChangedListener can be called before or after it, since the
 * listener field is read on each change.
 */
package com.evrilin.chargemap.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.common.utils.HHLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 功能：自定义SeekBar
 **/

public class CustomSeekBar extends LinearLayout {

    private TextView mTvMin;
    private TextView mTvMax;
    private SeekBar mSeekBar;
    /**
     * Read on every progress change; while null, changes are only logged and never forwarded.
     */
    private ProgressChangedListener mProgressChangedListener;
    private Context mContext;

    public void setProgressChangedListener(ProgressChangedListener progressChangedListener) {
        mProgressChangedListener = progressChangedListener;
    }

    public CustomSeekBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // With this as the root, the layout's children are attached to this LinearLayout and
        // inflate returns this, so the lookups below search this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_seekbar_custom, this);
        mSeekBar = view.findViewById(R.id.seekbar_process);
        mTvMin = view.findViewById(R.id.seekbar_min_tv);
        mTvMax = view.findViewById(R.id.seekbar_max_tv);
    }

    /**
     * 设置SeekBar的最大值和最小值
     *
     * @param min 最小值
     * @param max 最大值
     */
    public void setSeekBarValue(final int min, int max, String unit) {
        mTvMin.setText(min + unit);
        mTvMax.setText(max + unit);
        // A SeekBar range starts at 0, so only the span is stored: min 10 and max 80 give
        // setMax(70), and a bar position of 25 is later reported as 35.
        mSeekBar.setMax(max - min);
        // Each call replaces the listener set by an earlier call, and the new one captures this
        // call's min for the offset.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HHLog.e("TAG", "onProgressChanged" + "=" + progress);
                if (mProgressChangedListener != null) {
                    mProgressChangedListener.onProgressChanged(progress+min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                HHLog.i("TAG", "onStartTrackingTouch" + "=");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                HHLog.i("TAG", "onStopTrackingTouch" + "=");
                // Releasing the thumb is passed to SensorsData's click tracking with the bar as
                // the view.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public void setProgress(int progress) {
        // Takes the raw bar position in 0..max-min, not the shifted value, so to show value v pass
        // v - min.
        mSeekBar.setProgress(progress);
    }

    public interface ProgressChangedListener {
        void onProgressChanged(int progress);
    }

}
