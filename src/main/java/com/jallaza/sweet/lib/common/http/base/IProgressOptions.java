/*
 * Flags for a progress display: enabled, cancelable and indeterminate.
 */
package com.jallaza.sweet.lib.common.http.base;

public interface IProgressOptions {
    boolean isEnable();

    boolean isCancelable();

    boolean isIndeterminate();
}
