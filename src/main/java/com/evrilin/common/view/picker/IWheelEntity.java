package com.evrilin.common.view.picker;

/**
 * An item of a WheelView that gives its own text.
 */
public interface IWheelEntity {
    String getWheelText();
}
