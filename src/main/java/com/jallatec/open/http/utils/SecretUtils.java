package com.jallatec.open.http.utils;

/**
 * Checks of the app secret handed to the SDK.
 */
public class SecretUtils {
    /**
     * A secret is usable when it is not blank.
     */
    public static boolean isValid(String secret) {
        return secret != null && secret.trim().length() > 0;
    }
}
