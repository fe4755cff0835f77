// Stand-in for Baidu Map's SDK initializer (see README, "Stand-ins"): the Baidu map SDK is not
// served here and its engine is a native library that can't load on the JVM. It keeps the privacy
// consent and starts nothing; nothing is drawn.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean agreePrivacy;
    private static volatile boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** As the SDK does: refused until the user has agreed to the privacy policy. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("BDMapSDKException: not agree privacyMode");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
