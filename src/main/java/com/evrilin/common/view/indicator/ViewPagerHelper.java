/*
 * Registers a callback on a pager that passes every scroll, selection and state event unchanged to
 * a MagicIndicator. For ViewPager2 the callback is kept per pager, so a later bind or unBind can
 * unregister it.
 */
package com.evrilin.common.view.indicator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties an indicator to a pager: the pager's scroll events go to the indicator (until unbound, for
 * a ViewPager2).
 */
public class ViewPagerHelper {
    /**
     * Keys are held weakly, so an entry goes once its pager is no longer referenced elsewhere.
     */
    private static final Map<ViewPager2, ViewPager2.OnPageChangeCallback> BOUND = new WeakHashMap<>();

    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // Unbinding first leaves a pager with at most one callback from this class, so binding
        // again moves the pager to the new indicator.
        unBind(viewPager);
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        BOUND.put(viewPager, callback);
        viewPager.registerOnPageChangeCallback(callback);
    }

    public static void unBind(ViewPager2 viewPager) {
        // A pager that was never bound here returns null, and nothing is unregistered.
        ViewPager2.OnPageChangeCallback old = BOUND.remove(viewPager);
        if (old != null) {
            viewPager.unregisterOnPageChangeCallback(old);
        }
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // This listener is not recorded, so each call adds one more and unBind cannot reach it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
