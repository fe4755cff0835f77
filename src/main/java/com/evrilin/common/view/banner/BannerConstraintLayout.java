/*
 * Turns a ViewPager2 handed to startBanner one page forward every INTERVAL milliseconds, using a
 * task that reposts itself on this view. A touch-down removes the pending turn, a lift or cancel
 * starts a fresh full wait, and detaching from the window removes it too.
 */
package com.evrilin.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a banner pager and turns it to the next page every 3 s once started; a touch holds the
 * turning until the finger lifts. It stops when the layout leaves the window.
 */
public class BannerConstraintLayout extends ConstraintLayout {

    private static final long INTERVAL = 3000L;

    private ViewPager2 mBanner;

    /**
     * Reposts itself only while the pager has more than one item; with one item or none the chain
     * ends, and only startBanner starts it again.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mBanner != null && mBanner.getAdapter() != null && mBanner.getAdapter().getItemCount() > 1) {
                mBanner.setCurrentItem(mBanner.getCurrentItem() + 1, true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerConstraintLayout(Context context) {
        super(context);
    }

    public BannerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startBanner(ViewPager2 banner) {
        mBanner = banner;
        // Removing first stops repeated starts from queueing two turns at once.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, INTERVAL);
    }

    public void stopBanner() {
        removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mBanner != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopBanner();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // stopBanner keeps mBanner, so after a stop any later lift of a finger restarts
                // the turning.
                startBanner(mBanner);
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
