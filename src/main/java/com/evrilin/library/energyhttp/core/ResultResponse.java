package com.evrilin.library.energyhttp.core;

/**
 * The answer of a finished call together with the caller that made it.
 */
public interface ResultResponse extends Response {

    Caller<?> getCaller();
}
