package com.jallatec.open.http.enums;

/**
 * Why the user is logged out, sent with the relogin broadcast.
 */
public enum LogoutType {
    LOGOUT,
    TOKEN_INVALID
}
