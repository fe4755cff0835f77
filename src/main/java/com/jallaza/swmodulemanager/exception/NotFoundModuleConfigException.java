/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package com.jallaza.swmodulemanager.exception;

public class NotFoundModuleConfigException extends RuntimeException {
    public NotFoundModuleConfigException(String str) {
        super(str);
    }
}
