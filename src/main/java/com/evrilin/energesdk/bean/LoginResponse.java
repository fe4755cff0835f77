/*
 * Data holder for the login result, with one getter and setter per field and no logic. Every
 * field, the lifetime included, is kept as a String, and each is null when the response leaves it
 * out.
 */
package com.evrilin.energesdk.bean;

/**
 * 登录结果：the user's token, its refresh token and their lifetime
 */
public class LoginResponse {
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    /**
     * Kept as text, so a caller must parse it before using it as a number; its unit is not stated
     * here.
     */
    private String expiresIn;
    private String scope;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
