/*
 * Marks a field for singleton-service injection; SOURCE retention means it is seen only by
 * annotation processors and is absent from class files.
 */
package com.jallaza.swannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description "单例服务注解,目前暂时支持属性注入"
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface AutowiredService {
    String name() default "";
}
