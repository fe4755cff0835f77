/*
 * Checked exception that carries an integer error code next to its message;
 * GarnodexManager.h5Config uses it to report failed server replies.
 */
package com.garnodex.sdk;

public class BaseException extends Exception {
    public int code = 0;

    public BaseException(String err, int code) {
        super(err);
        this.code = code;
    }
}
