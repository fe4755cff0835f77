/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package com.jallaza.swmodulemanager.exception;

public class NotFoundApplicationDelegateException extends RuntimeException {
    public NotFoundApplicationDelegateException(String str) {
        super(str);
    }
}
