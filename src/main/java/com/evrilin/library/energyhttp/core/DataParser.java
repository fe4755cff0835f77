package com.evrilin.library.energyhttp.core;

import java.lang.reflect.Type;

/**
 * Turns JSON text into an object of the given type.
 */
public interface DataParser {

    <D> D parse(String stringResult, Type dataType);
}
