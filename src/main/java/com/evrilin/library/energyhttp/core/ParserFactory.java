/*
 * Gives a client its two parsers: JSON text to data, and objects to JSON text.
 */
package com.evrilin.library.energyhttp.core;

public interface ParserFactory {

    DataParser dataParser();

    JsonParser stringParser();
}
