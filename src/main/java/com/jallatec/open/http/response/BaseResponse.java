package com.jallatec.open.http.response;

import java.io.Serializable;

/**
 * Base of the TSP's response bodies: whether the answer says the user's token is no longer valid.
 */
public class BaseResponse implements Serializable {
    /**
     * The error code of an expired or revoked token (as the HTTP status of the same case).
     */
    public static final int CODE_TOKEN_INVALID = 401;

    public boolean isTokenUnavailable() {
        return false;
    }

    protected boolean isInvalidCode(int code) {
        return code == CODE_TOKEN_INVALID;
    }
}
