package com.jallaza.sweet.core.log.logutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Denotes that the integer annotation should be one of the given values.
 */

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface IntDef {
    // Source retention drops this annotation at compile time, so it only guides tooling.
    boolean flag() default false;
    long[] value() default {};
}
