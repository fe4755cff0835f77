package com.evrilin.library.energyhttp.core;

/**
 * The envelope the server wraps each answer in: whether it succeeded, and its data as JSON text.
 */
public interface ISource {

    boolean isSuccessful();

    String data();

    interface Factory<S extends ISource> {

        Class<S> getSourceType();
    }
}
