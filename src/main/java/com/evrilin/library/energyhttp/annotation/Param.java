package com.evrilin.library.energyhttp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One request param.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {
    String value();

    boolean encode() default false;

    /**
     * When set, the value is put into a map param of this name instead of at the top level.
     */
    String groupBy() default "";

    /**
     * String forms of values that leave the param out ("null" for a null value).
     */
    String[] ignoreBy() default {};
}
