package com.dalvotia.entity;

/** Answer of /auth/lid/token: the account token that is then exchanged for a TSP token. */
public class NormelioLoginResponse {
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
