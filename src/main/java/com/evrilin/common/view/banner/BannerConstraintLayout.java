package com.evrilin.common.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The frame of a banner: once started it turns the banner's pager to the next page every few
 * seconds (back to the first after the last), holds still while a finger is on it and stops when
 * it leaves the window.
 */
public class BannerConstraintLayout extends ConstraintLayout {
    private static final long INTERVAL_MS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager2 mPager;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPager == null) {
                return;
            }
            RecyclerView.Adapter<?> adapter = mPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerConstraintLayout(Context context) {
        super(context);
    }

    public BannerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBanner(ViewPager2 pager) {
        mPager = pager;
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, INTERVAL_MS);
    }

    public void stopBanner() {
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPager != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopBanner();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startBanner(mPager);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBanner();
        super.onDetachedFromWindow();
    }
}
