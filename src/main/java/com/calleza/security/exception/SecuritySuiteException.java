package com.calleza.security.exception;

/**
 * An error of the security suite: the suite's return code (text of a number, see
 * SecuritySuiteExceptionFactory) and its name.
 */
public class SecuritySuiteException extends RuntimeException {
    private final String code;

    public SecuritySuiteException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
