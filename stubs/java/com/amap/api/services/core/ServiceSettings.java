/* Stand-in for the AMap search SDK: keeps the privacy consent. */
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private ServiceSettings() {
    }

    /**
     * The consent is only stored: unlike the SDK, searches here run without it.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
