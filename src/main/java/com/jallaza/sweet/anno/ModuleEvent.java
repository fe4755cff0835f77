/*
 * Marks a method as a module event subscriber, with thread mode, group and priority; CLASS
 * retention keeps it out of runtime reflection.
 */
package com.jallaza.sweet.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description "用于标注Mode/Submodule需要监听该事件的订阅方法"
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ModuleEvent {
    ThreadMode threadMode() default ThreadMode.MAIN;

    String group() default "";

    int priority() default 0;
}
