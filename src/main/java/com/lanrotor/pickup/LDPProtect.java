/*
 * Declares a marker annotation with no members, kept at runtime so reflection can read it.
 */
package com.lanrotor.pickup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LDPProtect {

}
