/*
 * Combines a falling-drop layer and a wave layer, both inflated from one layout, into a charging
 * animation. initFallView hands a drop drawable to the FallView, and setWavePercent records a
 * target level and starts the WaveView. A listener registered at construction stops the wave once
 * its reported percent reaches that target.
 */
package com.evrilin.chargemap.view.fallwaveview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrilin.chargemap.R;

public class FallWaveView extends RelativeLayout {
    private FallView mFallView;
    private WaveView mWaveView;
    /**
     * Target level that the wave listener compares against; it stays 0 until setWavePercent is
     * first called.
     */
    private double mPercent = 0;
    /**
     * Cleared after the first setWavePercent call, so only that call places the wave at its level
     * directly.
     */
    private boolean isFirstPercent = true;


    private Context mContext;
    private Drawable mFallDrawable;

    public FallWaveView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public FallWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    private void initView() {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_fall_wave, this);
        mFallView = (FallView) view.findViewById(R.id.fall_view);
        mWaveView = (WaveView) view.findViewById(R.id.wave_view);
        mWaveView.setPercentChangeListener(new WaveView.PercentChangeListener() {
            @Override
            public void percentChange(double percent) {
                // 波浪到达目标百分比后停止
                if (mPercent <= percent) {
                    // For a target of 60, a reported 60.0 or more stops the wave, ending the rise
                    // started in setWavePercent.
                    mWaveView.stop();
                }
            }
        });
    }


    /**
     * 初始化 水滴掉落
     */
    public void initFallView(Drawable fallDrawable) {
        if(fallDrawable==null){
           // A null argument falls back to the bundled drop drawable.
           mFallDrawable = getResources().getDrawable(R.drawable.hhny_cm_ic_charging_fall_wave);
        }else {
            mFallDrawable = fallDrawable;
        }
        FallObject fallObject = new FallObject.Builder(mFallDrawable)
                .setSpeed(12, true)
                .setSize(50, 50, true)
                .build();
        mFallView.addFallObject(fallObject, 20);
    }

    /**
     * 波浪动画
     *
     * @param percent
     */
    public void setWavePercent(float percent) {
        mPercent = percent;
        // The first call sets the starting level without a rise. Later calls animate upward until
        // the listener sees the new target.
        if (isFirstPercent) {
            mWaveView.setWaveHeightUp(false);
            mWaveView.setFirstPercent(percent);
            isFirstPercent = false;
        } else {
            mWaveView.setWaveHeightUp(true);
        }

        mWaveView.start();
    }

    public void setWave1Size(int width,int height){
    }

    public void setWave2Size(int width,int height){
    }


}
