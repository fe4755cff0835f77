/*
 * Two SeekBars from one layout each map their raw position onto their own integer range, by
 * default 10–50 for the left and 51–100 for the right, and report the mapped value through a
 * listener. The mapping assumes a raw scale of 100 steps. setLeftRange and setRightRange change
 * only how later positions are mapped. setLeftProgress and setRightProgress turn a range value
 * back into a raw position.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evrilin.chargemap.R;
import com.evrilin.common.utils.HHLog;

/**
 * 双手柄拖动滚动条
 */
public class DoubleSeekBar extends RelativeLayout {

    private SeekBar mLeftSeekBar, mRightSeekBar;
    private int mLeftProgress, mRightProgress;
    /**
     * Nothing keeps the left range below the right; each range is used only by its own bar.
     */
    private int mLeftMin = 10, mLeftMax = 50;
    private int mRightMin = 51, mRightMax = 100;

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
            .inflate(R.layout.hhny_cm_doube_seek_bar, this);
        mLeftSeekBar = view.findViewById(R.id.left_seek_bar);
        mRightSeekBar = view.findViewById(R.id.right_seek_bar);

        mLeftSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The left value is rounded. In the range 10–50 the step is 0.4, so raw position
                // 50 gives round(20) + 10 = 30.
                float per = (float) (mLeftMax - mLeftMin) / 100;
                mLeftProgress = Math.round(progress * per) + mLeftMin;
                HHLog.e("hwj", "left===" + mLeftProgress);

                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onLeftProgressChanged(mLeftProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mRightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float per = (float) (mRightMax - mRightMin) / 100;
                // The right value is truncated, not rounded. In the range 51–100 the step is 0.49,
                // so raw position 50 gives (int) 24.5 + 51 = 75.
                mRightProgress = (int) (progress * per) + mRightMin;
                HHLog.e("hwj", "right===" + mRightProgress);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onRightProgressChanged(mRightProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * When no listener is set, the mapped values are still stored but not reported.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public interface OnSeekBarChangeListener {
        void onLeftProgressChanged(int progress);

        void onRightProgressChanged(int progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * 设置左边的取值范围
     * 例如左边可以设置10-50的大小
     */
    public void setLeftRange(int min, int max) {
        // The current bar position is not re-mapped; the new range affects only the next progress
        // change and setLeftProgress.
        this.mLeftMin = min;
        this.mLeftMax = max;
    }

    /**
     * 设置右边的取值范围
     * 例如右边可以设置51-100的大小
     */
    public void setRightRange(int min, int max) {
        this.mRightMin = min;
        this.mRightMax = max;
    }

    /**
     * 设置左边SeekBar的进度，跟随预设值
     */
    public void setLeftProgress(int progress) {
        // Reverses the left mapping. In the range 10–50, value 30 gives a step of 2.5 and round(75
        // − 25) = 50.
        float per = 100.0f / (mLeftMax - mLeftMin);
        int newProgress = Math.round(per * progress - per * mLeftMin);
        HHLog.e("***", "setLeftProgress===" + newProgress);
        mLeftSeekBar.setProgress(newProgress);
    }

    /**
     * 设置右边SeekBar的进度，跟随预设值
     */
    public void setRightProgress(int progress) {
        int max = 100;//假定最大值为100
        // Uses range sizes plus one. For 75 in the range 51–100 this gives 25 / 50 = 0.5, so raw
        // position 50, which the listener maps back to 75.
        float per = (float) (progress - mRightMin + 1) / (mRightMax - mRightMin + 1);
        mRightSeekBar.setProgress((int) (per * max));
    }
}
