/*
 * Holds an access token and its type; the fields and accessors use snake_case names such as
 * access_token rather than Java camel case.
 */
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

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
