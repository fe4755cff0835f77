package com.jallatec.open.http.response;

/**
 * Result of an authorization (session) request.
 */
public class AuthorizationResult extends BaseResponse {
    public String userId;
    public String accessToken;
    public String vehicleSession;
}
