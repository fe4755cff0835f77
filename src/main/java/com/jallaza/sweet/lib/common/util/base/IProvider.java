package com.jallaza.sweet.lib.common.util.base;

/**
 * Lightweight provider of a single value.
 *
 * <p>Example:
 * IProvider<ContentResolver> provider
 * provider.set(context.getContentResolver());
 * ContentResolver resolver = provider.provide();
 */
public interface IProvider<T> {
    void set(T t);

    /**
     * Returns the value given to the most recent set call.
     */
    T provide();
}
