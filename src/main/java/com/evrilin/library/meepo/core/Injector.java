package com.evrilin.library.meepo.core;

/**
 * Fills a target's fields from its intent (generated as Meepo$$Injector$$SimpleName).
 */
public interface Injector {

    void inject(Object target);
}
