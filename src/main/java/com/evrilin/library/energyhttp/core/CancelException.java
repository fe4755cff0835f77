/*
 * Checked exception that signals a cancelled call, with or without a message.
 */
package com.evrilin.library.energyhttp.core;

public class CancelException extends Exception {

    public CancelException() {
    }

    public CancelException(String message) {
        super(message);
    }

}
