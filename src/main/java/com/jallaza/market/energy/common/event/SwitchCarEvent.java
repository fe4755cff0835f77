/*
 * Event carrying a string that names the car picked after a switch.
 */
package com.jallaza.market.energy.common.event;

/**
 * @Desc eventbus 切换车辆后、通知对应的fragment更新车辆信息
 */
public class SwitchCarEvent {
    public String car;

    public SwitchCarEvent(String car) {
        this.car = car;
    }
}
