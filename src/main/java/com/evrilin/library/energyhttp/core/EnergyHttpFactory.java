package com.evrilin.library.energyhttp.core;

import com.evrilin.library.energyhttp.EnergyHttp;

/**
 * Named by @Client; creates the EnergyHttp that serves the interface.
 */
public interface EnergyHttpFactory {

    EnergyHttp create();
}
