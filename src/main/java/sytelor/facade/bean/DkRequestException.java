package sytelor.facade.bean;

/**
 * A failed digital key request: the server's (or the SDK's) error code and message.
 */
public class DkRequestException extends RuntimeException {
    private final int code;

    public DkRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
