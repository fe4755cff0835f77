package com.evrilin.common.view.indicator;

import java.util.List;

/**
 * The mark under the selected title of a CommonNavigator: it follows the pager's scroll between
 * the titles' positions.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
