package com.evrilin.module.http.encrypt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An api method whose JSON body is sent AES-encrypted and whose answer data comes back so. Where
 * the environment is configurable (SecretKeyManager.isSupportEnvironment), each environment can
 * turn it off.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Encrypt {

    boolean dev() default true;

    boolean test() default true;

    boolean pre() default true;

    boolean prod() default true;
}
