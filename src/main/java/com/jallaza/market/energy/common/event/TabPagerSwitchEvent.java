package com.jallaza.market.energy.common.event;

/**
 * @Desc eventbus 切换 Tab 页面事件，position 默认为 -1
 */
public class TabPagerSwitchEvent {
    /**
     * -1 means no position was set; check it before using it as an index.
     */
    public int position = -1;


}
