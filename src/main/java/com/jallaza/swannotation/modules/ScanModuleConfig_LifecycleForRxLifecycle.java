/*
 * Registers LifecycleForRxLifecycle by appending its class to the caller's list, which must be
 * non-null.
 */
package com.jallaza.swannotation.modules;

import com.jallaza.market.energy.common.base.LifecycleForRxLifecycle;

import java.util.List;

public final class ScanModuleConfig_LifecycleForRxLifecycle {
    public static void scanModule(List<Class> list) {
        list.add(LifecycleForRxLifecycle.class);
    }
}
