/*
 * Declares one boolean check, isLegal, whose rule each implementer defines.
 */
package com.jallaza.sweet.lib.common.util.base;

public interface ICheckable {
    boolean isLegal();
}
