package com.evrilin.library.energyhttp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.evrilin.library.energyhttp.core.EnergyHttpFactory;

/**
 * Marks an api interface for EnergyHttp.provide.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Client {
    /**
     * The factory that creates the EnergyHttp of this interface; interfaces naming the same factory
     * share one.
     */
    Class<? extends EnergyHttpFactory> value();

    /**
     * The key the api is cached under; empty: the interface's name.
     */
    String name() default "";
}
