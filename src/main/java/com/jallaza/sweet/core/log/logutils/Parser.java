/*
 * Turns an object of the class named by parseClassType into a printable string; LINE_SEPARATOR is
 * a shared constant taken from Constant.BR.
 */
package com.jallaza.sweet.core.log.logutils;

public interface Parser<T> {
    Class<T> parseClassType();

    String parseString(T t);

    String LINE_SEPARATOR = Constant.BR;
}
