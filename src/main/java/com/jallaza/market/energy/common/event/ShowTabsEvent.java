/*
 * Event with a nullable Boolean telling receivers whether tabs should show.
 */
package com.jallaza.market.energy.common.event;

/**
 * 通知Tab的显示
 */
public class ShowTabsEvent {
    public Boolean showTabs;

    public ShowTabsEvent(Boolean showTabs) {
        this.showTabs = showTabs;
    }
}
