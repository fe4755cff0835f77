/*
 * Shows one bar per ViewPager page in a centred horizontal row, with the current page's bar
 * darker. setUpWidthViewPager rebuilds the bars from the adapter's count and marks the current
 * item. It then registers a page listener that repaints all bars whenever another page is
 * selected.
 */
package com.evrilin.chargehomeclient.view.rectindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One small bar per page of a ViewPager; the current page's bar is dark.
 */
public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setUpWidthViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager without an adapter gets zero bars. The count is read only here, so pages added
        // later get no bar.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View bar = new View(getContext());
            // Sizes are in dp scaled by density: each bar is 12×3 dp with 2 dp on each side, so at
            // density 2 it is 24×6 px with 4 px margins.
            LayoutParams params = new LayoutParams((int) (12 * density), (int) (3 * density));
            params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(bar, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
        }
    }
}
