/*
 * Checked SDK exception; the two-argument form joins code and message with one space.
 */
package com.calleza.svkd.exception;

public class GLSDKException extends Exception {

    public GLSDKException() {
        super();
    }

    public GLSDKException(String error) {
        super(error);
    }

    public GLSDKException(String errorCode, String errMsg) {
        super(errorCode + " " + errMsg);
    }

}
