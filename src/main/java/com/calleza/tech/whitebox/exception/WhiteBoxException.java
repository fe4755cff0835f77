package com.calleza.tech.whitebox.exception;

/** An error of the white-box library: its code and the code's message (WhiteBoxErrorCode). */
public class WhiteBoxException extends RuntimeException {
    private final String code;

    public WhiteBoxException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
