/*
 * The platform line separator, read once from the line.separator property when the class loads.
 */
package com.jallaza.sweet.core.log.logutils;

public class Constant {

    public static final String BR = System.getProperty("line.separator");
}
