package com.evrilin.chargemap.callback;

/**
 * The answer of the ground-lock location check: the user's position once it is near enough, or
 * the end of the calling screen when the check fails.
 */
public interface LocationResultCallback {

    void onUserLocation(double lat, double lng);

    default void onFinishActivity() {
    }
}
