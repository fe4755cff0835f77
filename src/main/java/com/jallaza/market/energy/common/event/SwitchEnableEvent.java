/*
 * Event carrying an on/off flag for vehicle features, with an optional car type.
 */
package com.jallaza.market.energy.common.event;

/**
 * @Desc eventbus 车辆功能开启机关 事件
 */
public class SwitchEnableEvent {

    private boolean enable = false;

    /**
     * Stays 0 under the one-argument constructor, so receivers cannot tell an unset type from an
     * explicit 0.
     */
    private int carType;

    public SwitchEnableEvent(boolean enable) {
        this.enable = enable;
    }

    public SwitchEnableEvent(boolean enable, int carType) {
        this.enable = enable;
        this.carType = carType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
