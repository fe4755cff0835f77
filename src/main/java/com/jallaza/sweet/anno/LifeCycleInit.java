/*
 * Method annotation carrying thread mode, group, priority and an enable flag; CLASS retention
 * keeps it in class files but hidden from runtime reflection.
 */
package com.jallaza.sweet.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface LifeCycleInit {
    ThreadMode threadMode() default ThreadMode.MAIN;

    String group() default "";

    int priority() default 0;

    boolean enable() default true;
}
