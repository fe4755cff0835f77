package com.evrilin.common.view.indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives indicators without a pager (tabs over one content): selecting a position tells every
 * attached indicator, as a pager's settled scroll would.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private int mLastSelected;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator indicator) {
        mIndicators.add(indicator);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (selectedIndex == mLastSelected && !smooth) {
            return;
        }
        mLastSelected = selectedIndex;
        for (MagicIndicator m : mIndicators) {
            m.onPageScrollStateChanged(2);
            m.onPageSelected(selectedIndex);
            m.onPageScrolled(selectedIndex, 0f, 0);
            m.onPageScrollStateChanged(0);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }
}
