package com.jallaza.swannotation.modules;

import com.lanrotor.pickup.StartProbeModule;

import java.util.List;

/**
 * A module config in the generated form, so that the start finds a module in this package.
 */
public final class ScanModuleConfig_StartProbe {
    public static void scanModule(List<Class> list) {
        list.add(StartProbeModule.class);
    }
}
