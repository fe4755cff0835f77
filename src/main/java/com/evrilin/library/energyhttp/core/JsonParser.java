package com.evrilin.library.energyhttp.core;

/**
 * Turns an object into JSON text.
 */
public interface JsonParser {

    String parse(Object object);
}
