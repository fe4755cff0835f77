package com.jallatec.open.http.response;

/**
 * A TSP login: the user and the tokens of the session.
 */
public class LoginResponse extends BaseResponse {
    public String userId;
    public String accessToken;
    public String refreshToken;
    public long expiresIn;
    public String mobile;
    public String nickName;
}
