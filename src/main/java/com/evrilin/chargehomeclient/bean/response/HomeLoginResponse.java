package com.evrilin.chargehomeclient.bean.response;

/**
 * Token of the pile service.
 */
public class HomeLoginResponse {
    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
