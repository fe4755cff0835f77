package com.evrilin.common.view.indicator.navigator;

/**
 * A title of a CommonNavigator: told when it is selected or left, and how far a scroll has
 * entered or left it (0 to 1).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
