/*
 * Callback that receives a message string and its details string.
 */
package com.jallaza.market.energy.common.contract;

public interface IFunCallback {
    void call(String msg, String details);
}
