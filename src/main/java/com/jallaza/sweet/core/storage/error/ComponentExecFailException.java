package com.jallaza.sweet.core.storage.error;

/**
 * A storage component was used before it was initialized, or could not be initialized.
 */
public class ComponentExecFailException extends RuntimeException {

    public ComponentExecFailException() {
        super("storage component is not initialized");
    }

    public ComponentExecFailException(String message) {
        super(message);
    }
}
